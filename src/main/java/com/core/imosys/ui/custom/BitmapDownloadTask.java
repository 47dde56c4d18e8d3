/*
 * Downloads one image from the URL string on an AsyncTask background thread and decodes it into a
 * Bitmap, then hands the result to onBitmapPostExecute on the UI thread. Subclasses override that
 * hook to use the image. The result is null on any failure.
 */
package com.core.imosys.ui.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Set once by the constructor and read only in downloadBitmap; a malformed value makes new URL
     * throw, which is caught and yields null.
     */
    private String url;

    public BitmapDownloadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return downloadBitmap();
    }

    protected Bitmap downloadBitmap() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            // The Firebase Performance instrument call wraps the connection so that library can
            // record the request. A URL whose connection is not an HttpURLConnection fails the
            // cast, which is caught below and gives null.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image, so null
                // covers both network and format failures.
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, after try-with-resources has already closed the
            // input stream.
            if (connection != null) connection.disconnect();
        }
        return bitmap;
    }

    /**
     * Result hook for subclasses. This default only calls AsyncTask's onPostExecute, which does
     * nothing.
     */
    protected void onBitmapPostExecute(Bitmap result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onBitmapPostExecute(result);
    }
}
