package com.brabelor.musiclib.v2.entity;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Settings for the About Us screen, filled by the app before the library shows it.
 */
public class AboutUsEnt {
    public int res_layout_aboutus_screen;
    public int res_id_txtvwAboutText;
    public boolean Brand_Logo_Required;
    public boolean Client_Logo_Required;
    public boolean User_Registration_Required;
    public int res_id_imgvwBrandLogo;
    public int res_id_imgvwClientLogo;
    public int res_id_imgvwUserRegistration;
    public String strAboutusText;
    public int res_color_aboutContentTextColor;
    public String strBrandLink;
    public String strClientLink;
}
