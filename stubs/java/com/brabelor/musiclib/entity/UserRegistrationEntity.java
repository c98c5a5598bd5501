package com.brabelor.musiclib.entity;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Settings for the push registration form, filled by the app before the library shows it.
 */
public class UserRegistrationEntity {
    public int res_layout_pushnotification_loginform;
    public int res_id_xtxtvwFacebookDetails;
    public int res_id_xedtxtpushedtName;
    public int res_id_xedtxtpushedtlocation;
    public int res_id_xedtxtpushedtEmaiId;
    public int res_id_xbtnpushRegister;
    public int res_id_xchkpushCheckBox;
    public int res_id_xbtnpushSkip;
    public String str_app_name;
    public Class<?> NextActivityClass;
    public String APP_PACKAGE_NAME;
}
