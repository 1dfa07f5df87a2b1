/*
 * Robolectric tests of app start. The launcher entry must be `SplashActivity`, which opens the
 * login screen after its countdown or at once on the skip tap, while a stored login reaches
 * `HomeActivity`. The screens reached are printed.
 */
package com.example.shopcg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.LoginActivity;
import com.example.shopcg.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the launcher entry opens the login screen after the countdown, or at once on "skip"; with a
 * stored user it opens HomeActivity.
 */
public class StartTest extends JobTest {

    /** Starts the app as the launcher does, from the manifest's launcher entry. */
    static SplashActivity launch() {
        // The launch intent comes from the package manager, so the manifest's launcher entry is
        // what gets checked.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.shopcg");
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // `setup()` takes the activity through create, start and resume, so the countdown is
        // running when it returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        return splash;
    }

    static <T extends Activity> T reached(Class<T> expected) {
        T activity = next(expected);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void countdownOpensLoginWithNoStoredUser() {
        SplashActivity splash = launch();
        // Advancing the main looper's clock by four seconds lets the countdown's delayed ticks run
        // to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        reached(LoginActivity.class);
    }

    @Test
    public void storedUserGoesToHome() {
        HomeActivity home = startLoggedIn(PHONE);
        System.out.println("screen: " + home.getClass().getSimpleName());
    }

    @Test
    public void skipOpensLoginAtOnce() {
        SplashActivity splash = launch();
        // `tv_finish` is the skip control; no looper time passes before the check below.
        click(splash, R.id.tv_finish);
        assertTrue(splash.isFinishing());
        reached(LoginActivity.class);
    }
}
