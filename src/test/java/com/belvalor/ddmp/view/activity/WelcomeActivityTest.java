package com.belvalor.ddmp.view.activity;

import android.app.Activity;

import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.login.LoginLifeWXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /** Nobody is signed in: after the permissions and the splash delay the login screen opens. */
    @Test
    public void startReachesLoginScreen() {
        Activity welcome = Screens.launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        Activity top = Screens.follow(welcome, 3500);
        assertEquals(LoginLifeWXActivity.class, top.getClass());
    }
}
