package com.brabelor.musiclib.v2.entity;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Settings for the favourites screen and its list rows, filled by the app before the library shows it.
 */
public class FavouriteListEnt {
    public int res_layout_favourite_list_screen;
    public String headerText;
    public int res_layout_favourite_list_item;
    public int res_color_item_highlight;
    public int res_color_item_normal;
    public int res_drawable_list_play;
    public int res_id_rclvwFavouriteSongs;
    public int res_id_imgvwSongPlayPause;
    public int res_id_txtvwSongArtist;
    public int res_id_txtvwSongTitle;
    public int res_id_progBarDownload;
    public boolean Item_Ringtone_Required;
    public int res_id_imgvwSongDownload;
    public int res_id_imgvwDownloadCancel;
    public boolean Item_Download_Required;
    public boolean Item_Play_Pause_Required;
    public boolean Exit_From_Here;
    public boolean Item_Favourite_Required;
    public int res_id_imgvwSongFavourite;
    public int res_drawable_favourite_normal;
    public int res_drawable_favourite_selected;
    public boolean showAdOnFavListItemClicked;
    public boolean bShowAlbumName;
}
