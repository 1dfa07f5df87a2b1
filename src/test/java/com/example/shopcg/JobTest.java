package com.example.shopcg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.shopcg.activity.HomeActivity;
import com.example.shopcg.activity.LoginActivity;
import com.example.shopcg.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server runs in-process on a free port, and the app's address
 * property points at it before the app's Constant is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final int PORT = server.StubServer.start(0);

    static {
        System.setProperty("shopcg.server", "http://127.0.0.1:" + PORT);
    }

    /** A seeded user with an upline, a downline, orders, a cart and addresses; every seeded password is 123456. */
    protected static final String PHONE = "13800000002";
    protected static final String PASSWORD = "123456";

    /** Each test starts from the seeded state, with no subscriber left from an earlier test's screens. */
    @Before
    public void freshState() throws Exception {
        server.StubServer.reset();
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Fills in a text field as a user types. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through LoginActivity (J2), then starts the app from SplashActivity, which opens
     * HomeActivity for the stored user.
     */
    protected static HomeActivity startLoggedIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("login", login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.tv_finish);
        return next(HomeActivity.class);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that the app started last, checked against the expected class and created. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps a view of the activity, which must show it, with a width and a height, at a phone's size. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        View screen = view.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 2220);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue(name + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * ShopDetailActivity prepares its add-to-cart sound from a web address when the asset cart.mp3
     * is there; Robolectric's player plays any source as a short clip instead of refusing it.
     */
    @Before
    public void soundsPlay() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
    }
}
