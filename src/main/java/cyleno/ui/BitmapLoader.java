/*
 * Decodes, by list position, the drawable named for each session in the app's effect data, shrunk
 * by a power-of-two sample size and stored as RGB_565. loadImageIds must run before getBitmap can
 * return anything, since it resolves each session's "image_id" into a drawable id. After release
 * the ids list is null and the loader must not be used again.
 */
package cyleno.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapLoader {
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int thumbSize;
    private int sampleSize;
    private final int refWidth = 300;
    private final int refHeight = 640;

    private ArrayList<Integer> drawableIds;

    public BitmapLoader() {
        displayMetrics = App.getInstance().getApplicationContext().getResources().getDisplayMetrics();

        drawableIds = new ArrayList<Integer>();

        // Screen width divided by 2.1333334; a 1080-pixel-wide screen gives 506.
        thumbSize = (int) (displayMetrics.widthPixels / 2.1333334f);
        sampleSize = calculateSampleSize(refHeight, refWidth, screenWidth, thumbSize);
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Doubles the scale while both halved dimensions, divided by it, stay above their limits. For
     * h=640, w=300, areaWidth=100 and areaHeight=50, it goes 1 to 2 (150>50, 320>100), then 2 to 4
     * (75>50, 160>100), and stops because 37 is not above 50, so the result is 4.
     */
    private int calculateSampleSize(int h, int w, int areaWidth, int areaHeight) {
        int scale = 1;
        if (w > areaHeight || h > areaWidth) {
            final int halfWidth = w / 2;
            final int halfHeight = h / 2;
            while ((halfWidth / scale) > areaHeight && (halfHeight / scale) > areaWidth) {
                scale *= 2;
            }
        }

        return scale;
    }

    // Decode image using factory methods and sample size variable
    private Bitmap decodeBitmap(int drawableId, int sampleSize) {
        Resources res = App.getInstance().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888. Dithering smooths the
        // reduced colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeResource(res, drawableId, options);
    }

    public Bitmap getBitmap(int position) {
        // Returns null for any position outside the loaded ids, including every position before
        // loadImageIds has run.
        if (position >= drawableIds.size() || position < 0) {
            return null;
        }

        return decodeBitmap(drawableIds.get(position), sampleSize);
    }

    public void loadImageIds() {
        // Cleared first, so repeated calls rebuild the list in session order instead of appending
        // duplicates.
        drawableIds.clear();
        ArrayList<HashMap<String, String>> list = App.getInstance().effectData.getSessionList();

        for (int j = 0; j < list.size(); j++) {
            drawableIds.add(Utils.getResourceId(list.get(j).get("image_id"), "drawable"));
        }
    }

    public void release() {
        drawableIds.clear();
        drawableIds = null;
        displayMetrics = null;
    }

}
