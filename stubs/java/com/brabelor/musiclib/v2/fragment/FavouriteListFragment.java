package com.brabelor.musiclib.v2.fragment;

import com.brabelor.musiclib.v2.entity.FavouriteListEnt;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Keeps the settings the app hands in for this screen; the app only names this class in a home
 * menu item.
 */
public class FavouriteListFragment {
    public static FavouriteListEnt favouriteListEnt;

    public static void initFavouriteListFragment(FavouriteListEnt entity) {
        favouriteListEnt = entity;
    }
}
