package com.brabelor.pushnotification.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's push library (com.brabelor.pushnotification.android), which no
 * registry serves.
 * Sends the registration to the push server. The server is named by the system property
 * push.server.url, which points at the replacement server on this machine by default.
 */
public class ServerUtilities {
    static final String DEFAULT_URL = "http://127.0.0.1:8642/register";
    private String productCode = "";

    public ServerUtilities(Context context) {
    }

    public void settingProductCode(String code) {
        productCode = code;
    }

    /** Posts the product code and the registration id; true only when the server accepts. */
    public boolean SendDataToServer(String regId) {
        try {
            URL url = new URL(System.getProperty("push.server.url", DEFAULT_URL));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "product_code=" + URLEncoder.encode(productCode, "UTF-8")
                    + "&reg_id=" + URLEncoder.encode(regId, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            Log.i("ServerUtilities", "push server answered " + status);
            return status == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            Log.e("ServerUtilities", "push server not reached: " + e);
            return false;
        }
    }
}
