/*
 * Static helpers shared by the dialogs and activities: bitmap decoding scaled toward a requested
 * size, resource lookup by name, parsers with fallbacks, dialog launchers that skip a null owner,
 * device and app info, raw-resource readers, and int arrays stored in app-private files through
 * Java serialization. The timer and settings files written here are read back by this same class,
 * so the layout of each array must agree between writer and reader. The file, lookup and parse
 * helpers handle the failures they catch by logging or ignoring them and returning null or a
 * fallback value.
 */
package cyleno.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.omgapps.sleep.samppo.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Utils {
    /**
     * decodeData swaps the letter case of this string's bytes; digits and other characters pass
     * through unchanged.
     */
    private static String cipherText = "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaIERTxNpPb151B3h8jAJPvrOfFpDWyZudVFv6g1SJ0Bf9GnUFjQvKqXvlGgm12qwxvEXb+pBkD+a4VsV1S9ZIapuNDqoIIBZ05A0xUR5xwOhpKAzU62jAAkNuh0ywdW+LS9wRRAofIVXMNAoRBCcYy91biF4fdRCxHpIm79OTG9LD2lq9PT4BM2wPIa/ZvxltQZlZF9iuZVtyTf/pQBKRq43oT4RbBUeTODaHWkIDEeRRLqakYquU5NftmIdelNZiwr4s+TQK4VfOlV9fK2TNlTgl/XwkX6MLKFvIAFMPi1l6IGwqoPT/rZkuzMuOys59fQtD6mQVGuw8rJFhdZsLQWidaqab";

    /**
     * Clears a view tree depth-first: drops background callbacks and image drawables, and empties
     * each group after its children are processed. AdapterView is not emptied because its
     * removeAllViews throws UnsupportedOperationException; null input returns at once.
     */
    public static void recycleView(View v) {
        if (v == null) return;
        if (v.getBackground() != null) v.getBackground().setCallback(null);
        if (v instanceof ImageView) ((ImageView) v).setImageDrawable(null);
        if ((v instanceof ViewGroup) && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recycleView(((ViewGroup) v).getChildAt(i));}
            ((ViewGroup) v).removeAllViews();
        }
    }

    private static String capitalize(String s) {
        // null or empty gives ""; otherwise only the first character is uppercased, so "pixel"
        // becomes "Pixel".
        if (s == null || s.length() == 0)
            return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first))
            return s;
        else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static boolean areAdsOff() {
        SharedPreferences adsRoot = App.getInstance().getSharedPreferences("adssettings", App.MODE_PRIVATE);

        // Reads flag "adsoff" from the private "adssettings" preferences; a missing entry counts
        // as false.
        return adsRoot.getBoolean("adsoff", false);
    }

    public static Bitmap decodeSampledBitmapNamed(Resources res, String resName, int reqWidth, int reqHeight, boolean aspect) {
        // getResourceId returns -1 only for an empty name or a lookup exception, and then nothing
        // is decoded.
        int rid = getResourceId(resName, "drawable");
        if (rid != -1)
            return decodeSampledBitmap(res, rid, reqWidth, reqHeight, aspect);
        else {
            return null;
        }
    }

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight, boolean aspect) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        if (aspect)
            reqHeight = (int) (reqHeight / ((float) options.outWidth / options.outHeight));
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel; dithering
        // softens the reduced colour depth.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static int getResourceId(String name, String resType) {
        int rid = -1;
        if ((name == null) || name.length() == 0)
            return -1;
        try {
            android.content.Context context = App.getInstance().getApplicationContext();
            // getIdentifier returns 0 when no resource matches, so callers see 0 for unknown names
            // and -1 only for an empty name or an exception.
            rid = context.getResources().getIdentifier(name, resType, context.getPackageName());
        } catch (Exception e) {
            Log.e("ERROR", "Failed to get resource ID", e);
        }

        return rid;
    }

    public static int[] getResourceIds(String name, String resType) {
        int[] result = null;
        if ((name == null) || name.length() == 0)
            return null;
        try {
            // Names are split on ';' and only ids above 0 are kept, so one resolvable name among
            // two yields a one-element array, and null comes back when none resolve.
            String[] values = name.split(";");
            List<Integer> ids = new ArrayList<>();
            for (String value : values) {
                int vid = getResourceId(value, resType);
                if (vid > 0)
                    ids.add(vid);
            }
            if (ids.size() > 0)
                result = toIntArray(ids);
        } catch (Exception e) {
            Log.e("ERROR", "Failed to get resource ID", e);
        }
        return result;
    }

    public static int parseIntOr(String value, int defaultValue) {
        int result;
        try {
            result = Integer.parseInt(value);
            // Negative results fall back too: with default 3, "-5" gives 3, "12" gives 12, and
            // null or "abc" gives 3.
            if (result < 0)
                result = defaultValue;
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static String getPublisherName(Context ctx) {
        return ctx.getString(R.string.publisher_name);
    }

    public static String getAppName(Context ctx) {
        return ctx.getString(R.string.app_name);
    }

    /**
     * Like the other show helpers below, does nothing when the owner is null.
     */
    public static void showOptionsDialog(Activity ownerActivity, MenuActionListener listener) {
        if (ownerActivity != null) {
            MenuDialog menu = new MenuDialog(ownerActivity, listener);
            menu.setCanceledOnTouchOutside(true);
            menu.show();
        }
    }

    public static void showOurApps(Activity ownerActivity) {
        if (ownerActivity == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final OurAppsDialog dl = new OurAppsDialog(ownerActivity);
            dl.setCanceledOnTouchOutside(true);
            dl.show();
        } else {
            // Below Jelly Bean, a store search for the publisher name is opened instead of the
            // dialog.
            ownerActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + Utils.getPublisherName(ownerActivity))));
        }
    }

    public static void showInstructions(Context context) {
        if (context != null) {
            HowToDialog howTo = new HowToDialog(context);
            howTo.setTitle("Instructions - How To Use");
            howTo.show();
        }
    }

    public static void showWhatsNew(Context context) {
        if (context != null) {
            WhatsNewDialog whatsNew = new WhatsNewDialog(context);
            whatsNew.show();
        }
    }

    public static void showMessageDialog(Activity ownerActivity, String messageContent) {
        if (ownerActivity != null) {
            MessageDialog md = new MessageDialog(ownerActivity, messageContent);
            md.show();
        }
    }

    public static void showListDialog(Activity ownerActivity, MenuActionListener listener) {
        if (ownerActivity != null) {
            PremiumDialog ld = new PremiumDialog(ownerActivity, listener);
            ld.show();
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive prefix test avoids repeating the maker: maker "acme" with model "acme X1"
        // gives "Acme X1", and with model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getOsVersion() {
        return capitalize(Build.VERSION.RELEASE);
    }

    public static String getAppVersion() {
        String version = null;
        try {
            PackageInfo pInfo = App.getInstance().getApplicationContext().getPackageManager().getPackageInfo(App.getInstance().getApplicationContext().getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
    }

    public enum menuItems {
        OURAPPS, NEW, FANPAGE, RATE, SHARE, FEEDBACK, BUY, HELP, ABOUT, SETTINGS;
    }

    public static boolean isJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean parseFlag(String value) {
        boolean result = false;
        try {
            // Only the exact integer 1 is true, so "01" is true while "true", "2" or null are
            // false.
            int number = Integer.parseInt(value);
            result = number == 1;
        } catch (Exception e) {
        }
        return result;
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static void saveTimer(Context context, int dataVersion, int timeInMinutes, int advancedMode, int autoStop) {
        // Overwrites the "timer" file in app-private storage with one serialized int[4]; index 0
        // is the caller's format version, then minutes, mode and auto-stop. IO errors are logged,
        // not thrown.
        try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "timer")))) {
            int data[] = new int[4];
            data[0] = dataVersion;
            data[1] = timeInMinutes;
            data[2] = advancedMode;
            data[3] = autoStop;
            outputStream.writeObject(data);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("IO Exception", e);
        }

    }

    public static int[] loadIntArray(String filePath) {
        int[] data = null;
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(new File(App.getInstance().getApplicationContext().getFilesDir(), filePath)))) {
            // Reads one serialized object from the named app-private file and casts it to int[];
            // null comes back when the file is missing or an I/O or class-lookup error occurs.
            data = (int[]) inputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.w("File not found", e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("IO Error", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w("Timer load data", e);
        }
        return data;
    }

    public static void saveIntArray(int[] data, String filePath) {
        // Overwrites the named file with the serialized array that loadIntArray reads back.
        try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(new File(App.getInstance().getApplicationContext().getFilesDir(), filePath)))) {
            outputStream.writeObject(data);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("IO Exception", e);
        }

    }

    public static int[] loadTimer(Context context) {
        int[] data = null;
        // Same reading as loadIntArray, fixed to the "timer" file and resolved through the given
        // context.
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), "timer")))) {
            data = (int[]) inputStream.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.w("File not found", e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.w("IO Error", e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w("Timer load data", e);
        }
        return data;
    }

    public static ArrayList<String> readRawLines(android.content.Context context, int resourceId) {
        Resources resources
                = context.getResources();
        InputStream rawRead
                = resources.openRawResource(resourceId);
        BufferedReader bufreader
                = new BufferedReader(new InputStreamReader(rawRead));
        String line = null;
        ArrayList<String> lines = new ArrayList<>();
        // The reader is closed when the block ends, whether or not reading fails.
        try (bufreader) {
            while ((line = bufreader.readLine()) != null) {
                // Line terminators are stripped; an I/O error discards the lines read so far and
                // returns null.
                lines.add(line);
            }
        } catch (IOException e) {
            return null;
        }
        return lines;
    }

    public static String readRawText(android.content.Context context, int resourceId) {
        Resources resources
                = context.getResources();
        InputStream rawRead
                = resources.openRawResource(resourceId);
        BufferedReader bufreader
                = new BufferedReader(new InputStreamReader(rawRead));
        String line = null;
        StringBuilder stringBuilder
                = new StringBuilder();

        try (bufreader) {
            while ((line = bufreader.readLine()) != null) {
                // Lines are joined with no separator, so the text loses its line breaks; callers
                // here pass the result to Html.fromHtml, where markup sets the layout.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            return null;
        }
        return stringBuilder.toString();
    }


    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the factor while both half-dimensions divided by it still exceed the request, so
        // the decoded image stays at least the requested size: 4000x3000 against 1000x750 stops at
        // 2, giving 2000x1500. An image already within the request gets 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static void ignore(String m1,String m2) {

    }

    // Swaps upper and lower case ASCII letters
    private static byte[] swapCase(byte[] arr) {
        // Changes the given array in place and returns that same array; bytes outside A-Z and a-z
        // are untouched.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] >= 'A' && arr[i] <= 'Z')
                arr[i] += 32;
            else if (arr[i] >= 'a' && arr[i] <= 'z')
                arr[i] -= 32;
        }
        return arr;
    }

    public static String decodeData() {
        // getBytes uses the platform default charset before the case swap.
        byte[] ciphertext = Utils.cipherText.getBytes();
        byte[] plaintext = swapCase(ciphertext);
        return new String(plaintext);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int[] toIntArray(List<Integer> list) {
        // Copies in the list's iteration order, unboxing each element.
        int[] ret = new int[list.size()];
        Iterator<Integer> iterator = list.iterator();

        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }

        return ret;
    }
}
