package com.brabelor.musiclib.v2.entity;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Settings for the playback notification, filled by the app before the library shows it.
 */
public class NotificationEnt {
    public int Small_Icon_Res_ID;
    public String Content_Text;
    public String Content_Title;
    public String Content_Ticker;
    public String HomeActClass;
}
