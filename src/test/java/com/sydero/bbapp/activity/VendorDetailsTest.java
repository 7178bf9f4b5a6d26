/*
 * Robolectric tests of the merchant, package, comments, portfolio and event detail screens against
 * ApiStandIn, with user "2" logged in before each test. Screens are opened either with a "data"
 * bundle holding only an "id", built by id(), or with the bundle a list row sent. Like taps are
 * checked both on screen, through the like icon's tag (1 liked, 0 not), and in the store's "likes"
 * rows through liked(). The event test runs the list, the detail, the RSVP and a second detail in
 * that order, since the people count changes only once the RSVP is stored.
 */
package com.sydero.bbapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.premium.BlissfulPayActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/** The merchant, package, portfolio and event details, opened with the "id" their lists send. */
@RunWith(RobolectricTestRunner.class)
public class VendorDetailsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "2";
        // The static user id and LoginUtil's stored login are both set to "2", the user liked()
        // looks under.
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), "2");
    }

    /**
     * Builds the "data" bundle the detail screens read their id from.
     */
    private static Bundle id(String id) {
        Bundle data = new Bundle();
        data.putString("id", id);
        return data;
    }

    /**
     * True when user "2" has a likes row with this kind and item_id; both are compared as strings
     * through Store.str.
     */
    private static boolean liked(String kind, String itemId) {
        for (JsonObject l : ApiStandIn.store().where("likes", "user_id", "2")) {
            if (kind.equals(Store.str(l, "kind")) && itemId.equals(Store.str(l, "item_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMerchantFollowedShowsLikedAndItsSectionsOnceAfterTheReload() {
        MerchantDetailActivity screen = Screens.open(MerchantDetailActivity.class, id("1"));
        RecyclerView floors = screen.findViewById(R.id.rv_item);
        ApiStandIn.waitUntil("merchant shown", () -> floors.getAdapter() != null && floors.getAdapter().getItemCount() > 0
                && !Screens.text(screen, R.id.tv_merchant_name).isEmpty());
        assertEquals("Everlasting Bridal", Screens.text(screen, R.id.tv_merchant_name));
        // The section count before the follow is kept to show that the reload after it does not
        // add the sections twice.
        int sections = floors.getAdapter().getItemCount();

        // The follow tap stores a like and reloads the page; the two waits below cover both.
        screen.findViewById(R.id.constraintLayout).performClick();
        ApiStandIn.waitUntil("liked", () -> Integer.valueOf(1).equals(screen.findViewById(R.id.iv_like_icon).getTag()));
        ApiStandIn.waitUntil("reloaded", () -> ((RecyclerView) screen.findViewById(R.id.rv_item)).getAdapter().getItemCount() == sections);
        assertEquals(sections, ((RecyclerView) screen.findViewById(R.id.rv_item)).getAdapter().getItemCount());
        // The like is checked in the store as well as on screen.
        assertEquals(true, liked("merchant", "1"));
    }

    @Test
    public void aMerchantNotYetRatedOpens() {
        // Removing score_total leaves merchant "1" without a rating, which is the case this test
        // opens.
        ApiStandIn.store().find("merchants", "1").remove("score_total");
        MerchantDetailActivity screen = Screens.open(MerchantDetailActivity.class, id("1"));
        ApiStandIn.waitUntil("merchant shown", () -> ((RecyclerView) screen.findViewById(R.id.rv_item)).getAdapter() != null);
        assertEquals("Everlasting Bridal", Screens.text(screen, R.id.tv_merchant_name));
    }

    @Test
    public void aPackageLikedShowsLikedAndBuyNowSendsItsPriceAndName() {
        PackageDetailActivity screen = Screens.open(PackageDetailActivity.class, id("1"));
        ApiStandIn.waitUntil("package shown", () -> !Screens.text(screen, R.id.tv_event_title).isEmpty()
                && !Screens.text(screen, R.id.tv_merchant).isEmpty());
        assertEquals("Classic Bridal Package", Screens.text(screen, R.id.tv_event_title));
        // Before the tap, the icon's tag is Integer 0; boxing the 0 makes assertEquals compare
        // objects.
        assertEquals(0, screen.findViewById(R.id.iv_like_icon).getTag());

        screen.findViewById(R.id.constraintLayout2).performClick();
        ApiStandIn.waitUntil("liked", () -> Integer.valueOf(1).equals(screen.findViewById(R.id.iv_like_icon).getTag()));
        assertEquals(true, liked("package", "1"));

        screen.findViewById(R.id.tv_buynow).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlissfulPayActivity.class.getName(), pay.getComponent().getClassName());
        Bundle data = pay.getBundleExtra("data");
        assertEquals("package", data.getString("type"));
        assertEquals("1", data.getString("id"));
        // PaymentAmount must equal the text the VIP price view shows, compared as a string.
        assertEquals(Screens.text(screen, R.id.tv_vip_price), data.getString("PaymentAmount"));
        assertEquals("Classic Bridal Package", data.getString("PackagesName"));
    }

    /**
     * For the all, good and bad tags, in that order, gives true when the tag's text colour equals
     * comments_tag_bg, the highlight colour.
     */
    private static List<Boolean> tagsHighlighted(CommentsActivity a) {
        List<Boolean> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_comments_tags_all, R.id.tv_comments_tags_good, R.id.tv_comments_tags_bad}) {
            out.add(((TextView) a.findViewById(id)).getCurrentTextColor() == a.getColor(R.color.comments_tag_bg));
        }
        return out;
    }

    @Test
    public void aCommentTagTappedIsTheOnlyOneHighlighted() {
        PackageDetailActivity screen = Screens.open(PackageDetailActivity.class, id("1"));
        screen.findViewById(R.id.tv_comments_nums).performClick();
        CommentsActivity comments = Screens.next(screen, CommentsActivity.class);
        comments.findViewById(R.id.tv_comments_tags_good).performClick();
        // Tapping good highlights only good; tapping all then moves the highlight back.
        assertEquals(Arrays.asList(false, true, false), tagsHighlighted(comments));
        comments.findViewById(R.id.tv_comments_tags_all).performClick();
        assertEquals(Arrays.asList(true, false, false), tagsHighlighted(comments));
    }

    @Test
    public void portfoliosListOpensADetailWithItsGalleryAndMerchant() {
        PortfoliosActivity list = Screens.open(PortfoliosActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_porfolios);
        int cases = ApiStandIn.store().rows("cases").size();
        ApiStandIn.waitUntil("cases shown", () -> rows.getAdapter().getItemCount() == cases);
        // Names are read after a layout pass in row order, so index 0 is the row clicked next.
        List<String> names = VendorListsTest.shown(rows, R.id.tv_name);
        rows.getChildAt(0).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The case id comes from the intent, so the stored row is found by what the list sent, not
        // by its position.
        String caseId = next.getBundleExtra("data").getString("id");
        JsonObject row = ApiStandIn.store().find("cases", caseId);
        assertEquals(Store.str(row, "case_name"), names.get(0));

        PortfoliosDetailActivity screen = Screens.open(PortfoliosDetailActivity.class, next.getBundleExtra("data"));
        RecyclerView gallery = screen.findViewById(R.id.rv_gallery);
        ApiStandIn.waitUntil("case shown", () -> gallery.getAdapter().getItemCount() > 0);
        assertEquals(Store.str(row, "case_name"), Screens.text(screen, R.id.tv_title));
        // The gallery has one item per entry of the case's img_list.
        assertEquals(row.getAsJsonArray("img_list").size(), gallery.getAdapter().getItemCount());
        // The merchant name shown is the company_name of the merchant that the case's merchant_id
        // points to.
        assertEquals(Store.str(ApiStandIn.store().find("merchants", Store.str(row, "merchant_id")), "company_name"),
                Screens.text(screen, R.id.tv_merchants_name));
    }

    @Test
    public void anEventOpenedFromTheListTakesAnRsvpThatItsDetailThenCounts() {
        EventActivity list = Screens.open(EventActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_events);
        int events = ApiStandIn.store().rows("events").size();
        // The list has one row more than there are events, so row 1 is the first event and
        // titles.get(1) is its title.
        ApiStandIn.waitUntil("events shown", () -> rows.getAdapter().getItemCount() == events + 1);
        List<String> titles = VendorListsTest.shown(rows, R.id.tv_goods_name2);
        rows.getChildAt(1).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());

        EventDetailActivity screen = Screens.open(EventDetailActivity.class, next.getBundleExtra("data"));
        ApiStandIn.waitUntil("event shown", () -> !Screens.text(screen, R.id.tv_event_title).isEmpty());
        assertEquals(titles.get(1), Screens.text(screen, R.id.tv_event_title));
        assertFalse(Screens.text(screen, R.id.tv_Venue).isEmpty());

        // No RSVP is stored yet, so the people count shows "0".
        assertEquals("0", Screens.text(screen, R.id.tv_peoples));

        screen.findViewById(R.id.btn_like_this).performClick();
        Intent rsvp = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventRSVPActivity.class.getName(), rsvp.getComponent().getClassName());
        // The RSVP screen is built from the exact intent the detail started, so it gets the same
        // extras.
        EventRSVPActivity reply = org.robolectric.Robolectric.buildActivity(EventRSVPActivity.class, rsvp).setup().get();
        reply.findViewById(R.id.btn_rsvp).performClick();
        String eventId = next.getBundleExtra("data").getString("id");
        // The RSVP is saved asynchronously, so the wait is on the store, matched by the event id.
        ApiStandIn.waitUntil("RSVP stored", () -> !ApiStandIn.store().where("event_rsvps", "event_id", eventId).isEmpty());

        // A fresh detail screen is opened to load the event again; with one RSVP stored, it shows
        // "1".
        EventDetailActivity again = Screens.open(EventDetailActivity.class, next.getBundleExtra("data"));
        ApiStandIn.waitUntil("event shown again", () -> !Screens.text(again, R.id.tv_event_title).isEmpty());
        assertEquals("1", Screens.text(again, R.id.tv_peoples));
    }
}
