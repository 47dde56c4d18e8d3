package com.omgapps.sleep.samppo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.core.imosys.ui.main.MainActivity;
import com.core.imosys.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cyleno.ui.LoadingScreen;
import cyleno.ui.SelectActivity;

/**
 * Starts the app the way a phone's launcher does, once from each LAUNCHER activity, and writes a
 * PNG of every screen it reaches to target/screens/. It asserts nothing: run it with
 * {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp")
public class StartApp {

    @Test
    public void startFromSplash() throws IOException {
        AppHost host = new AppHost();
        shoot(host.launch(SplashActivity.class), "1-splash");
        shoot(host.runUntil(MainActivity.class), "2-main");
    }

    @Test
    public void startFromLoadingScreen() throws IOException {
        AppHost host = new AppHost();
        shoot(host.launch(LoadingScreen.class), "3-loading");
        shoot(host.runUntil(SelectActivity.class), "4-sessions");
    }

    /** Draws the activity's window into target/screens/NAME-ActivityName.png. */
    static void shoot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
