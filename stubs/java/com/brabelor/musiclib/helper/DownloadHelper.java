package com.brabelor.musiclib.helper;

import android.content.Context;

import com.brabelor.musiclib.utilities.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * The app's download folder, and the stored copy of the catalogue in it.
 */
public class DownloadHelper {
    private final Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /** The app's download folder on external storage, ending in "/". */
    public String getStrDefaultFolder() {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    /**
     * Writes the stream to the download folder as the stored catalogue, under the name cut to
     * the part between its last "/" and its last ".". True when the whole stream is written.
     */
    public boolean CopyXmlFileFromServer(String name, InputStream in) {
        File folder = new File(getStrDefaultFolder());
        folder.mkdirs();
        String stored = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
        try (OutputStream out = new FileOutputStream(new File(folder, stored))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            MyLog.e("DownloadHelper", e.toString());
            return false;
        }
    }
}
