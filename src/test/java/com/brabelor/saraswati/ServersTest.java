/*
 * Robolectric tests that make real HTTP calls. A local catalogue server is started once for the
 * class if nothing listens on its port, and stopped afterwards only if this class started it.
 * Unlike the other tests, the network stays on, so the splash contacts the server, downloads a
 * newer version and asks about the new song list. One test serves a cut-off catalogue from its own
 * socket. Another sends push registration first to an address where it fails, then to the default,
 * and reads the server's registration record.
 */
package com.brabelor.saraswati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.pushnotification.android.UserRegistration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * The new song list, push registration and parseArticles, against the
 * replacement server in stubs/server, started here unless it already runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    private static Process server;
    private Context app;
    private SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverUp()) {
            // inheritIO sends the server's output to the test log. The loop below waits up to 100
            // × 100 ms = 10 s for the server to accept connections.
            server = new ProcessBuilder("python3", "stubs/server/catalogue_server.py").inheritIO().start();
            for (int i = 0; i < 100 && !serverUp(); i++) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            // Only a process this class started is destroyed; a server that was already running is
            // left alone.
            server.destroy();
        }
    }

    private static boolean serverUp() {
        // A connection that succeeds on the server's port counts as up, and try-with-resources
        // closes the socket at once.
        try (Socket socket = new Socket("127.0.0.1", 8642)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        RunApp.install();
        RunApp.saveQuality("HIGH");
    }

    private static ArrayList<AudioCls> songs(Intent home) {
        return RunApp.homeItems(home).get(0).getAlAudio();
    }

    @Test
    public void aNewerVersionDownloadsTheCatalogueAndYesShowsTheServedSongs() {
        SplashAct splash = RunApp.launch(RunApp.launcherIntent());
        AlertDialog dialog = new RunApp().settle(splash);
        assertEquals("New Song List", shadowOf(dialog).getTitle().toString());
        // The downloaded version 1.1 and the stored catalogue are both in place before the user
        // answers.
        assertEquals(1.1f, prefs.getFloat("VERSION", 0f), 0f);
        assertTrue(new File(new DownloadHelper(app).getStrDefaultFolder() + "saraswati_songs").exists());

        // Yes opens home with the four served songs, one more than the three bundled ones.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ArrayList<AudioCls> songs = songs(RunApp.home(splash));
        assertEquals(4, songs.size());
        assertEquals("Sharada Stuti", songs.get(3).getStrTitle());
    }

    @Test
    public void theSameVersionShowsNoDialogAndTakesTheLocalSongs() {
        // With VERSION already at the served 1.1, nothing newer is found, so no dialog appears and
        // the three local songs are used.
        prefs.edit().putFloat("VERSION", 1.1f).commit();
        Intent home = RunApp.home(RunApp.launch(RunApp.launcherIntent()));
        assertFalse(RunApp.showed("New Song List"));
        assertEquals(3, songs(home).size());
    }

    @Test
    public void aCatalogueCutOffMidwayIsNotStoredAndTheVersionStays() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single request.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = cut.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    // The chunk header announces 0x400 = 1024 bytes but far fewer follow, and the
                    // socket closes when the try block ends, so the body stops partway through the
                    // JSON.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "400\r\n{\"Audio_List\": [{\"Title\": \"Saraswati\"").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            ParserHelper parser = new ParserHelper(app, "Version");
            // Setting JsonUrl points the catalogue download to this socket.
            parser.JsonUrl = "http://127.0.0.1:" + cut.getLocalPort() + "/saraswati_songs.json";
            assertFalse(parser.parseVersion(app.getString(R.string.jsonFile_audio_version), "Version"));
        }
        // VERSION stays 0 and no stored copy appears, so a truncated catalogue saves neither.
        assertEquals(0f, prefs.getFloat("VERSION", 0f), 0f);
        assertFalse(new File(new DownloadHelper(app).getStrDefaultFolder() + "saraswati_songs").exists());
    }

    private boolean registeredWithin(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Polls the saved UserRegistration flag every 50 ms, because registration finishes in the
        // background without the main looper being run.
        while (!prefs.getBoolean("UserRegistration", false) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return prefs.getBoolean("UserRegistration", false);
    }

    @Test
    public void theRegistrationIsSentUntilThePushServerAcceptsIt() throws Exception {
        // The push.server.url property redirects registration for this launch only. finally clears
        // it even when the assertion fails, so the next launch uses the default address.
        System.setProperty("push.server.url", "http://127.0.0.1:9/register");
        try {
            RunApp.launch(RunApp.launcherIntent());
            assertFalse(registeredWithin(1000));
        } finally {
            System.clearProperty("push.server.url");
        }

        // The second launch uses the default address, so a failed attempt leaves registration to
        // be sent again.
        RunApp.launch(RunApp.launcherIntent());
        assertTrue(registeredWithin(5000));
        String record = new String(Files.readAllBytes(Paths.get("stubs/server/registrations.txt")));
        // The server records each registration as one line: the product code, a space, the
        // registration id and a newline.
        assertTrue(record.contains("SARASWATI " + UserRegistration.regId + "\n"));
    }

    @Test
    public void parseArticlesReturnsTheServedSongsAndMoreApps() throws Exception {
        ParserHelper parser = new ParserHelper(app, "Audio");
        // parseArticles downloads from the catalogue URL, unlike parseArticlesOffline, and returns
        // both lists.
        AudioContainer served = parser.parseArticles(app.getString(R.string.jsonFile_audio_content_url), "Audio");
        assertEquals(4, served.getAudio_List().size());
        assertEquals(2, served.getMore_Apps().size());
    }
}
