package com.belvalor.ddmp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start (README): the stand-in server first, then the launcher activity as a tap on the
 * icon would start it; the splash delay and the permission grant run, and the screen on top is
 * printed and saved as target/screens/start.png. Run by name only (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity top = Screens.follow(Screens.launch(), 3500);
            System.out.println("On top: " + top.getClass().getName());
            System.out.print(Screens.text(top));
            System.out.println("Saved " + Screens.savePng(top, "start").getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
