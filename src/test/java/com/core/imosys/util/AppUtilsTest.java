/*
 * Checks AppUtils' static helpers against the application context: colour parsing with a grey
 * fallback, asset reading, resource lookup by name, and ActivityManager queries fed by
 * Robolectric's shadow. The ActivityManager test changes the shadow's services and tasks step by
 * step, so its assertions depend on their order.
 */
package com.core.imosys.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;

import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cyleno.audio.AudioService;

/** AppUtils' lookups and checks. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Because JUnit creates a new test instance for each method, each test gets this field set to
     * the Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseColorFallsBackToGrey() {
        assertEquals(Color.rgb(0x12, 0x34, 0x56), AppUtils.parseColor("#123456"));
        // Text that is not a colour yields mid grey, 0x80 on each channel, instead of an
        // exception.
        assertEquals(Color.rgb(0x80, 0x80, 0x80), AppUtils.parseColor("blue-ish"));
    }

    @Test
    public void readsAssetsAndFindsResourcesByName() throws Exception {
        // The first page file listed in resources is read byte for byte as the reference for
        // readAsset.
        String file = context.getResources().getStringArray(R.array.page_file)[0];
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(file)) {
            in.transferTo(whole);
        }
        // readAsset must return the whole file, decoded as UTF-8.
        assertEquals(whole.toString("UTF-8"), AppUtils.readAsset(context, file));

        assertEquals(R.drawable.appicon, AppUtils.getDrawableId(context, "appicon"));
        // Names with no matching resource give 0 rather than failing.
        assertEquals(0, AppUtils.getDrawableId(context, "no_such_icon"));
        assertEquals(R.raw.effect_rain, AppUtils.getRawId(context, "effect_rain"));
        assertEquals(0, AppUtils.getRawId(context, "no_such_sound"));
    }

    @Test
    public void tellsRunningServicesAndWhetherTheAppIsOnTop() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow starts with no running services and no tasks, so both checks are false.
        assertFalse(AppUtils.isServiceRunning(AudioService.class, context));
        assertFalse(AppUtils.isSleepAppOnTop(context));

        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(context, AudioService.class);
        shadowOf(manager).setServices(Collections.singletonList(service));
        assertTrue(AppUtils.isServiceRunning(AudioService.class, context));
        // A different class is not matched by the listed AudioService entry.
        assertFalse(AppUtils.isServiceRunning(cyleno.ui.App.class, context));

        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        tasks.add(task);
        shadowOf(manager).setTasks(tasks);
        assertFalse(AppUtils.isSleepAppOnTop(context));
        // The task already handed to the shadow is changed in place, and the next check sees the
        // app's own activity on top without another setTasks.
        task.topActivity = new ComponentName(context, com.core.imosys.ui.main.MainActivity.class);
        assertTrue(AppUtils.isSleepAppOnTop(context));
    }
}
