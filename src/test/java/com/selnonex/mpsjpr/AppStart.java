package com.selnonex.mpsjpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the app through its manifest's launcher intent under Robolectric,
 * against the backend stand-in on this machine, lets the 5 s splash pass and prints the screen
 * that opens. Not a test: surefire's default includes leave it out of `mvn test`.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = open(launcher, launch);
        System.out.println("Launched " + launcher.getSimpleName() + ", waiting 5 s for the splash to pass");
        idleFor(Duration.ofSeconds(5));
        Activity screen = openNext(splash);
        System.out.println("Screen that opened: " + screen.getClass().getSimpleName());
        System.out.println(texts(screen.getWindow().getDecorView()).trim());
    }
}
