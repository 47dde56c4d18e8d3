/*
 * Serves a generated 7x5 PNG from a local HTTP server on a free loopback port, then runs
 * BitmapDownloadTask against a served path, an unserved path and a string that is not an address.
 * download() runs the task, waits for its background work, then drains the main looper so the
 * result callback fills the shared slot. The decoded width and height prove a real decode; the two
 * failing inputs must both give null.
 */
package com.core.imosys.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Downloading an image from an address on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BitmapDownloadTaskTest {

    /**
     * One-element array so the anonymous subclass can hand its result back; download clears it
     * first, so a bitmap from an earlier call cannot satisfy a later null check.
     */
    private final Bitmap[] received = new Bitmap[1];

    private Bitmap download(String url) throws Exception {
        received[0] = null;
        BitmapDownloadTask task = new BitmapDownloadTask(url) {
            @Override
            protected void onBitmapPostExecute(Bitmap result) {
                received[0] = result;
            }
        };
        task.execute();
        // Blocks at most 10 seconds for the background work, so a hung request fails with a
        // timeout instead of stalling the run.
        task.get(10, TimeUnit.SECONDS);
        // The callback is posted to the paused main looper; without idling it, received would
        // still be null here.
        shadowOf(Looper.getMainLooper()).idle();
        return received[0];
    }

    @Test
    public void downloadsAndDecodesAnImageAndGivesNullForABadAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width and height differ, so the asserts also catch swapped dimensions.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Bitmap bitmap = download(base + "/icon.png");
            assertEquals(7, bitmap.getWidth());
            assertEquals(5, bitmap.getHeight());
            // No context matches this path, so the server answers 404 rather than an image.
            assertNull(download(base + "/missing.png"));
            assertNull(download("no address"));
        } finally {
            server.stop(0);
        }
    }
}
