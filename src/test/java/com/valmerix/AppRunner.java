package com.valmerix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valmerix.backend.BackendServer;
import com.valmerix.retrofit2.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not part of the default test run (its name doesn't end in Test):
 *   mvn -q test -Dtest=AppRunner
 * Starts stubs/backend, points the app at it, starts the launcher activity as the home screen would,
 * prints the screen's view tree and saves a picture of it to target/app-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer().start(0);
        RestClient.setBaseUrl(backend.getBaseUrl());
        try (ActivityController<? extends Activity> c = Launcher.launch()) {
            Activity shown = Launcher.settle(c.get());
            View root = shown.getWindow().getDecorView();
            System.out.println("=== " + shown.getClass().getName() + " — title: " + shown.getTitle());
            System.out.print(Launcher.dump(root));
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("app.screenshot", "target/app-screen.png"));
            try (OutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("=== screenshot: " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
