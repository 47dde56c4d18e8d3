/*
 * Gathers static helpers that do not share any state. They parse colors with a gray fallback, read
 * an asset into a UTF-8 string, check through ActivityManager whether a fixed package owns the top
 * task or a given service class is running, and look up drawable and raw resources by name.
 */
package com.core.imosys.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class AppUtils {


  /**
   * The private constructor prevents instances, since every member is static.
   */
  private AppUtils() {}

  /**
   * Any parse failure, such as null, an empty string or an unknown color name, falls back to the
   * gray value instead of throwing.
   */
  public static int parseColor(String color) {
    int parsed = 0;
    try {
      parsed = Color.parseColor(color);
    } catch (Exception ex) {
      parsed = Color.parseColor("#808080");
    }
    return parsed;
  }

  /**
   * The whole asset is decoded as UTF-8 text; IOException from opening the asset reaches the
   * caller.
   */
  public static String readAsset(Context context, String path) throws IOException {
    InputStream iss = context.getAssets().open(path);
    int size = iss.available();
    byte[] buffer = new byte[size];
    iss.read(buffer);
    iss.close();
    return new String(buffer, "UTF-8");
  }

  /**
   * Only the single top task is requested, and its package is compared case-insensitively to a
   * fixed package name; an empty or null task list returns false.
   */
  public static boolean isSleepAppOnTop(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    assert activityManager != null;
    List<ActivityManager.RunningTaskInfo> runningTaskInfoList =  activityManager.getRunningTasks(1);
    if(runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
      Log.d("topActivity", "CURRENT Activity ::"
              + runningTaskInfoList.get(0).topActivity.getClassName());
      ComponentName componentInfo = runningTaskInfoList.get(0).topActivity;
      String app = componentInfo.getPackageName();
      Log.d("TAG", "PackageName" + componentInfo.getPackageName());
      if (app.equalsIgnoreCase("com.omgapps.sleep.samppo")){
        return true;
      }

    }
    return false;
  }

  /**
   * The service's fully qualified class name is matched against every running service entry, and
   * the first match returns true.
   */
  public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    assert manager != null;
    for (ActivityManager.RunningServiceInfo service :
            manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
   * Resources.NotFoundException.
   */
  public static Drawable getDrawable(Context context, String name) {
    Resources resources = context.getResources();
    return resources.getDrawable(resources.getIdentifier(name, "drawable",
            context.getPackageName()));
  }




  /**
   * Returns 0 when no drawable has this name, so callers must check before using the id.
   */
  public static int getDrawableId(Context context, String name) {
    return context.getResources().getIdentifier(name, "drawable",
            context.getPackageName());
  }

  /**
   * The -1 result appears only when the lookup throws; an unknown name yields 0 from
   * getIdentifier.
   */
  public static int getRawId(Context context, String name) {
    int raw = -1;
    try {
      raw = context.getResources().getIdentifier(name, "raw",
              context.getPackageName());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return raw;
  }

}
