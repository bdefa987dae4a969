/*
 * The start command (README): the app under Robolectric, which plays the device. It starts the
 * replacement clinic server, launches the app from its launcher intent, follows the activity that
 * it starts and prints the screen that is showing with its visible texts.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
package com.prisario.koseconnect.stubs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ClinicServer.startShared();
        Activity screen = Device.launch();
        for (Activity next = Device.follow(screen); next != null; next = Device.follow(screen)) {
            screen = next;
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        for (String text : Device.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
