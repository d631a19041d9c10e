/*
 * Wraps a Context for two network jobs: checking for a connected network, and a blocking form
 * POST. serverRequest writes the body as UTF-8, reads the whole response into memory, decodes it
 * as UTF-8 and always disconnects.
 */
package com.aldevio.kiritsavla.patriphonebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network access for UpdateDatabase: whether a network is up, and a form POST to the server.
 */
public class MyNetwork {

    private Context context;

    public MyNetwork(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and that counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    // POSTs the form-encoded data to url and returns the response body.
    public String serverRequest(String url, String data) throws IOException {
        // The call blocks, so it has to run off the main thread; Android rejects network use on
        // the main thread.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            // An error status such as 404 or 500 makes getInputStream throw an IOException, so the
            // caller gets an exception, not an error body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // The finally block frees the connection on success and on every failure alike.
            conn.disconnect();
        }
    }
}
