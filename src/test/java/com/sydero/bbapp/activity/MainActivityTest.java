/*
 * Robolectric tests of the home screen (MainActivity) against ApiStandIn. setUp starts the API and
 * clears the logged-in user. Each test opens home through startHome, which waits until the floors
 * list has an adapter and then idles the main looper briefly. Views are found by their text with a
 * depth-first search and tapped through their nearest clickable ancestor; the screen each action
 * starts is read off the activity's shadow. A test that needs a signed-in user calls
 * LoginUtil.LoginOK before startHome, and builds a fresh home after any later login.
 */
package com.sydero.bbapp.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.zxing.camera.CameraActivityCapture;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.premium.BlissfulPayActivity;
import com.sydero.bbapp.activity.search.SearchActivity;
import com.sydero.bbapp.activity.transactions.TransactionsListActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page against the API stand-in: floors, the login-gated side menu, the QR pay code. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in setUp; LoginUtil, ShareUtil and the permission shadow all take it.
     */
    private Application app;

    @Before
    public void setUp() {
        ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // BaseApplication's user fields are static, so they are cleared here so that a user left
        // by an earlier test does not carry over; every test starts as a guest.
        BaseApplication.user_id = "";
        BaseApplication.userVIP = "";
    }

    private MainActivity startHome() {
        // setup() takes the activity through create, start and resume, before any data has come
        // back.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = home.findViewById(R.id.goodsRecyclerview);
        // The adapter is set only once the home data has arrived. The 100 ms idle after it lets
        // delayed work posted for the floors run before the test looks.
        ApiStandIn.waitUntil("the home floors", () -> floors.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Searches depth-first, checking the view itself before its children, and the first match
     * wins. The text must match exactly, and null means no TextView under v shows it.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row (card) around the text, as a tap on the text does. */
    private static void tapRowWith(View root, String text) {
        // Climbs from the matching TextView to the nearest ancestor with a click listener, which
        // is the row a finger tap would land on. The text must be present and some ancestor must
        // be clickable, or the walk throws.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Takes the next queued started intent off the shadow, so a second call sees the one after it;
     * returns null when nothing was started.
     */
    private static String next(MainActivity home) {
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void homeFloorsShowTheStandInsPackagesEventsAndStories() {
        MainActivity home = startHome();
        View floors = home.findViewById(R.id.goodsRecyclerview);
        // The first package marked for home display is the one whose name, and later whose row,
        // the test looks for.
        JsonObject pkg = ApiStandIn.store().where("packages", "home_display", "1").get(0);
        for (String shown : new String[]{"Packages", pkg.get("package_name").getAsString(), "View more Packages",
                ApiStandIn.store().where("events", "feature_state", "1").get(0).get("title").getAsString(),
                ApiStandIn.store().where("stories", "home_display", "1").get(0).get("post_name").getAsString()}) {
            // The expected text doubles as the assertion message, so a failure names what is
            // missing.
            assertTrue(shown, withText(floors, shown) != null);
        }
        // As a guest, the message dot stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.img_message_red_point).getVisibility());

        tapRowWith(floors, pkg.get("package_name").getAsString());
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the package id as a string in the "data" bundle.
        assertEquals(pkg.get("id").getAsString(), detail.getBundleExtra("data").getString("id"));
    }

    @Test
    public void aBannerAddedSinceShowsAfterAPullToRefresh() {
        MainActivity home = startHome();
        // Two banners at first; a copy of banner "1" is inserted to make three.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_auto_pager)).getAdapter().getCount());
        ApiStandIn.store().insert("app_banner", ApiStandIn.store().find("app_banner", "1").deepCopy());

        ((PullToRefreshLayout) home.findViewById(R.id.pull_layout)).autoRefresh();
        // Polled after the pull to refresh. The pager is looked up again on each poll, and its
        // adapter may still be null while the refresh is under way.
        ApiStandIn.waitUntil("three banners", () -> {
            Screens.rows(home.findViewById(R.id.goodsRecyclerview));
            ViewPager pager = home.findViewById(R.id.home_auto_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
        });
    }

    @Test
    public void theSideMenuAndItsEntriesAskForALogin() {
        MainActivity guest = startHome();
        // As a guest, the menu button opens LoginActivity instead of the menu.
        guest.findViewById(R.id.home_menu).performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        tapRowWith(guest.findViewById(R.id.rv_menu), guest.getString(R.string.allTransaction));
        assertEquals(guest.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        // A menu entry tapped as a guest only shows the please_login toast and starts nothing.
        assertNull(next(guest));

        // Logs user "1" in, then builds a fresh home so that it reads this login at setup.
        LoginUtil.LoginOK(app, "1");
        MainActivity anna = startHome();
        TextView name = anna.findViewById(R.id.tv_username);
        ApiStandIn.waitUntil("the profile header", () -> "Anna Tan".equals(name.getText().toString()));
        View menu = anna.findViewById(R.id.rv_menu);
        // A letter counts as unread when its is_unread is not "1". For example, three letters with
        // "0", "0" and "1" give "2", the text then waited for in the menu.
        String unread = String.valueOf(ApiStandIn.store().where("letters", "user_id", "1").stream()
                .filter(letter -> !"1".equals(letter.get("is_unread").getAsString())).count());
        ApiStandIn.waitUntil("the unread notifications", () -> {
            // Each poll idles the main looper for 20 ms so that posted menu updates can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return withText(menu, unread) != null;
        });
        assertEquals(View.VISIBLE, anna.findViewById(R.id.img_menu_red_point).getVisibility());
        assertEquals(View.VISIBLE, anna.findViewById(R.id.img_message_red_point).getVisibility());
        anna.findViewById(R.id.home_menu).performClick();
        tapRowWith(menu, anna.getString(R.string.allTransaction));
        // Signed in, the same entry opens the transactions list.
        assertEquals(TransactionsListActivity.class.getName(), next(anna));
    }

    @Test
    public void aScannedPayCodeOpensBlissfulPayForItsMerchant() {
        LoginUtil.LoginOK(app, "1");
        MainActivity home = startHome();
        // The camera permission is granted before the tap so that the scanner opens directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.home_qrc).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivityCapture.class.getName(), scan.getComponent().getClassName());

        // The scanned url carries url=blissful-pay-info and merchant_id=3 in its query. The
        // merchant id reaches BlissfulPayActivity as "id" in the "data" bundle.
        shadowOf(home).receiveResult(scan, 9012,
                new Intent().putExtra("url", "https://pay.example/?url=blissful-pay-info&merchant_id=3"));
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(BlissfulPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getBundleExtra("data").getString("id"));

        home.findViewById(R.id.home_qrc).performClick();
        scan = shadowOf(home).getNextStartedActivity();
        // The same payload without merchant_id opens no pay screen.
        shadowOf(home).receiveResult(scan, 9012, new Intent().putExtra("url", "https://pay.example/?url=blissful-pay-info"));
        assertNull(next(home));
    }

    @Test
    public void anExpiredSessionIsLoggedOutAndTheHomePageStillLoads() {
        LoginUtil.LoginOK(app, "1");
        // Logintime 0 makes the stored login count as expired. The home screen then logs the user
        // out and still loads its floors.
        new ShareUtil(app).SetIntContent("Logintime", 0);
        MainActivity home = startHome();
        assertFalse(LoginUtil.isLogin(app));
        assertTrue(withText(home.findViewById(R.id.goodsRecyclerview), "Packages") != null);
    }

    @Test
    public void aTapOnTheSearchBarsMagnifierOpensSearch() {
        MainActivity home = startHome();
        int[] at = new int[2];
        home.findViewById(R.id.iv_search).getLocationInWindow(at);
        View window = home.getWindow().getDecorView();
        // A down and an up 5 px inside the magnifier's window position go through the decor view.
        // The normal touch dispatch, not a direct performClick, then decides which view gets the
        // tap.
        Screens.touch(window, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        Screens.touch(window, android.view.MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        // A touch click is posted by the view, so the looper is idled before the started screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchActivity.class.getName(), next(home));
    }
}
