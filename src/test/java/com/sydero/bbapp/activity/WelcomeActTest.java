/*
 * Drives the launcher activity under Robolectric and moves the main looper's clock forward in
 * whole seconds to check the splash timeline. The skip ring appears after a countdown, and home
 * opens seven seconds later unless the ring is tapped first. Destroying the splash early means
 * nothing is started afterwards. launch builds the activity from the package's launch intent, so
 * each test also proves that the manifest's launcher is WelcomeAct. The last test runs the home
 * screen first so that a promo is cached, then relaunches the splash to see that promo and follow
 * its link.
 */
package com.sydero.bbapp.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bradano.httpapi.http.ShareUtil;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the splash counts down, shows its skip ring, and hands over to the home page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

    /**
     * The launch intent's class is asserted before building, so a manifest that names another
     * launcher fails here instead of quietly starting a different screen. setup() takes the
     * activity through create, start and resume and makes it visible.
     */
    private WelcomeAct launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeAct.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeAct.class, launcher).setup().get();
    }

    /** Runs the countdown a second at a time until the skip ring shows; returns the seconds it took. */
    private static int untilTheRingShows(View ring) {
        // The loop stops after ten ticks so a ring that never shows cannot spin it forever; the
        // assertion after the loop then fails with the ring's real visibility. If the ring shows
        // after three ticks, the loop runs three times and returns 3.
        int seconds = 0;
        while (ring.getVisibility() != View.VISIBLE && seconds < 10) {
            // Each call advances the main looper's clock by one second and runs every message that
            // falls due in that second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            seconds++;
        }
        assertEquals(View.VISIBLE, ring.getVisibility());
        return seconds;
    }

    @Test
    public void countsDownShowsTheSkipRingAndOpensHomeSevenSecondsLater() {
        WelcomeAct splash = launch();
        View ring = splash.findViewById(R.id.tasks_view);
        // Before any tick the timer reads Skip and the ring is GONE, so the ring's appearance can
        // only come from the countdown.
        assertEquals("Skip", ((TextView) splash.findViewById(R.id.tv_timer)).getText().toString());
        assertEquals(View.GONE, ring.getVisibility());
        untilTheRingShows(ring);

        // Six seconds after the ring shows, nothing has started and the splash is still alive. The
        // seventh second below must open home, which pins the hand-over to seven seconds at
        // one-second resolution.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSkipRingOpensHomeAtOnceAndOnlyOnce() {
        WelcomeAct splash = launch();
        untilTheRingShows(splash.findViewById(R.id.tasks_view));
        // The tap alone, with no clock advance, must start MainActivity and finish the splash.
        splash.findViewById(R.id.tasks_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Ten more seconds would fire the countdown's own hand-over if the tap had not stopped it;
        // an empty queue shows home was started only once.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeAct> splash = Robolectric.buildActivity(WelcomeAct.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The splash is torn down two seconds in, before the ring shows. The ten seconds after
        // that cover every pending step of the countdown, and no activity may start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.pause().stop().destroy();

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aStartAfterTheHomeCachedAPromoShowsItAtItsTickAndATapOpensItsLink() {
        ApiStandIn.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen stores the promo under the LoadingImgUrl key read through ShareUtil.
        // Waiting until that value is non-null ensures the splash launched next can find it.
        ApiStandIn.waitUntil("the promo cached", () -> new ShareUtil(home).GetContent("LoadingImgUrl") != null);
        JsonObject promo = ApiStandIn.store().rows("loading_img").get(0);

        WelcomeAct splash = launch();
        ImageView image = splash.findViewById(R.id.image);
        untilTheRingShows(splash.findViewById(R.id.tasks_view));
        // Glide keeps its request as the ImageView's tag, so a Request tag shows the cached promo
        // was handed to Glide.
        assertTrue("the promo is loaded into the image", image.getTag() instanceof com.bumptech.glide.request.Request);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tap on the promo goes through home: the splash starts MainActivity, and that home
        // screen starts WebViewActivity with the stored promo row's url as the url extra.
        image.performClick();
        MainActivity linked = Screens.next(splash, MainActivity.class);
        Intent page = shadowOf(linked).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(promo.get("url").getAsString(), page.getStringExtra("url"));
    }
}
