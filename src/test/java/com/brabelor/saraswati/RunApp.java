/*
 * run drives a single launch. settle idles the main looper and polls every 20 ms until the splash
 * finishes or an answerable AlertDialog is showing, while printNew reports each new toast and
 * dialog. run answers that dialog from the system properties and loops, then builds and prints the
 * activity the splash started. The other tests share the static helpers: install, offline and
 * saveQuality prepare state before a launch, launch and home start the splash and take the intent
 * it started, and homeItems reads the song list extra from that intent. Each instance keeps its
 * own printed list and toast count.
 */
package com.brabelor.saraswati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric is the app's host here. It installs the app signed, launches it through
 * the manifest's launcher intent, runs the main looper and the app's background work until it
 * settles, prints each dialog and toast, answers a dialog only with what the user gave, and
 * prints the screen the app ends on. Run by the README's start command:
 * mvn -q test -Dtest=RunApp [-Dquality=HIGH] [-DnewSongs=yes|no]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    static final String QUALITY_TITLE = "Select Default Audio Quality";
    static final String NEW_SONGS_TITLE = "New Song List";

    /**
     * Dialogs printed so far; every pass of printNew sees all shown dialogs, and this list keeps
     * each from being printed twice.
     */
    private final List<Dialog> printed = new ArrayList<Dialog>();
    /**
     * Starts at the count already shown when this instance is made, so earlier toasts are not
     * printed again.
     */
    private int toasts = ShadowToast.shownToastCount();

    @Test
    public void run() {
        install();
        SplashAct splash = launch(launcherIntent());
        // Both answers are optional; a null property means the matching dialog gets no answer.
        String quality = System.getProperty("quality");
        String newSongs = System.getProperty("newSongs");
        // Each pass handles one waiting dialog. Answering it may let the splash go on or raise the
        // next question, so settle runs again.
        while (true) {
            AlertDialog dialog = settle(splash);
            if (dialog == null) {
                break;
            }
            CharSequence title = shadowOf(dialog).getTitle();
            // contentEquals compares characters, since getTitle gives a CharSequence that need not
            // be a String.
            if (QUALITY_TITLE.contentEquals(title) && quality != null) {
                System.out.println("> choosing " + quality);
                chooseQuality(dialog, quality);
            } else if (NEW_SONGS_TITLE.contentEquals(title) && newSongs != null) {
                System.out.println("> answering " + newSongs);
                // Any answer other than yes, in any case, clicks the negative button.
                dialog.getButton(newSongs.equalsIgnoreCase("yes") ? AlertDialog.BUTTON_POSITIVE
                        : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                // Returning is required here: the unanswered dialog would be returned by settle
                // again at once on every pass, and the loop would never end.
                System.out.println("The app waits for an answer: give -Dquality=... or -DnewSongs=yes|no");
                return;
            }
        }
        // This is the intent the splash passed to startActivity, not a running activity, so
        // openHome builds BaseAct from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("The app opened no other screen.");
            return;
        }
        printScreen(openHome(next));
    }

    /** Signs the installed app, as Android always does; Robolectric leaves it unsigned. */
    static void install() {
        // The signature is set on the package info that Robolectric keeps, so a later
        // getPackageInfo with GET_SIGNATURES returns it. SplashActTest checks key_hash against its
        // digest.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("3082016a30820113a003020102")};
    }

    /** For tests: the device offline, so the app takes its local data. */
    static void offline() {
        // With a null active network, ConnectivityManager reports no connection to the app.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** For tests: the default audio quality as if chosen on an earlier launch. */
    static void saveQuality(String option) {
        // Uses the key under which the app saves the user's pick. commit writes synchronously, so
        // the launch that follows sees the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.brabelor.musiclib.STREAMING_QUALITY", option).commit();
    }

    static ArrayList<HomeItemCls> homeItems(Intent home) {
        // Returns null when the intent carries no such extra.
        return home.getParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST");
    }

    static Intent launcherIntent() {
        // Resolves the launcher activity declared in the manifest, so tests start SplashAct the
        // way the launcher does.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static SplashAct launch(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so onCreate and onResume have
        // run before this returns.
        return Robolectric.buildActivity(SplashAct.class, intent).setup().get();
    }

    static BaseAct openHome(Intent intent) {
        return Robolectric.buildActivity(BaseAct.class, intent).setup().get();
    }

    /** Lets the splash run to its end and returns the screen it opened, or null. */
    static Intent home(SplashAct splash) {
        // A fresh instance starts the toast and dialog bookkeeping at this call. A dialog still
        // waiting for an answer is left as it is, and the returned intent may then be null.
        new RunApp().settle(splash);
        return shadowOf(splash).getNextStartedActivity();
    }

    static boolean showed(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf keeps a dialog without a title from throwing here.
            if (dialog instanceof AlertDialog && title.contentEquals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return true;
            }
        }
        return false;
    }

    static void chooseQuality(AlertDialog dialog, String quality) {
        // Looks up the position in the app's option list; for {2G/EDGE, 3G/Wi-Fi, HIGH},
        // "3G/Wi-Fi" gives 1.
        int index = java.util.Arrays.asList(BaseActivity.StreamingQualityOptionsItems).indexOf(quality);
        shadowOf(dialog).clickOnItem(index);
    }

    /**
     * Runs the main looper, giving the app's background threads time, until the splash finishes
     * or a dialog other than a progress dialog waits for an answer, which it returns.
     */
    AlertDialog settle(Activity splash) {
        // The 20 s limit is wall-clock time, which covers the app's background threads. The looper
        // idle below does not run those threads.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // idle runs every main-looper task due now without moving the clock, so delayed tasks
            // such as the ad timer keep waiting.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog waiting = printNew();
            // Once the splash has called finish, there is nothing left to wait for.
            if (waiting != null || splash.isFinishing()) {
                return waiting;
            }
            try {
                // The sleep gives background threads time to post their results back to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.out.println("The app did not settle within 20 s.");
        return null;
    }

    /**
     * Prints toasts and dialogs not yet printed. Returns the last showing non-progress AlertDialog
     * in show order, whether printed now or earlier, because it still waits for an answer.
     */
    private AlertDialog printNew() {
        while (toasts < ShadowToast.shownToastCount()) {
            toasts++;
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog waiting = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded by type; dismissed dialogs are
            // skipped too.
            if (!(dialog instanceof AlertDialog) || dialog instanceof ProgressDialog || !dialog.isShowing()) {
                continue;
            }
            AlertDialog alert = (AlertDialog) dialog;
            if (!printed.contains(dialog)) {
                printed.add(dialog);
                ShadowAlertDialog shadow = shadowOf(alert);
                System.out.println("Dialog: " + shadow.getTitle());
                // A dialog shows either a message or a list of items. The items are printed with
                // the index that chooseQuality clicks.
                if (shadow.getMessage() != null && shadow.getMessage().length() > 0) {
                    System.out.println("  " + shadow.getMessage());
                } else if (shadow.getItems() != null) {
                    for (int i = 0; i < shadow.getItems().length; i++) {
                        System.out.println("  (" + i + ") " + shadow.getItems()[i]);
                    }
                }
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    // A button without a label exists but is hidden, so only visible buttons are
                    // listed.
                    if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
                        System.out.println("  [" + alert.getButton(which).getText() + "]");
                    }
                }
            }
            // Set for every showing dialog, so the last one found wins.
            waiting = alert;
        }
        return waiting;
    }

    static void printScreen(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Starts at the content view, below the window decor, so only the activity's own views are
        // printed.
        printTexts(screen.findViewById(android.R.id.content));
    }

    private static void printTexts(View view) {
        // A TextView with visible, non-empty text is printed; this includes Button, which extends
        // TextView. Any other group is searched through its children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
