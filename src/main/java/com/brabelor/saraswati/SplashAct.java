/*
 * Splash activity that configures the shared music library, settles a streaming quality, loads the
 * song catalogue and then opens BaseAct with the results. onCreate fills the library's static
 * setup objects and AppConstants, then calls startParsing, which asks for a quality if none is
 * saved and otherwise runs Parse_Version, then ParserData, then addBaseItemsData and
 * LaunchHomeScreen. The two AsyncTasks share fields (parserHelper, mAudioContainer,
 * mProgressDialog and the item lists) that their background and UI-thread steps write and read in
 * that order. In parallel it sends the push registration id once, and from LaunchHomeScreen it
 * repeatedly schedules full-screen ads that are shown only while the app's process is in the
 * foreground.
 */
package com.brabelor.saraswati;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.musiclib.entity.UserRegistrationEntity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.brabelor.musiclib.v2.entity.SongListEnt;
import com.brabelor.musiclib.v2.fragment.AboutUsFragment;
import com.brabelor.musiclib.v2.fragment.FavouriteListFragment;
import com.brabelor.musiclib.v2.fragment.SongListFragment;
import com.brabelor.pushnotification.android.GCMIntentService;
import com.brabelor.pushnotification.android.GCMReceiver;
import com.brabelor.pushnotification.android.ServerUtilities;
import com.brabelor.pushnotification.android.UserRegistration;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Does its setup only as the task root, and finishes itself as soon as BaseAct has been started.
 */
public class SplashAct extends Activity {
    /**
     * Set to this in onCreate before any helper, task or timer uses it, so it is null only before
     * setup runs.
     */
    Context context;

    /**
     * Your application package name
     */
    public static String PACKAGE_NAME;
    /**
     * Catalogue file name read from resources in onCreate; Parse_OffLineJSON appends it to the
     * download helper's default folder to test for a cached copy.
     */
    String strJsonFileName = "";
    static Thread spThread;
    /**
     * Cached value of the "UserRegistration" preference, which becomes true once the server has
     * accepted the push registration id.
     */
    boolean buserInfo;

    String strXMLURL, strVerXMLURL;
    UserRegistration userinfo;
    /**
     * Static and null until GetKeyHash succeeds; with several signing certificates it ends up
     * holding the encoding of the last one.
     */
    public static String key_hash = null;

    /**
     * Replaced by each task's onPreExecute and dismissed in its onPostExecute, so it always refers
     * to the dialog of the most recent task.
     */
    ProgressDialog mProgressDialog;

    boolean _active = true;
    int _splashTime = 2000;

    /**
     * Written on a background thread by Parse_OffLineJSON or ParserData and read in
     * ParserData.onPostExecute; it stays null when every parse or copy fails.
     */
    AudioContainer mAudioContainer;

    /**
     * Created in Parse_Version.onPreExecute, so ParserData and Parse_OffLineJSON depend on
     * Parse_Version having started first.
     */
    ParserHelper parserHelper;
    private DownloadHelper downloadHelper;

    /**
     * Second Utilities instance: this one hides the progress dialog and checks connectivity before
     * sending the registration id, while utils does the checks inside Parse_Version.
     */
    Utilities mUtilities;
    int pass = 1;

    ServerUtilities serverutility;
    GCMReceiver mConnReceiver;

    private ParserType parserType;

    Utilities utils;

    String json_Content_URL = "";

    String json_Version_URL = "";

    /**
     * Raw parsed lists; ParserData.onPostExecute replaces both with the container's lists before
     * addBaseItemsData converts them.
     */
    ArrayList<AudioModelClass> alAudio = new ArrayList<AudioModelClass>();

    ArrayList<MoreAppsModelClass> alMoreApps = new ArrayList<MoreAppsModelClass>();

    /**
     * Library-side lists that addBaseItemsData appends to and LaunchHomeScreen passes to BaseAct
     * as parcelable extras; they are never cleared, so a second build would add duplicate items.
     */
    ArrayList<HomeItemCls> alBaseItems = new ArrayList<HomeItemCls>();
    ArrayList<AudioCls> alAudioLib = new ArrayList<AudioCls>();
    ArrayList<MoreAppsCls> alLibMoreApps = new ArrayList<MoreAppsCls>();

    /**
     * Quality levels derived from the saved streaming-quality string by getParserType; only LOW
     * changes how song links are copied.
     */
    public enum ParserType {
        LOW, MEDIUM, HIGH;
    }

