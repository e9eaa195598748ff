/*
 * Launches the home screen and renders its window into a PNG file, so its look can be inspected
 * outside the test run. The native graphics mode is what makes drawing the decor view produce real
 * pixels.
 */
package com.fenratec.sweet.snap.livefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenratec.sweet.snap.livefilter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app in its host: Robolectric launches MainActivity, and what its window shows is
 * written to target/start.png. Run it with the README's start command; the test suite leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Quality 100 has no effect for lossless PNG. The relative path resolves against the
        // working directory, and compress returns false if encoding fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
