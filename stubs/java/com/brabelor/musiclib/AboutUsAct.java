package com.brabelor.musiclib;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * The library's About Us screen; the app only names this class in a home menu item.
 */
public class AboutUsAct {
}
