package com.alvara.primeshots.server;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alvara.primeshots.OpeningScreen;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test): starts the web service replacement on localhost at
 * the address WSResponseHandler uses by default, then launches OpeningScreen under Robolectric as
 * the launcher does and saves what the screen shows as a PNG (system property
 * primeshots.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        WebService service = WebService.start(WebService.DEFAULT_PORT);
        System.out.println("Web service replacement at " + service.baseUrl());
        boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
        service.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.alvara.primeshots", OpeningScreen.class.getName());
        OpeningScreen screen = Robolectric.buildActivity(OpeningScreen.class, launcher).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        String file = System.getProperty("primeshots.screenshot", "target/opening-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("OpeningScreen shown, saved to " + file);
    }
}
