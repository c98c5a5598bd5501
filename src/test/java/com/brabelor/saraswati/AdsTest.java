/*
 * Robolectric tests of the interstitial ad timer. setUp installs the signed app, takes the network
 * away and saves a quality, so the splash asks no question and moves on by itself. Timer starts
 * and shown ads are counted by the app's log lines under the tags "Add start" and
 * "InterstitialAd". idleFor advances the main looper's clock by hand to step through the time
 * limit.
 */
package com.brabelor.saraswati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brabelor.musiclib.v2.BaseAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Interstitial ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        RunApp.install();
        RunApp.offline();
        RunApp.saveQuality("HIGH");
    }

    private static int timerStarts() {
        return ShadowLog.getLogsForTag("Add start").size();
    }

    private static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void anAdLoadsAfterTheTimeLimitShowsThreeSecondsLaterAndRestartsTheTimer() {
        RunApp.home(RunApp.launch(RunApp.launcherIntent()));
        assertEquals(1, timerStarts());

        // 60000 ms is AppConstants.iAdsAfterTimeLimit, which SplashActTest shows the launch sets,
        // so the ad starts loading at this point.
        idleFor(60000);
        assertEquals("Loading ad..", ShadowToast.getTextOfLatestToast());
        // 2900 and then 100 ms bracket the three-second delay: no ad at 62.9 s after the timer
        // start, and one at 63 s, when the timer starts again and makes two starts.
        idleFor(2900);
        assertEquals(0, adsShown());
        idleFor(100);
        assertEquals(1, adsShown());
        assertEquals(2, timerStarts());
    }

    @Test
    public void aLaunchFromANotificationClickStartsNoAdTimer() {
        Intent intent = RunApp.launcherIntent().putExtra("NotificationClick", true);
        RunApp.home(RunApp.launch(intent));
        // 120000 ms covers two full time limits, so any timer would have had time to fire.
        idleFor(120000);
        assertEquals(0, timerStarts());
        assertEquals(0, adsShown());
    }

    @Test
    public void adsAreFlaggedOffWhilePausedAndOnWhenResumed() {
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class, RunApp.launcherIntent()).setup();
        // bShowAds is a static field on BaseAct, so pause and resume can be checked by reading it
        // directly.
        splash.pause();
        assertFalse(BaseAct.bShowAds);
        splash.resume();
        assertTrue(BaseAct.bShowAds);
    }
}
