/*
 * Robolectric tests of the merchants and packages list screens against ApiStandIn, which is
 * started before each test with no user. Each test opens its screen, waits for the list to fill
 * and applies a filter chosen from a popup through Screens.pickFromPopup. It then checks the rows
 * with shown(), which VendorDetailsTest also uses. The packages test first pads the store with 12
 * extra packages so that the list needs a second page.
 */
package com.sydero.bbapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The merchants and packages lists (both on act_packages) with their filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class VendorListsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        // An empty user id means the lists are viewed as a guest.
        BaseApplication.user_id = "";
    }

    /** The texts the list's rows show in the given view, after a layout pass. */
    static List<String> shown(RecyclerView list, int textId) {
        // An exact 1080 by 20000 px, far taller than a screen, so the list lays out as many rows
        // as fit in 20000 px. The loop reads only the rows that became children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // A row without the view adds "", which keeps the result aligned with the child
            // positions.
            texts.add(text == null ? "" : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void merchantsFilteredByCountryThenOpenedShowTheDetailWithTheirId() {
        MerchantsActivity screen = Screens.open(MerchantsActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_porfolios);
        ApiStandIn.waitUntil("merchants shown", () -> list.getAdapter().getItemCount() == 4);

        screen.findViewById(R.id.cl_country).performClick();
        // The popup shows "Malaysia" while the stored merchant has country "MY"; only that
        // merchant remains.
        Screens.pickFromPopup("Malaysia");
        ApiStandIn.waitUntil("filtered", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Malaysia", ((TextView) screen.findViewById(R.id.tv_country)).getText().toString());
        List<String> names = shown(list, R.id.tv_goods_name);
        assertEquals(1, names.size());
        JsonObject merchant = ApiStandIn.store().where("merchants", "country", "MY").get(0);
        assertEquals(merchant.get("company_name").getAsString(), names.get(0));

        list.getChildAt(0).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened with the merchant's own id in the "data" bundle.
        assertEquals(merchant.get("id").getAsString(), next.getBundleExtra("data").getString("id"));
    }

    @Test
    public void aCategoryChosenAfterLoadMoreShowsItsFirstPageAndTheCategoriesOnce() {
        JsonObject template = ApiStandIn.store().rows("packages").get(1);
        for (int i = 0; i < 12; i++) {
            JsonObject p = template.deepCopy();
            // Ids "90" to "911" and names "Extra 0" to "Extra 11", all in category "2", so none of
            // them belongs to the category picked later.
            p.addProperty("id", "9" + i);
            p.addProperty("package_name", "Extra " + i);
            p.addProperty("package_category", "2");
            ApiStandIn.store().insert("packages", p);
        }
        // Counted after the inserts, so all includes the 12 extras.
        int all = ApiStandIn.store().rows("packages").size();
        int bridal = ApiStandIn.store().where("packages", "package_category", "1").size();
        PackagesActivity screen = Screens.open(PackagesActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_porfolios);
        // The first page holds 10 rows; loadMore then brings in the rest until the count equals
        // all.
        ApiStandIn.waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        screen.loadMore();
        ApiStandIn.waitUntil("second page", () -> list.getAdapter().getItemCount() == all);

        screen.findViewById(R.id.iv_all_category).performClick();
        int categories = Screens.popupList().getAdapter().getCount();
        Screens.pickFromPopup("Bridal Studio");
        // The count drops to the number of category "1" packages, so picking a category replaces
        // the loaded pages rather than adding to them.
        ApiStandIn.waitUntil("the category's packages", () -> list.getAdapter().getItemCount() == bridal);
        assertTrue(bridal > 0);
        for (String name : shown(list, R.id.tv_name)) {
            assertTrue(name, !name.startsWith("Extra"));
        }
        screen.findViewById(R.id.iv_all_category).performClick();
        // The popup offers as many categories as before, so reopening it does not add them again.
        assertEquals(categories, Screens.popupList().getAdapter().getCount());
    }
}
