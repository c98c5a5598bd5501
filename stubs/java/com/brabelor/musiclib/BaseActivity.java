package com.brabelor.musiclib;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Holds the streaming quality choices that the app offers and saves.
 */
public class BaseActivity {
    public static String[] StreamingQualityOptionsItems = {"2G/EDGE", "3G/Wi-Fi", "HIGH"};
}
