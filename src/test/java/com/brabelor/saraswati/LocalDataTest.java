/*
 * Robolectric tests of how the splash builds the home screen from bundled and stored song data
 * while offline. Each test checks the extras of the intent that the splash starts for BaseAct.
 * setUp installs the signed app, removes the network and saves a quality, so no question blocks
 * the launch. With external storage mounted, the stored copy lives under DownloadHelper's default
 * folder; without it, the app's files directory holds the copy.
 */
package com.brabelor.saraswati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/** The song list from local data, the home screen and the way back from the notification. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        RunApp.install();
        RunApp.offline();
        RunApp.saveQuality("HIGH");
    }

    @After
    public void tearDown() {
        // Clears the player that the notification test installs, so later tests do not see
        // isPlaying return true.
        BaseAct.mediaPlayer = null;
    }

    private Intent launch(Intent intent) {
        return RunApp.home(RunApp.launch(intent));
    }

    @Test
    public void offlineWithInternalStorageTheBundledSongsAreCopiedAndParsed() {
        // VERSION is preset to 5 so the last check can show that copying the bundled asset resets
        // it to 0.
        prefs.edit().putFloat("VERSION", 5f).commit();
        Intent home = launch(RunApp.launcherIntent());
        // The offline path shows the no-network toast and then falls back to the bundled songs.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_network_not_available)));
        // Item 0 of the home list is the song list, and the bundled asset gives it three songs.
        assertEquals(3, RunApp.homeItems(home).get(0).getAlAudio().size());
        assertTrue(new File(app.getFilesDir(), "saraswati_songs.json").exists());
        assertEquals(0f, prefs.getFloat("VERSION", -1f), 0f);
    }

    @Test
    public void withExternalStorageTheAssetCopyIsStoredAndReusedOnTheNextLaunch() {
        // With storage mounted, the copy goes into DownloadHelper's folder as a file named
        // saraswati_songs, with no extension.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(3, RunApp.homeItems(launch(RunApp.launcherIntent())).get(0).getAlAudio().size());
        assertTrue(new File(new DownloadHelper(app).getStrDefaultFolder() + "saraswati_songs").exists());

        // The first test shows that an asset copy sets VERSION to 0, so 5 surviving this launch
        // proves the copy was not made again.
        prefs.edit().putFloat("VERSION", 5f).commit();
        assertEquals(3, RunApp.homeItems(launch(RunApp.launcherIntent())).get(0).getAlAudio().size());
        assertEquals("the stored copy is used, no asset copy resets VERSION", 5f, prefs.getFloat("VERSION", 0f), 0f);
    }

    @Test
    public void oneHelperFindsTheStoredCopyOnEveryCall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ParserHelper parser = new ParserHelper(app, "Version");
        String url = app.getString(R.string.jsonFile_audio_content_url);
        // Before any copy exists, the offline parse returns a container whose Audio_List is null,
        // not a null container.
        assertNull(parser.parseArticlesOffline(url, "saraswati_songs").getAudio_List());
        assertTrue(parser.copyFileFromAssets(app.getString(R.string.jsonFile_audio_low_high)));
        // A second parse on the same helper must find the same three songs as the first.
        assertEquals(3, parser.parseArticlesOffline(url, "saraswati_songs").getAudio_List().size());
        assertEquals(3, parser.parseArticlesOffline(url, "saraswati_songs").getAudio_List().size());
    }

    @Test
    public void homeScreenGetsTheMenuInOrderAndTheSongLinksForTheQuality() {
        // With 2G/EDGE every song's mid link equals its low link. With 3G/Wi-Fi, below, the mid
        // link comes from a /mid/ path.
        RunApp.saveQuality("2G/EDGE");
        Intent home = launch(RunApp.launcherIntent());
        ArrayList<HomeItemCls> items = RunApp.homeItems(home);
        // The home menu has exactly these five items in this order, with the song list first.
        String[] titles = {"Saraswati", "Settings", "Favourites", "Share App", "About Us"};
        assertEquals(titles.length, items.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], items.get(i).getStrTitleText());
        }
        for (AudioCls song : items.get(0).getAlAudio()) {
            assertEquals(song.getStrSLinkLow(), song.getStrSLinkMid());
        }
        // The two More_Apps entries travel in their own parcelable extra under this key.
        assertEquals(2, home.getParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST").size());
        // Builds BaseAct from the home intent and prints its visible texts, so the screen itself
        // is exercised and not only the extras.
        RunApp.printScreen(RunApp.openHome(home));

        RunApp.saveQuality("3G/Wi-Fi");
        AudioCls song = RunApp.homeItems(launch(RunApp.launcherIntent())).get(0).getAlAudio().get(0);
        assertTrue(song.getStrSLinkMid().contains("/mid/"));
    }

    @Test
    public void aStoredCopyThatFailsToParseStillOpensAnEmptyHomeScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The broken file is placed where a mounted-storage launch looks for its stored copy, so
        // the launch parses it instead of copying the asset.
        File stored = new File(new DownloadHelper(app).getStrDefaultFolder() + "saraswati_songs");
        stored.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(stored)) {
            out.write("{not json");
        }
        Intent home = launch(RunApp.launcherIntent());
        // A parse failure gives an empty item list, and the home screen is still started.
        assertTrue(RunApp.homeItems(home).isEmpty());
    }

    @Test
    public void backFromTheNotificationBringsThePlayingHomeScreenForward() {
        // isPlaying always returns true, so the app sees a song playing without any audio being
        // loaded.
        BaseAct.mediaPlayer = new MediaPlayer() {
            @Override
            public boolean isPlaying() {
                return true;
            }
        };
        Intent intent = RunApp.launcherIntent().putExtra("SongListFragment", true);
        Intent home = launch(intent);
        // SINGLE_TOP lets Android hand the intent to a BaseAct already on top instead of creating
        // another, and the extra keeps the song list requested.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(home.getBooleanExtra("SongListFragment", false));
        assertFalse(RunApp.homeItems(home).isEmpty());
    }

    @Test
    public void backFromTheNotificationWithNothingPlayingCancelsItAndLaunchesNormally() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted under the app's notification ID first, so the launch's
        // cancelling of it can be observed.
        nm.notify(BaseAct.iNotificationID, new Notification.Builder(app).setSmallIcon(R.drawable.app_icon).build());
        assertNotNull(shadowOf(nm).getNotification(BaseAct.iNotificationID));

        Intent home = launch(RunApp.launcherIntent().putExtra("SongListFragment", true));
        assertNull(shadowOf(nm).getNotification(BaseAct.iNotificationID));
        // Nothing plays, so no SINGLE_TOP flag is set, and the launch takes the normal path with
        // the three local songs.
        assertEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        assertEquals(3, RunApp.homeItems(home).get(0).getAlAudio().size());
    }
}
