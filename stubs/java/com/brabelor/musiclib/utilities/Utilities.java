package com.brabelor.musiclib.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * Network state and the network-error toast.
 */
public class Utilities {
    private final Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Callers may be on a background thread, so the toast is posted to the main looper. */
    public void showNetworkErrotToast(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, AppConstants.NetworkNotAvailable, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** This stand-in shows no progress dialog of its own, so there is none to hide. */
    public void hideProgressDialog() {
    }
}
