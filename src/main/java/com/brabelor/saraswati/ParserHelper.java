/*
 * Loads a JSON catalogue of audio entries and "more apps" entries into AudioContainer objects from
 * three sources: the bundled assets, a web address, and copies saved on the device. The asset-copy
 * methods and downloadMainJSONFile write the local copies, and the parse methods read them back
 * through Gson. parseArticles prefers the stored external copy's audio list over the one it has
 * just downloaded. A float under the shared preference key "VERSION" links the two sides: copying
 * from assets resets it to zero, and parseVersion compares it with the server's number to decide
 * whether to download the file again.
 */
package com.brabelor.saraswati;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ParserHelper {
    Context context;
    /**
     * Asset name of the JSON file, read from a string resource; downloaded and internal copies are
     * saved under this same name.
     */
    String JSON_NAME_IN_ASSETS;
    /**
     * Address that downloadMainJSONFile fetches; parseArticles and parseVersion take their URLs as
     * arguments instead.
     */
    String JsonUrl;
    Utilities mUtilities;
    private DownloadHelper downloadHelper;

    /**
     * Constructor method
     *
     * @param context Context
     */
    public ParserHelper(Context context, String CatType) {
        this.context = context;
        downloadHelper = new DownloadHelper(context);
        mUtilities = new Utilities(context);
        JSON_NAME_IN_ASSETS = context.getString(R.string.downloadFileName);
        JsonUrl = context.getString(R.string.wsUrl);

    }

    /**
     * The stored copy's name in the download folder: JSON_NAME_IN_ASSETS between its last slash
     * and its last dot, so "a/b.json" becomes "b".
     */
    private String storedFileName() {
        // The name must contain a dot after its last slash; otherwise lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        return JSON_NAME_IN_ASSETS.substring(JSON_NAME_IN_ASSETS.lastIndexOf("/") + 1, JSON_NAME_IN_ASSETS.lastIndexOf("."));
    }

    /**
     * Moves the bytes in 1024-byte chunks until read returns -1, writing only the count actually
     * read, so a final partial chunk is not padded; closing either stream is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns true only when the body of JsonUrl was read and DownloadHelper reported storing it
     * under JSON_NAME_IN_ASSETS; an IOException is printed and gives false.
     */
    private boolean downloadMainJSONFile() {
        boolean success = false;
        try {
            URL url = new URL(JsonUrl);
            URLConnection connection = url.openConnection();
            // Sets a JVM-wide system property, so it affects every later URLConnection in the
            // process, not just this one.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // The body is turned into a string and back into a UTF-8 stream, so line breaks are
            // lost before the copy is stored.
            String strJson = convertStreamToString(inputStream);
            if (downloadHelper.CopyXmlFileFromServer(JSON_NAME_IN_ASSETS, getStreamFromString(strJson))) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Joins the lines without separators, so "a\nb" becomes "ab", and decodes them with the
     * platform default charset; closing the reader also closes the given stream.
     */
    public String convertStreamToString(InputStream is) {

        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                // A read failure surfaces as an unchecked RuntimeException, so callers that catch
                // only IOException will not see it.
                throw new RuntimeException(e);
            }
        } finally {
            // reader stays null if building the readers threw, for example on a null stream, so
            // the close is skipped.
            if (reader != null) try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public boolean copyFileFromAssets(String FileName) {
        FileName = JSON_NAME_IN_ASSETS;
        MyLog.d("ParserCls", "started copying file from assets");
        AssetManager mngr = context.getAssets();
        // The folder string and the stored name are joined with no separator added, so this is the
        // exact path that parseArticlesOffline later reads.
        String path = downloadHelper.getStrDefaultFolder() + storedFileName();
        File file = new File(downloadHelper.getStrDefaultFolder() + "/");
        // The target folder is created first; without it FileOutputStream would throw
        // FileNotFoundException.
        if (!file.exists()) {
            file.mkdirs();
        }
        boolean success = false;
        try {
            file = new File(path);
            try (InputStream in = mngr.open(FileName); OutputStream out = new FileOutputStream(file)) {
                copyFile(in, out);
                out.flush();
            }
            MyLog.d("ParserCls", "success copying file from assets");
            success = true;
        } catch (IOException e) {
            MyLog.d("ParserCls", "failure copying file from assets");
            e.printStackTrace();
        }
        if (success) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Resetting the stored version to zero makes the next parseVersion treat any positive
            // server version as newer, for example 1.2 > 0.0, and download the full file.
            editor.putFloat("VERSION", 0.0f);
            // commit writes synchronously, so the reset is on disk before this method returns.
            editor.commit();
        }
        return success;
    }

    public boolean copyFileFromAssetsToInternalStorage(String FileName) {


        FileName = JSON_NAME_IN_ASSETS;
        MyLog.d("TAG", "copyFileFromAssetsToInternalStorage started copying file from assets");
        boolean success = false;
        try {
            // Writes into the app's files directory, the same path that
            // parseAOffline_Internalmemory reads.
            File file = new File(context.getFilesDir() + File.separator + FileName);
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // The asset text goes through convertStreamToString, so its line breaks are dropped
            // before it is written.
            String source = convertStreamToString(context.getAssets().open(FileName));
            writer.write(source);
            writer.close();
            FileOutputStream writefile = context.openFileOutput(FileName,
                    Context.MODE_PRIVATE);
            writefile.write(source.getBytes());
            writefile.close();
            success = true;
            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage finished copying file from assets");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.d("TAG", "copyFileFromAssetsToInternalStorage failed copying file from assets");
        }
        if (success) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // As in copyFileFromAssets, the version is reset only after a successful copy; on
            // failure the stored version is left as it was.
            editor.putFloat("VERSION", 0.0f);
            editor.commit();
        }
        return success;
    }

    public InputStream getStreamFromString(String data) {
        InputStream inputStream = null;
        try {
            // The result is null only if the JVM lacks UTF-8, which every Java platform is
            // required to support.
            inputStream = new ByteArrayInputStream(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public AudioContainer parseAOffline_Internalmemory(String fileName, String CatType) throws FileNotFoundException {
        AudioContainer audioContainer = new AudioContainer();
        GsonBuilder gsonbuilder = new GsonBuilder();
        // Pattern used when Gson reads any Date fields in the model classes.
        gsonbuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonbuilder.create();
        File f = new File(context.getFilesDir() + File.separator + JSON_NAME_IN_ASSETS);
        if (f.exists()) {
            // If the file is empty, fromJson returns null, so the next line throws
            // NullPointerException.
            AudioContainer parsed = gson.fromJson(convertStreamToString(new FileInputStream(f)), AudioContainer.class);
            ArrayList<AudioModelClass> audioList = parsed.getAudio_List();
            ArrayList<MoreAppsModelClass> moreApps = parsed.getMore_Apps();
            audioContainer.setAudio_List(audioList);
            audioContainer.setMore_Apps(moreApps);

        } else {
            MyLog.e("parseArticlesOffline : ", "File Not Found");
        }
        // When the file is missing, the container comes back with neither list set.
        return audioContainer;
    }


    public AudioContainer parseArticles(String fileName, String CatType) throws FileNotFoundException {
        AudioContainer audioContainer = new AudioContainer();
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonbuilder.create();
        if (mUtilities.isOnline(context)) {
            try {
                URL url = new URL(fileName);
                URLConnection connection = url.openConnection();
                System.setProperty("http.keepAlive", "false");
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                String strJson = convertStreamToString(inputStream);
                // The boolean result of the save is ignored, so parsing continues even if storing
                // the copy failed.
                downloadHelper.CopyXmlFileFromServer(JSON_NAME_IN_ASSETS, getStreamFromString(strJson));
                AudioContainer parsed = gson.fromJson(strJson, AudioContainer.class);
                ArrayList<AudioModelClass> audioList = parsed.getAudio_List();
                ArrayList<MoreAppsModelClass> moreApps = parsed.getMore_Apps();
                audioContainer.setAudio_List(audioList);
                audioContainer.setMore_Apps(moreApps);
            } catch (Exception e) {
                // Any failure here, whether network, parsing or null data, is only printed; the
                // finally block still runs.
                e.printStackTrace();
            } finally {
                // Always fall back to the stored copy of the JSON file
                try {
                    // This path puts the external storage directory in front and uses the full
                    // JSON_NAME_IN_ASSETS, unlike the path built with storedFileName in
                    // copyFileFromAssets.
                    File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDefaultFolder() + JSON_NAME_IN_ASSETS);
                    if (f.exists()) {
                        AudioContainer parsed = gson.fromJson(convertStreamToString(new FileInputStream(f)), AudioContainer.class);
                        ArrayList<AudioModelClass> audioList = parsed.getAudio_List();
                        // Only the audio list is replaced by the stored copy; the more-apps list
                        // from the network response, if any, is kept.
                        audioContainer.setAudio_List(audioList);
                        // Returning from finally ends the method here; when the file is absent,
                        // control falls through to the final return with whatever the network step
                        // produced.
                        return audioContainer;
                    } else {
                        MyLog.e("parseArticles : ", "File Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.e("parseArticles : ", e.getMessage());
                }
            }
        } else {
            File f = new File(Environment.getExternalStorageDirectory() + downloadHelper.getStrDefaultFolder() + JSON_NAME_IN_ASSETS);
            if (f.exists()) {
                // Offline, a FileNotFoundException can escape to the caller, as the signature
                // declares; the more-apps list is not filled on this path.
                AudioContainer parsed = gson.fromJson(convertStreamToString(new FileInputStream(f)), AudioContainer.class);
                ArrayList<AudioModelClass> audioList = parsed.getAudio_List();
                audioContainer.setAudio_List(audioList);
            } else {
                MyLog.e("parseArticles : ", "File Not Found");
            }
        }
        return audioContainer;
    }

    public AudioContainer parseArticlesOffline(String fileName, String CatType) throws FileNotFoundException {
        AudioContainer audioContainer = new AudioContainer();

        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonbuilder.create();
        // Reads the copy that copyFileFromAssets writes.
        File f = new File(downloadHelper.getStrDefaultFolder() + storedFileName());
        if (f.exists()) {
            AudioContainer parsed = gson.fromJson(convertStreamToString(new FileInputStream(f)), AudioContainer.class);
            ArrayList<AudioModelClass> audioList = parsed.getAudio_List();
            ArrayList<MoreAppsModelClass> moreApps = parsed.getMore_Apps();
            audioContainer.setAudio_List(audioList);
            audioContainer.setMore_Apps(moreApps);

        } else {
            MyLog.e("parseArticlesOffline : ", "File Not Found");
        }
        return audioContainer;
    }

    /**
     * Returns true only when the device is online, the server's first version entry is greater
     * than the stored one, and the full file downloads successfully.
     */
    public boolean parseVersion(String filename, String CatType) {
        GsonBuilder gsonbuilder = new GsonBuilder();
        gsonbuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonbuilder.create();
        if (mUtilities.isOnline(context)) {
            try {
                URL url = new URL(filename);
                URLConnection connection = url.openConnection();
                System.setProperty("http.keepAlive", "false");
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                String strJson = convertStreamToString(inputStream);
                AudioContainer parsed = gson.fromJson(strJson, AudioContainer.class);
                float vers = PreferenceManager.getDefaultSharedPreferences(context).getFloat("VERSION", 0.0f);
                // An empty version list throws IndexOutOfBoundsException here, which the catch
                // turns into false.
                float version = parsed.getVersion_List().get(0).version;
                if (version > vers) {
                    // The new version is stored only after a successful download, so a failed
                    // download is retried on the next call. For example, with 1.0 stored and 1.5
                    // served, the file is fetched, 1.5 is saved and true is returned; the next
                    // call finds 1.5 > 1.5 false.
                    if (downloadMainJSONFile()) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        editor.putFloat("VERSION", version);
                        editor.commit();
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Reached when offline or when a newer version's download failed.
        return false;
    }
}
