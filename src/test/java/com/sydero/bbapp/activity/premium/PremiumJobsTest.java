/*
 * Starts from the home page built by home() and follows taps into the premium vendor list, the
 * login screen, the pay screen, the scanner result, the favourites tabs and the fill-order flow,
 * checking rows shown and intents started. Each test begins logged out with an empty user_id, and
 * signIn logs user 1 in up front where a test does not go through the login screen. The step
 * LoginUtil runs after a login is held in a static listener, so it is cleared after every test so
 * that one test's pending step cannot fire in the next.
 */
package com.sydero.bbapp.activity.premium;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.zxing.camera.CameraActivityCapture;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.activity.MerchantDetailActivity;
import com.sydero.bbapp.activity.PackageDetailActivity;
import com.sydero.bbapp.activity.PortfoliosDetailActivity;
import com.sydero.bbapp.activity.favorites.MyFavoritesActivity;
import com.sydero.bbapp.activity.order.FillOrderActivity;
import com.sydero.bbapp.activity.order.PaySuccessActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.weiget.EditTextLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Premium vendors, the QR pay code, favourites and the fill-order mock, from the home page. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "";
    }

    @After
    public void forgetTheAfterLoginStep() {
        LoginUtil.onLoginAfterToDoListener = null;
    }

    /**
     * Signs user 1 in both ways this code uses: the static user_id and LoginUtil.LoginOK.
     */
    private static void signIn() {
        BaseApplication.user_id = "1";
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), "1");
    }

    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home floors list gets its adapter only after loading, so the page is not returned
        // before then.
        waitUntil("the home floors", () -> ((RecyclerView) home.findViewById(R.id.goodsRecyclerview)).getAdapter() != null);
        // Advances the paused main looper by 100 ms so tasks posted with a short delay run before
        // the caller taps anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /** The home tile "Premium Vendors", with the first page listed (the header row comes first). */
    private static PremiumVendorsListActivity premiumVendors() {
        MainActivity home = home();
        home.findViewById(R.id.layout_main_3).performClick();
        PremiumVendorsListActivity list = Screens.next(home, PremiumVendorsListActivity.class);
        // More than one item means at least one vendor row beyond the header.
        waitUntil("vendors listed", () -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 1);
        return list;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tx_merName)).getText().toString();
    }

    @Test
    public void premiumVendors_bannerPagingSortAndCard() {
        JsonObject template = store().find("merchants", "1");
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the stored merchant 1 unchanged while each copy gets its own name,
            // Premium 0 to Premium 9.
            JsonObject m = template.deepCopy();
            m.addProperty("company_name", "Premium " + i);
            store().insert("merchants", m);
        }
        PremiumVendorsListActivity a = premiumVendors();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // header, then the first 10 of the 12 premium merchants (is_mou 1), by id
        assertEquals(11, list.getAdapter().getItemCount());
        View header = Screens.rows(list).get(0);
        waitUntil("the banner", () -> ((ViewPager) header.findViewById(R.id.banner_vg)).getAdapter().getCount() == 1);
        assertEquals("Everlasting Bridal", name(Screens.rows(list).get(1)));
        assertEquals("Lace & Silk Gowns", name(Screens.rows(list).get(2)));

        a.loadMore();
        // Page 2 brings the remaining 2 of 12 vendors: 1 header plus 12 rows makes 13.
        waitUntil("page 2 appended", () -> list.getAdapter().getItemCount() == 13);
        a.loadMore();
        // A third load-more finds nothing further and says so with the no_more_content toast.
        assertEquals(a.getString(R.string.no_more_content), ShadowToast.getTextOfLatestToast());

        // a sort after load-more starts again from page 1
        header.findViewById(R.id.layout_type).performClick();
        // The sort options open in a PopupWindow, found through the application shadow's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = popup.getContentView().findViewById(R.id.weindow_tuanlist);
        assertEquals(8, options.getAdapter().getCount());
        // Option 2 is the one labelled Z-A, as the header text checked below confirms.
        options.performItemClick(options.getAdapter().getView(2, null, options), 2, 2);
        // Sorted Z-A, "Premium 9" comes before "Premium 0" to "Premium 8", "Lace & Silk Gowns" and
        // "Everlasting Bridal", so it heads the list.
        waitUntil("sorted Z-A", () -> "Premium 9".equals(name(Screens.rows(list).get(1))));
        // Back to 11 items: the sorted list holds one page again instead of the 13 loaded before.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Z-A", ((TextView) Screens.rows(list).get(0).findViewById(R.id.text_type)).getText().toString());

        Screens.rows(list).get(1).findViewById(R.id.card_layout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The store assigns the copies' ids, so the expected id is looked up by the name "Premium
        // 9" rather than written out.
        assertEquals(store().where("merchants", "company_name", "Premium 9").get(0).get("id").getAsString(),
                detail.getBundleExtra("data").getString("id"));
    }

    @Test
    public void premiumVendors_blissfulPayLogsInFirstThenOpensThePayScreen() {
        PremiumVendorsListActivity a = premiumVendors();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // While logged out, the pay button on a vendor row opens the login screen first.
        Screens.rowWith(list, "Everlasting Bridal").findViewById(R.id.tv_blissful_pay).performClick();
        LoginActivity login = Screens.next(a, LoginActivity.class);
        ((EditTextLayout) login.findViewById(R.id.layout_username)).getEditText().setText("anna");
        ((EditTextLayout) login.findViewById(R.id.layout_email)).getEditText().setText("anna1234");
        login.findViewById(R.id.tv_ok).performClick();
        // The test waits for the login screen to finish, since the pay screen is started only once
        // the login has completed.
        waitUntil("logged in", login::isFinishing);

        // The pay screen is started from the login screen, so the step stored before login ran
        // with this vendor's data.
        BlissfulPayActivity pay = Screens.next(login, BlissfulPayActivity.class);
        assertEquals("Everlasting Bridal", ((TextView) pay.findViewById(R.id.tx_merName)).getText().toString());
        // The rank travels as a double in the bundle, compared to 4.6 within 0.001.
        assertEquals(4.6, pay.getIntent().getBundleExtra("data").getDouble("rank"), 0.001);

        // now logged in, the same button opens the pay screen at once
        Screens.rowWith(list, "Everlasting Bridal").findViewById(R.id.tv_blissful_pay).performClick();
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(BlissfulPayActivity.class.getName(), again.getComponent().getClassName());
        // Id "1" is Everlasting Bridal, the row tapped.
        assertEquals("1", again.getBundleExtra("data").getString("id"));
    }

    @Test
    public void premiumVendors_theStepAfterLoginRunsForThatLoginOnly() {
        PremiumVendorsListActivity a = premiumVendors();
        Screens.rowWith(a.findViewById(R.id.rv_list), "Everlasting Bridal").findViewById(R.id.tv_blissful_pay).performClick();
        logInAsAnna(Screens.next(a, LoginActivity.class));
        // Reading this intent also takes it off the queue, so the loop below sees only starts made
        // after the logout.
        assertEquals(BlissfulPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // logged out, the user logs in again from a plain login screen: no pay screen this time
        LoginUtil.Logout(a);
        logInAsAnna(Screens.open(LoginActivity.class, null));
        // Drains every remaining intent started from the list screen; none may be the pay screen,
        // so the stored step did not run a second time.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertNotEquals(BlissfulPayActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * The same steps as the first login: name and the second field filled, tv_ok tapped, then wait
     * until the screen finishes.
     */
    private static void logInAsAnna(LoginActivity login) {
        ((EditTextLayout) login.findViewById(R.id.layout_username)).getEditText().setText("anna");
        ((EditTextLayout) login.findViewById(R.id.layout_email)).getEditText().setText("anna1234");
        login.findViewById(R.id.tv_ok).performClick();
        waitUntil("logged in", login::isFinishing);
    }

    @Test
    public void premiumVendors_aVendorNotYetRatedIsListedAndPayOpens() {
        signIn();
        // Without score_total the vendor has no rating, yet it must still be listed and its pay
        // button must still work.
        store().find("merchants", "1").remove("score_total");
        PremiumVendorsListActivity a = premiumVendors();
        Screens.rowWith(a.findViewById(R.id.rv_list), "Everlasting Bridal").findViewById(R.id.tv_blissful_pay).performClick();
        assertEquals("1", Screens.next(a, BlissfulPayActivity.class).getIntent().getBundleExtra("data").getString("id"));
    }

    @Test
    public void premiumVendors_scannedPayCodeOpensPayForTheMerchantIdAlone() {
        signIn();
        PremiumVendorsListActivity a = premiumVendors();
        // With CAMERA granted, the menu action starts the scanner directly instead of asking for
        // permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.tapMenu((Toolbar) a.findViewById(R.id.activity_main_toolbar), R.id.action_edit);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivityCapture.class.getName(), scan.getComponent().getClassName());

        // The scanner result carries a url whose merchant_id query parameter is 3; the pay screen
        // is opened with that id and nothing else.
        shadowOf(a).receiveResult(scan, 9012,
                new Intent().putExtra("url", "https://pay.example/?url=blissful-pay-info&merchant_id=3&lang=en"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(BlissfulPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getBundleExtra("data").getString("id"));
    }

    @Test
    public void favourites_listWhatTheUserLikesAndOpenTheDetail() {
        signIn();
        // on package details: the seeded like of package 1 is taken back, package 2 is liked
        for (String id : new String[]{"1", "2"}) {
            android.os.Bundle data = new android.os.Bundle();
            data.putString("id", id);
            PackageDetailActivity pkg = Screens.open(PackageDetailActivity.class, data);
            // The like icon's tag is null until the package has loaded, then holds its like state,
            // so the old tag is read only after this.
            waitUntil("package shown", () -> pkg.findViewById(R.id.iv_like_icon).getTag() != null);
            Object before = pkg.findViewById(R.id.iv_like_icon).getTag();
            pkg.findViewById(R.id.constraintLayout2).performClick();
            // The click on constraintLayout2 goes to the server, so the test waits until the tag
            // differs from before.
            waitUntil("like toggled", () -> !before.equals(pkg.findViewById(R.id.iv_like_icon).getTag()));
        }

        MainActivity home = home();
        Screens.rowWith(home.findViewById(R.id.rv_menu), home.getString(R.string.myFavorites))
                .findViewById(R.id.card_layout).performClick();
        MyFavoritesActivity fav = Screens.next(home, MyFavoritesActivity.class);
        ViewPager pager = fav.findViewById(R.id.viewpager_order_list);
        TabLayout tabs = fav.findViewById(R.id.tablayout_order);
        // The three arrays run in tab order: package 2 on the packages tab, portfolio 1, then
        // merchant 2, each with the detail screen its row must open.
        String[] shown = {"Pre-Wedding Photoshoot", "Garden Wedding at the Botanic Gardens", "Golden Lens Photography"};
        Class<?>[] details = {PackageDetailActivity.class, PortfoliosDetailActivity.class, MerchantDetailActivity.class};
        String[] ids = {"2", "1", "2"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            // Each tab's page is the fragment's view from the adapter, and assertNotSame checks it
            // is not the pager itself.
            View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            assertNotSame(pager, page);
            RecyclerView list = page.findViewById(R.id.pull_RecyclerView);
            // Each tab must list exactly one item; package 1's seeded like was taken back above,
            // so only package 2 remains on the first tab.
            waitUntil("tab " + tab + " listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            Screens.rowWith(list, shown[tab]).findViewById(R.id.card_layout).performClick();
            Intent detail = shadowOf(fav).getNextStartedActivity();
            assertEquals(details[tab].getName(), detail.getComponent().getClassName());
            assertEquals(ids[tab], detail.getBundleExtra("data").getString("id"));
        }
    }

    @Test
    public void fillOrder_paySuccessGoesBackHome() {
        MainActivity home = home();
        // FillOrderActivity has no caller in the app: it is opened on top of the home page without extras
        FillOrderActivity fill = Robolectric.buildActivity(FillOrderActivity.class).setup().get();
        // The pay button goes straight to the success screen, with no payment step in between.
        fill.findViewById(R.id.btn_pay).performClick();
        PaySuccessActivity done = Screens.next(fill, PaySuccessActivity.class);
        assertEquals(done.getString(R.string.pay_success), done.getTop_title().getText().toString());

        // Back-home finishes both the success and fill-order screens while the home page stays
        // open underneath.
        done.findViewById(R.id.tv_back_home).performClick();
        assertTrue(done.isFinishing());
        assertTrue(fill.isFinishing());
        assertFalse(home.isFinishing());
    }
}