    /**
     * Asks the package manager for this package's signing certificates, digests each one and
     * stores the Base64 text in key_hash, also printing and logging it. PACKAGE_NAME must already
     * be set. On an unknown package or a missing algorithm the stack trace is printed and key_hash
     * keeps its previous value.
     */
    private void GetKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest is made for each signature so that one certificate's bytes never
                // mix into the next one's hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and ends the string with a newline.
                key_hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                System.out.println(key_hash);

                MyLog.d("SplashAct", "keyhash = " + key_hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the ad timer unless the activity was opened with the "NotificationClick" extra set to
     * true: an absent extra or a false value both start it. It then either brings a running player
     * back to the song list or opens BaseAct normally, finishing this activity in both cases.
     */
    final void LaunchHomeScreen() {

        if (getIntent().hasExtra("NotificationClick")) {

            if (getIntent().getBooleanExtra("NotificationClick", false) == false) {
                startAdsTimer(AppConstants.iAdsAfterTimeLimit);
            }
        } else {
            startAdsTimer(AppConstants.iAdsAfterTimeLimit);
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.getBoolean("SongListFragment")) {
                // With the "SongListFragment" extra and audio playing, BaseAct is reordered to the
                // front with the same lists and the flag, and the method returns early; if nothing
                // is playing, the playback notification with BaseAct.iNotificationID is cancelled
                // and the normal launch follows.
                if (BaseAct.mediaPlayer != null) {
                    if (BaseAct.mediaPlayer.isPlaying()) {
                        final Intent intent = new Intent(context, BaseAct.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST", alBaseItems);
                        intent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", alLibMoreApps);
                        intent.putExtra("SongListFragment", true);
                        startActivity(intent);
                        finish();
                        mUtilities.hideProgressDialog();
                        return;
                    } else {
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(BaseAct.iNotificationID);
                    }
                } else {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(BaseAct.iNotificationID);
                }
            }
        }
        // Normal path: a new thread hides the progress dialog and starts BaseAct with both lists,
        // but without the SongListFragment extra or FLAG_ACTIVITY_SINGLE_TOP.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                mUtilities.hideProgressDialog();
                Intent intent = new Intent(context, BaseAct.class);
                intent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST", alBaseItems);
                intent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", alLibMoreApps);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });
        thread.start();
    }

    final void Parse_OffLineJSON() {

        try {

            // A cached catalogue in the download folder takes priority over the bundled asset, so
            // once a file has been stored it is the one parsed.
            if (new File(downloadHelper.getStrDefaultFolder() + strJsonFileName).exists()) {
                mAudioContainer = parserHelper.parseArticlesOffline(json_Content_URL, strJsonFileName);
            } else {
                // With no cached file, the bundled asset is copied to external storage if it is
                // mounted, or else to internal storage, which uses the internal-memory parser. A
                // failed copy leaves mAudioContainer unchanged, and any exception is only printed.
                boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

                if (isSDPresent) {
                    if (parserHelper.copyFileFromAssets(context.getApplicationContext().getString(
                            R.string.jsonFile_audio_low_high))) {
                        mAudioContainer = parserHelper.parseArticlesOffline(json_Content_URL, strJsonFileName);
                    }
                } else {
                    if (parserHelper.copyFileFromAssetsToInternalStorage(context.getApplicationContext().getString(
                            R.string.jsonFile_audio_low_high))) {
                        mAudioContainer = parserHelper.parseAOffline_Internalmemory(json_Content_URL, strJsonFileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each parsed AudioModelClass into an AudioCls, builds the fixed home menu and copies
     * the more-apps entries. For example, three songs and two more-apps entries give alAudioLib
     * three items, alBaseItems five and alLibMoreApps two. A null alAudio adds nothing, and the
     * result is always true.
     */
    final boolean addBaseItemsData() {
        if (alAudio != null) {
            for (int i = 0; i < alAudio.size(); i++) {
                AudioCls audioItem = new AudioCls();
                audioItem.setiId(alAudio.get(i).getiId());
                audioItem.setStrTitle(alAudio.get(i).getStrTitle());
                audioItem.setStrAlbum(alAudio.get(i).getStrAlbum());
                audioItem.setStrArtist(alAudio.get(i).getStrArtist());
                audioItem.setStrComposer(alAudio.get(i).getStrComposer());
                audioItem.setStrSLinkLow(alAudio.get(i).getStrLowLink());
                audioItem.setStrSLinkMid(alAudio.get(i).getStrMidLink());
                // getParserType is evaluated again for each song, so the mid field ends up holding
                // the low link when "2G/EDGE" is saved and the mid link for any other setting.
                // StrSLink always takes the mid link.
                if (getParserType() == ParserType.LOW) {
                    audioItem.setStrSLinkMid(alAudio.get(i).getStrLowLink());
                } else {
                    audioItem.setStrSLinkMid(alAudio.get(i).getStrMidLink());
                }
                audioItem.setStrSLink(alAudio.get(i).getStrMidLink());
                alAudioLib.add(audioItem);
            }

            // Menu order is fixed: song list (titled with the app name and carrying the converted
            // songs), Settings, Favourites, Share App, About Us.
            HomeItemCls itemsSongList = new HomeItemCls();
            itemsSongList.setStrTitleText(context.getResources().getString(R.string.app_name));
            itemsSongList.setItemActivity(SongListAct.class);
            itemsSongList.setItemFragment(SongListFragment.class);
            itemsSongList.setAlAudio(alAudioLib);
            alBaseItems.add(itemsSongList);

            HomeItemCls itemSettings = new HomeItemCls();
            itemSettings.setStrTitleText("Settings");
            itemSettings.setSettingRequired(true);
            alBaseItems.add(itemSettings);

            HomeItemCls itemsFavouritesList = new HomeItemCls();
            itemsFavouritesList.setStrTitleText("Favourites");
            itemsFavouritesList.setItemActivity(FavouriteListActivity.class);
            itemsFavouritesList.setItemFragment(FavouriteListFragment.class);
            alBaseItems.add(itemsFavouritesList);

            HomeItemCls itemsShareApp = new HomeItemCls();
            itemsShareApp.setStrTitleText("Share App");
            itemsShareApp.setShareAppRequired(true);
            alBaseItems.add(itemsShareApp);

            HomeItemCls itemsAboutUsList = new HomeItemCls();
            itemsAboutUsList.setStrTitleText("About Us");
            itemsAboutUsList.setItemActivity(AboutUsAct.class);
            itemsAboutUsList.setItemFragment(AboutUsFragment.class);
            alBaseItems.add(itemsAboutUsList);

            // More-apps entries are copied only inside the alAudio null check, so a null song list
            // also leaves the more-apps carousel empty.
            for (int i = 0; i < alMoreApps.size(); i++) {
                MoreAppsCls objMoreApps = new MoreAppsCls();
                objMoreApps.setStrAppName(alMoreApps.get(i).getStrAppName());
                objMoreApps.setStrAppLink(alMoreApps.get(i).getStrAppLink());
                objMoreApps.setStrTLink(alMoreApps.get(i).getStrTLink());

                alLibMoreApps.add(objMoreApps);
            }
        }
        return true;
    }

    /**
     * Runs on the calling thread; only the server send in savePushNotificationDetails moves to a
     * worker thread. The product code is set on ServerUtilities before the push process starts,
     * and exceptions from either step are printed without stopping the preference check that
     * follows.
     */
    private void doRegistrationInBkg() {
        try {
            mConnReceiver = new GCMReceiver();
            this.serverutility = new ServerUtilities(this.context);
            this.userinfo = new UserRegistration();
            this.serverutility.settingProductCode(AppConstants.ApplicationProductCode);
            userinfo.doPushNotifiacationProcess(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        try {
            buserInfo = prefs.getBoolean("UserRegistration", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is sent only when registration produced a non-empty id and the preference flag is
        // still false, so an accepted id is not sent again on later launches.
        if (!UserRegistration.regId.equals("")) {
            if (buserInfo == false) {
                savePushNotificationDetails();
            }
        }
    }

    private ParserType getParserType() {
        // Callers reach this only after startParsing has confirmed that a quality is saved, so the
        // index from getStreamingQualitySaved is not -1 here.
        String strStreamingQualityType = BaseActivity.StreamingQualityOptionsItems[getStreamingQualitySaved()];
        if (strStreamingQualityType.equalsIgnoreCase("2G/EDGE")) {
            return ParserType.LOW;

        } else if (strStreamingQualityType.equalsIgnoreCase("3G/Wi-Fi")) {
            return ParserType.MEDIUM;

        } else if (strStreamingQualityType.equalsIgnoreCase("HIGH")) {
            return ParserType.HIGH;
        }
        // Returned when the saved entry matches none of the three compared labels;
        // addBaseItemsData then treats it like any level other than LOW.
        return null;
    }

    private int getStreamingQualitySaved() {
        // Case-insensitive linear search of the saved string through the options array. It returns
        // the position of the first match, for example 1 when the saved text equals the second
        // entry in any letter case.
        int iItemPos = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String strStreamingQualityType = sp.getString("com.brabelor.musiclib.STREAMING_QUALITY", "");
        for (String item : BaseActivity.StreamingQualityOptionsItems) {
            if (item.equalsIgnoreCase(strStreamingQualityType)) {
                return iItemPos;
            }
            iItemPos++;
        }
        // No saved value (the default is an empty string) or an unmatched one gives -1, which
        // startParsing treats as "ask the user".
        return -1;
    }

    static boolean isAppOnForeground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (runningAppProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (final RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            // Only a process named exactly like the package, which is the app's main process, with
            // IMPORTANCE_FOREGROUND counts.
            if (runningAppProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private void saveStreamingQuality(String strStreamingQuality) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("com.brabelor.musiclib.STREAMING_QUALITY", strStreamingQuality);
            // commit writes synchronously, so the value is readable before startParsing checks it
            // again below.
            ed.commit();

            Toast toast = Toast.makeText(this, "Default audio quality set successfully", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // Restarting the flow now finds a saved quality, so it goes straight to Parse_Version.
            startParsing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the icon resource id, the app name and the fully qualified splash class name into
     * default preferences, using the key names that GCMIntentService declares. Failures are
     * printed and the keys are left unwritten.
     */
    private void saveUserEntityinPreferences(Context applicationcontext) {

        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(applicationcontext);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt(GCMIntentService.APP_ICON_RES_ID, R.drawable.app_icon);
            ed.putString(GCMIntentService.APP_NAME, applicationcontext.getString(R.string.app_name));
            ed.putString(GCMIntentService.FIRST_CLASS, PACKAGE_NAME + ".SplashAct");
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper; every caller here runs on the main
     * thread. After time milliseconds it shows an ad if the app is in the foreground, otherwise it
     * re-arms with iAdsAfterTimeLimit. With the 60000 set in setAppConstants, it checks once a
     * minute until the app comes back.
     */
    final void startAdsTimer(int time) {
        Log.e("Add start", "startttttttttt");
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isAppOnForeground(context)) {
                    showFullScreenAd();
                } else
                    startAdsTimer(AppConstants.iAdsAfterTimeLimit);
            }
        }, time);
    }

    /**
     * Sends one analytics event built from category, action, label and value; onStart passes a
     * null value.
     */
    public void TrackEvent(String str1, String str2, String str3, Long num) {
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.send(MapBuilder.createEvent(str1, str2, str3, num).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the activity is not the task root it finishes at once, and none of the setup,
        // parsing or registration below runs.
        if (!this.isTaskRoot()) {
            finish();
        } else {
            utils = new Utilities(SplashAct.this);
            downloadHelper = new DownloadHelper(SplashAct.this);
            json_Version_URL = getString(R.string.jsonFile_audio_version);
            json_Content_URL = getString(R.string.jsonFile_audio_content_url);
            strJsonFileName = this.getApplicationContext().getString(R.string.jsonFile_audio_low_high);
            // PACKAGE_NAME and context are set before GetKeyHash and setBaseAct, which both read
            // PACKAGE_NAME.
            PACKAGE_NAME = this.getApplicationContext().getPackageName();
            context = this;

            mUtilities = new Utilities(context);
            GetKeyHash();

            // The library setup objects and AppConstants are filled before startParsing and
            // doRegistrationInBkg, because those read iAdsAfterTimeLimit, ApplicationProductCode
            // and UserRegistration.userEntity.
            setBaseAct(this);

            setSongListFragment(this);
            setFavouriteListFragment(this);
            setAboutUsFragment(this);

            setAppConstants(this);
            setUserRegEntity(this);
            // Parsing starts before registration, and neither waits for the other; the parse tasks
            // run asynchronously while registration continues here.
            startParsing();
            doRegistrationInBkg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets GCMRegistrar release what it holds for this context when the activity is destroyed.
        GCMRegistrar.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Static flag shared with BaseAct; it is false while this activity is paused and set back
        // to true on resume, on start, and when an ad closes or fails.
        BaseAct.bShowAds = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseAct.bShowAds = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        BaseAct.bShowAds = true;

        // Google Analytics
        EasyTracker.getInstance(this).activityStart(this);
        GoogleAnalytics.getInstance(this).getTracker(AppConstants.Google_Analytics_ID);

        // The screen is reported through AnalyticsHelper and also as an event named after this
        // class's name.
        AnalyticsHelper.getInstance(this).TrackScreen("Splash Screen");

        TrackEvent(SplashAct.this.getClass().getName() + " screen", "Screen viewed", "App Start", null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    protected void onStreamingQualityOptionClicked(int iItemPos) {
        // Only positions 0 to 2 are handled; any other position saves nothing, and since the
        // dialog is dismissed anyway, parsing is not restarted.
        switch (iItemPos) {
            case 0:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[0]);
                break;
            case 1:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[1]);
                break;
            case 2:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[2]);
                break;
        }
    }

    public void savePushNotificationDetails() {
        // Does nothing while offline, so the flag stays false and the send is tried again on a
        // later launch.
        if (mUtilities.isOnline(SplashAct.this)) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        if (UserRegistration.regId != null) {
                            boolean accepted = serverutility.SendDataToServer(UserRegistration.regId);
                            // The preference is set only when the server accepts the id; a
                            // rejection or an exception leaves it false for a retry.
                            if (accepted) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashAct.this);
                                SharedPreferences.Editor ed = prefs.edit();
                                ed.putBoolean("UserRegistration", true);
                                ed.commit();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        }
    }

    /**
     * Fills an AboutUsEnt with layout and view ids, text, colour and logo links, and hands it to
     * AboutUsFragment's static initializer before BaseAct can show that screen.
     */
    public void setAboutUsFragment(Context aActivity) {
        AboutUsEnt aboutUsEnt = new AboutUsEnt();
        aboutUsEnt.res_layout_aboutus_screen = R.layout.fragment_about_us;
        aboutUsEnt.res_id_txtvwAboutText = R.id.txtvwAboutText;
        aboutUsEnt.Brand_Logo_Required = true;
        aboutUsEnt.Client_Logo_Required = true;
        aboutUsEnt.User_Registration_Required = true;
        aboutUsEnt.res_id_imgvwBrandLogo = R.id.imgvwBrandLogo;
        aboutUsEnt.res_id_imgvwClientLogo = R.id.imgvwClientLogo;
        aboutUsEnt.res_id_imgvwUserRegistration = R.id.imgvwUserRegistration;
        aboutUsEnt.strAboutusText = getString(R.string.about_us_text);
        aboutUsEnt.res_color_aboutContentTextColor = Color.BLACK;
        aboutUsEnt.strBrandLink = "http://www.brand.example";
        aboutUsEnt.strClientLink = getResources().getString(R.string.about_us_client_image_link);
        AboutUsFragment.initAboutUsFragment(aboutUsEnt);
    }

    /**
     * Writes static configuration that the library reads later; several keys are set to empty
     * strings, and the rest come from string resources.
     */
    public void setAppConstants(Context aActivity) {
        AppConstants.twitter_consumer_key = "";
        AppConstants.twitter_secret_key = "";
        AppConstants.Flurry_Key = "";
        AppConstants.Flurry_Key_Tablet = "";
        AppConstants.CALLBACK_URL = "";
        AppConstants.Facebook_App_ID = aActivity.getString(R.string.fb_app_id);
        AppConstants.ApplicationProductCode = aActivity.getString(R.string.app_product_code);
        AppConstants.NetworkNotAvailable = aActivity.getString(R.string.error_network_not_available);
        AppConstants.ServerErrorMessage = aActivity.getString(R.string.error_server);
        AppConstants.DataNotAvailable = aActivity.getString(R.string.error_audio_no_available);

        AppConstants.DialogTitle = aActivity.getString(R.string.app_name);

        AppConstants.Google_Analytics_ID = aActivity.getString(R.string.google_analytics_id);
        // Delay in milliseconds used by startAdsTimer and the ad listener: 60000 ms is one minute
        // between ad attempts.
        AppConstants.iAdsAfterTimeLimit = 60000;
        AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = aActivity.getString(R.string.admob_interstitial_ad_unit_id);
    }

    /**
     * Builds the BaseEnt that BaseAct.initBaseEnt receives: layout and view ids, player icons,
     * share texts, notification content, repeat icons and the more-apps carousel.
     */
    public void setBaseAct(Context aActivity) {
        BaseEnt baseEnt = new BaseEnt();
        baseEnt.res_layout_base_screen = R.layout.activity_base;
        baseEnt.strBaseTitle = aActivity.getString(R.string.app_name);
        baseEnt.res_drawable_base_logo = R.drawable.img_logo;
        baseEnt.res_id_toolbar = R.id.toolbar;
        baseEnt.res_drawable_menu_icon = R.drawable.ic_more;
        baseEnt.res_id_frmlayMainLayout = R.id.frmlayMainLayout;
        baseEnt.res_id_adview = R.id.adview;

        baseEnt.res_id_txtvwSongTitle = R.id.txtvwPlayingSongTitle;

        baseEnt.res_id_imgvwPlayPause = R.id.imgvwPlayPause;
        baseEnt.action_bar_color = Color.rgb(138, 0, 75);
        baseEnt.res_id_seekbar = R.id.seekbar;
        baseEnt.res_id_txtvwCurrTime = R.id.txtvwCurrTime;
        baseEnt.res_id_txtvwTotalTime = R.id.txtvwTotalTime;
        baseEnt.res_drawable_playIcon = R.drawable.ic_aq_play;
        baseEnt.res_drawable_pauseIcon = R.drawable.ic_aq_pause;
        baseEnt.res_id_imgvwDownload = R.id.imgvwDownload;
        baseEnt.res_id_imgvwNext = R.id.imgvwNext;
        baseEnt.res_id_imgvwPrev = R.id.imgvwPrev;
        baseEnt.Share_Required = true;
        baseEnt.res_id_imgvwShare = R.id.imgvwShare;
        baseEnt.Admob_Banner_Required = true;
        baseEnt.Song_Notification_Required = true;
        baseEnt.res_id_txtvwHeaderTitle = R.id.txtvwHeaderTitle;

        baseEnt.EXTRA_SUBJECT = aActivity.getResources().getString(R.string.app_name);
        // For an app name A, company C and link L the text reads "Check out Free 'A' app by C at
        // Google Play Store", followed by a newline, a space and L.
        baseEnt.EXTRA_TEXT = "Check out Free '" + aActivity.getResources().getString(R.string.app_name) + "' app by "
                + aActivity.getString(R.string.app_name_companyname) + " at Google Play Store\n "
                + aActivity.getString(R.string.app_link);
        baseEnt.EXTRA_TITLE = aActivity.getResources().getString(R.string.app_name);
        baseEnt.SHARE_TYPE = "text/plain";
        baseEnt.CHOOSER_TITLE = "Share via...";

        baseEnt.notificationEnt = new NotificationEnt();
        baseEnt.notificationEnt.Small_Icon_Res_ID = R.drawable.app_icon;
        baseEnt.notificationEnt.Content_Text = "App is running!";
        baseEnt.notificationEnt.Content_Title = aActivity.getString(R.string.app_name);
        baseEnt.notificationEnt.Content_Ticker = aActivity.getString(R.string.app_name) + " App is running!";
        // Has the "package/package.SplashAct" form of a flattened component name, so with package
        // p it becomes "p/p.SplashAct".
        baseEnt.notificationEnt.HomeActClass = PACKAGE_NAME + "/" + PACKAGE_NAME + ".SplashAct";

        baseEnt.Song_Repeat_Required = true;
        baseEnt.res_id_imgvwRepeat = R.id.imgvwRepeat;
        baseEnt.res_drawable_repeatOff = R.drawable.ic_aq_repeat_off;
        baseEnt.res_drawable_repeatOne = R.drawable.ic_aq_repeat_one;
        baseEnt.res_drawable_repeatAll = R.drawable.ic_aq_repeat_all;
        baseEnt.Exit_From_Here = true;

        baseEnt.More_Apps_Corousel_Required = true;
        baseEnt.res_id_rclvwMoreApps = R.id.rclvwMoreApps;
        baseEnt.res_layout_more_apps_item = R.layout.layout_more_apps_item;
        baseEnt.res_id_imgvwMoreAppsIcon = R.id.imgvwMoreAppsIcon;
        baseEnt.res_id_relativelayoutMoreappsbtn = R.id.relativelayoutMoreappsbtn;
        BaseAct.initBaseEnt(baseEnt);
    }

    /**
     * Favourites configuration differs from the song list in enabling per-item play/pause and in
     * Exit_From_Here being false, whereas BaseEnt sets it true.
     */
    public void setFavouriteListFragment(Context aActivity) {
        FavouriteListEnt favouriteListEnt = new FavouriteListEnt();
        favouriteListEnt.res_layout_favourite_list_screen = R.layout.fragment_favourite_list;
        favouriteListEnt.headerText = "Favourites";
        favouriteListEnt.res_layout_favourite_list_item = R.layout.layout_favourite_list_item;
        favouriteListEnt.res_color_item_highlight = Color.RED;
        favouriteListEnt.res_color_item_normal = Color.BLACK;
        favouriteListEnt.res_drawable_list_play = R.drawable.ic_list_play;
        favouriteListEnt.res_id_rclvwFavouriteSongs = R.id.rclvwFavouriteSongs;

        // required for list item fields
        favouriteListEnt.res_id_imgvwSongPlayPause = R.id.imgvwSongPlayPause;
        favouriteListEnt.res_id_txtvwSongArtist = R.id.txtvwSongArtist;
        favouriteListEnt.res_id_txtvwSongTitle = R.id.txtvwSongTitle;
        favouriteListEnt.res_id_progBarDownload = R.id.progBarDownload;
        favouriteListEnt.Item_Ringtone_Required = false;
        favouriteListEnt.res_id_imgvwSongDownload = R.id.imgvwSongDownload;
        favouriteListEnt.res_id_imgvwDownloadCancel = R.id.imgvwDownloadCancel;
        favouriteListEnt.Item_Download_Required = true;
        favouriteListEnt.Item_Play_Pause_Required = true;
        favouriteListEnt.Exit_From_Here = false;

        favouriteListEnt.Item_Favourite_Required = true;
        favouriteListEnt.res_id_imgvwSongFavourite = R.id.imgvwSongFavourite;
        favouriteListEnt.res_drawable_favourite_normal = R.drawable.favourites_normal;
        favouriteListEnt.res_drawable_favourite_selected = R.drawable.favourites_selected;

        // Turns off the ad on favourite item clicks and turns on album names for this list.
        favouriteListEnt.showAdOnFavListItemClicked = false;
        favouriteListEnt.bShowAlbumName = true;

        FavouriteListFragment.initFavouriteListFragment(favouriteListEnt);
    }

    /**
     * Song list configuration: item play/pause is off and download and favourite are on, with
     * Show_Play_After_Download set so a downloaded item shows play.
     */
    public void setSongListFragment(Context aActivity) {
        SongListEnt songListEnt = new SongListEnt();

        // these params ids are for songlist screen fragment and fragment list
        // item
        songListEnt.res_layout_song_screen = R.layout.fragment_song_list;
        songListEnt.res_id_rclvwSongs = R.id.rclvwSongs;
        songListEnt.res_layout_song_list_item = R.layout.layout_song_list_item;
        songListEnt.res_id_txtvwSongTitle = R.id.txtvwSongTitle;
        songListEnt.res_id_txtvwSongArtist = R.id.txtvwSongArtist;
        songListEnt.res_id_imgvwSongDownload = R.id.imgvwSongDownload;
        songListEnt.res_id_imgvwDownloadCancel = R.id.imgvwDownloadCancel;
        songListEnt.res_id_imgvwSongPlayPause = R.id.imgvwSongPlayPause;
        songListEnt.res_id_progBarDownload = R.id.progBarDownload;
        songListEnt.Item_Play_Pause_Required = false;
        songListEnt.Item_Ringtone_Required = false;
        songListEnt.Item_Download_Required = true;
        songListEnt.Item_Favourite_Required = true;
        songListEnt.res_color_item_highlight = Color.RED;
        songListEnt.res_color_item_normal = Color.BLACK;
        songListEnt.res_id_imgvwSongFavourite = R.id.imgvwSongFavourite;
        songListEnt.res_drawable_favourite_normal = R.drawable.favourites_normal;
        songListEnt.res_drawable_favourite_selected = R.drawable.favourites_selected;
        songListEnt.res_drawable_list_play = R.drawable.ic_list_play;
        songListEnt.Show_Play_After_Download = true;

        SongListFragment.initFragment(songListEnt);
    }

    /**
     * Maps the push-registration form's view ids, names SplashAct as the next activity class and
     * stores the package name. It saves the notification details to preferences before publishing
     * the entity statically, and doRegistrationInBkg relies on that entity being in place.
     */
    public void setUserRegEntity(Context applicationcontext) {
        UserRegistrationEntity uentity = new UserRegistrationEntity();
        uentity.res_layout_pushnotification_loginform = R.layout.fragment_push_notification;
        uentity.res_id_xtxtvwFacebookDetails = R.id.rtxtvwFacebookDetails;

        uentity.res_id_xedtxtpushedtName = R.id.redtxtpushedtName;
        uentity.res_id_xedtxtpushedtlocation = R.id.redtxtpushedtlocation;
        uentity.res_id_xedtxtpushedtEmaiId = R.id.redtxtpushedtEmaiId;

        uentity.res_id_xbtnpushRegister = R.id.rbtnpushRegister;
        uentity.res_id_xchkpushCheckBox = R.id.rchkpushCheckBox;
        uentity.res_id_xbtnpushSkip = R.id.rbtnpushSkip;

        uentity.str_app_name = applicationcontext.getString(R.string.app_name);
        uentity.NextActivityClass = SplashAct.class;

        uentity.APP_PACKAGE_NAME = applicationcontext.getApplicationContext().getPackageName();

        saveUserEntityinPreferences(applicationcontext);

        UserRegistration.userEntity = uentity;
    }

    public void showFullScreenAd() {
        try {
            // Everything runs on the UI thread because the callers are timers whose thread does
            // not matter here, and the ad objects and toasts need the main thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MyLog.e("SplashAct", "started showFullScreenAd");

                    // A new InterstitialAd is built and loaded on every cycle, and the listener
                    // keeps the cycle going.
                    final InterstitialAd ad = new InterstitialAd(SplashAct.this);
                    ad.setAdUnitId(AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    ad.loadAd(adRequest);
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            // Closing an ad re-enables the ad flag and schedules the next attempt
                            // one interval later.
                            BaseAct.bShowAds = true;

                            startAdsTimer(AppConstants.iAdsAfterTimeLimit);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load also re-arms the timer, so one error does not end the
                            // ad cycle.
                            BaseAct.bShowAds = true;
                            super.onAdFailedToLoad(errorCode);
                            startAdsTimer(AppConstants.iAdsAfterTimeLimit);
                            MyLog.e("SplashAct", "started onAdFailedToLoad errorCode=" + errorCode);

                        }

                        @Override
                        public void onAdLoaded() {
                            Toast.makeText(SplashAct.this, "Loading ad..", Toast.LENGTH_SHORT).show();
                            // Shows a short toast, then waits 3000 ms (three seconds) and checks
                            // the foreground again, so an ad never appears after the user has
                            // left; in that case the timer is re-armed instead.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (isAppOnForeground(context)) {
                                        ad.show();
                                    } else
                                        startAdsTimer(AppConstants.iAdsAfterTimeLimit);
                                }
                            }, 3000);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showStreamingQualityOptionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Default Audio Quality");
        // A saved index of -1 shows the list with nothing checked; setCancelable(false) makes the
        // user pick an option before parsing can continue.
        builder.setSingleChoiceItems(BaseActivity.StreamingQualityOptionsItems, getStreamingQualitySaved(),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onStreamingQualityOptionClicked(which);
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    public void startParsing() {
        // -1 means no usable saved quality, so the dialog is shown and parsing is delayed until an
        // option is picked.
        if (getStreamingQualitySaved() == -1) {
            showStreamingQualityOptionsDialog();
        } else {
            new Parse_Version().execute();
        }
    }

    public class Parse_Version extends AsyncTask<String, Void, Void> {
        /**
         * Set only by the online version check; it stays false when offline or when the check
         * throws.
         */
        boolean isnewversion = false;

        @Override
        protected Void doInBackground(String... params) {
            try {
                if (utils.isOnline(context)) {

                    // Online, only the version check runs here, and the content is loaded later by
                    // ParserData.
                    isnewversion = parserHelper.parseVersion(json_Version_URL, "Version");

                } else {
                    utils.showNetworkErrotToast(context);
                    // Offline, the stored or bundled catalogue is parsed here, and
                    // ParserData(false) parses it again afterwards.
                    Parse_OffLineJSON();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Closes this task's dialog before ParserData opens its own.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // A new version asks the user: "Yes" parses with the content URL and file name,
                // and "No" uses the offline path; without a new version it goes straight to the
                // offline path.
                if (isnewversion) {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(SplashAct.this,
                            android.R.style.Theme_DeviceDefault);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                    builder.setCancelable(false);
                    builder.setTitle("New Song List")
                            .setMessage(
                                    "New Songs Available!! Would you like to view the New Songs?")
                            .setPositiveButton("Yes. View",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            dialog.cancel();
                                            try {
                                                new ParserData(true).execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                            .setNegativeButton("No. Continue",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            new ParserData(false).execute();
                                        }
                                    }).show();
                } else {
                    new ParserData(false).execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background step, so both the dialog and
            // parserHelper exist before doInBackground and ParserData use them.
            mProgressDialog = ProgressDialog.show(SplashAct.this, "",
                    "Please wait...", true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            parserHelper = new ParserHelper(context, "Version");
        }
    }

    public class ParserData extends AsyncTask<String, Void, Void> {
        /**
         * True makes the task parse using the content URL; false uses Parse_OffLineJSON's
         * cached-file or asset choice.
         */
        boolean newVersion = false;

        public ParserData(boolean newVersion) {
            this.newVersion = newVersion;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (newVersion) {
                try {
                    mAudioContainer = parserHelper
                            .parseArticlesOffline(json_Content_URL,
                                    strJsonFileName);

                } catch (Exception e) {
                    // A failure here is only printed, leaving mAudioContainer as it was, so the
                    // home screen can still open.
                    e.printStackTrace();
                }

            } else {
                Parse_OffLineJSON();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no container, the lists stay as they were (empty on a first run), and the home
            // screen opens without songs.
            if (mAudioContainer != null) {

                alAudio = mAudioContainer.getAudio_List();
                alMoreApps = mAudioContainer.getMore_Apps();
                addBaseItemsData();

            }

            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Called whether or not parsing produced data, so the splash screen always moves on to
            // BaseAct.
            LaunchHomeScreen();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the one that Parse_Version just dismissed and stays up until
            // onPostExecute.
            mProgressDialog = ProgressDialog.show(SplashAct.this, "",
                    "Please wait...", true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }
}
