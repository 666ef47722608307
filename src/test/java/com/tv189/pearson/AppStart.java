package com.tv189.pearson;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the backend stand-in, launches the
 * launcher activity from the manifest, runs the main looper past the splash delay, then prints
 * each screen shown with its visible texts and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity splash = host.launch();
        show(splash);
        host.settle(1000);
        host.run(2100);
        Activity screen;
        while ((screen = host.follow()) != null) {
            host.settle(1000);
            show(screen);
        }
    }

    private static void show(Activity activity) throws Exception {
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        AppHost.screenshot(activity, png);
        System.out.println("Screen: " + activity.getClass().getName() + "  (" + png + ")");
        System.out.println("  texts: " + AppHost.visibleTexts(activity));
    }
}
