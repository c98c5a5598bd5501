/*
 * Robolectric tests of SplashAct on an offline, signed install. They check the libraries' static
 * fields and saved preferences that the launch sets, the first-launch quality question, and the
 * analytics hits. Static values such as SplashAct.key_hash and AppConstants are read right after
 * launch. ShadowLog captures the analytics library's log lines under the GAv3 tag.
 */
package com.brabelor.saraswati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.fragment.SongListFragment;
import com.brabelor.pushnotification.android.GCMIntentService;
import com.brabelor.pushnotification.android.UserRegistration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;

/** Launch, the default audio quality and analytics, offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashActTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        RunApp.install();
        RunApp.offline();
    }

    @Test
    public void launchConfiguresTheLibrariesAndASecondLaunchFinishesAtOnce() throws Exception {
        RunApp.saveQuality("HIGH");
        SplashAct splash = RunApp.launch(RunApp.launcherIntent());

        byte[] cert = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        // key_hash must equal the Base64 of the SHA-1 digest of the first signing certificate, the
        // one install sets. "SHA" is the JCA name for SHA-1, and flag 0 is Base64.DEFAULT, which
        // ends the text with a newline.
        assertEquals(new String(Base64.encode(MessageDigest.getInstance("SHA").digest(cert), 0)), SplashAct.key_hash);
        assertEquals("SARASWATI", AppConstants.ApplicationProductCode);
        // This is the 60000 ms ad time limit that AdsTest steps through.
        assertEquals(60000, AppConstants.iAdsAfterTimeLimit);
        assertEquals(SplashAct.class, UserRegistration.userEntity.NextActivityClass);
        assertEquals(R.id.rclvwSongs, SongListFragment.songListEnt.res_id_rclvwSongs);
        // The push library's icon, app name and first class are saved as preferences under its own
        // keys.
        assertEquals(R.drawable.app_icon, prefs.getInt(GCMIntentService.APP_ICON_RES_ID, 0));
        assertEquals("Saraswati", prefs.getString(GCMIntentService.APP_NAME, null));
        assertEquals("com.brabelor.saraswati.SplashAct", prefs.getString(GCMIntentService.FIRST_CLASS, null));
        assertNotNull(RunApp.home(splash));

        // Clearing the shown dialogs makes the final null check concern only the second launch.
        ShadowDialog.reset();
        ActivityController<SplashAct> second = Robolectric.buildActivity(SplashAct.class, RunApp.launcherIntent());
        // A splash that is not the task root is started over an app that is already running, so
        // create alone finishes it before any dialog appears.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstLaunchAsksForTheAudioQualityAndLaterLaunchesDoNot() {
        SplashAct splash = RunApp.launch(RunApp.launcherIntent());
        // setUp saves no quality here, so the first launch asks with three options and cannot be
        // cancelled without a choice.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Default Audio Quality", shadowOf(dialog).getTitle().toString());
        assertEquals(3, shadowOf(dialog).getItems().length);
        assertFalse(shadowOf(dialog).isCancelable());

        // In {2G/EDGE, 3G/Wi-Fi, HIGH}, item 1 is 3G/Wi-Fi; the pick is saved under the library's
        // key and confirmed by a toast.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("3G/Wi-Fi", prefs.getString("com.brabelor.musiclib.STREAMING_QUALITY", null));
        assertTrue(ShadowToast.showedToast("Default audio quality set successfully"));
        assertNotNull(RunApp.home(splash));

        // reset forgets the first dialog, so showed looks only at the second launch.
        ShadowDialog.reset();
        RunApp.home(RunApp.launch(RunApp.launcherIntent()));
        assertFalse(RunApp.showed("Select Default Audio Quality"));
    }

    @Test
    public void startSendsTheSplashScreenViewAndTheAppStartEvent() {
        RunApp.saveQuality("HIGH");
        // Clearing the log leaves only this launch's hits, read through the string form of the
        // logged items.
        ShadowLog.clear();
        RunApp.launch(RunApp.launcherIntent());
        String hits = ShadowLog.getLogsForTag("GAv3").toString();
        // The hit &t=appview with &cd is a screen view. The event carries category, action and
        // label in &ec, &ea and &el.
        assertTrue(hits, hits.contains("&t=appview, &cd=Splash Screen"));
        assertTrue(hits, hits.contains("&ec=com.brabelor.saraswati.SplashAct screen, &ea=Screen viewed, &el=App Start"));
        assertTrue(hits, hits.contains("activityStart com.brabelor.saraswati.SplashAct"));
    }
}
