/*
 * Runs SearchActivity logged out against ApiStandIn: each test waits for the keyword suggestions
 * in flowlayout, types into home_search, taps iv_search and waits for the result count in rv_list.
 */
package com.sydero.bbapp.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.MerchantDetailActivity;
import com.sydero.bbapp.testing.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search: an empty keyword is refused; a keyword lists the matching vendors, and a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "";
    }

    @Test
    public void searchListsMatchingVendorsAndOpensOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        ViewGroup suggestions = activity.findViewById(R.id.flowlayout);
        // Waiting for the suggestions makes sure the screen's first load is done before the test
        // searches.
        ApiStandIn.waitUntil("the suggestions", () -> suggestions.getChildCount() > 0);
        EditText box = activity.findViewById(R.id.home_search);

        activity.findViewById(R.id.iv_search).performClick();
        // A tap with the box empty is refused with the please_et_content toast.
        assertEquals(activity.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());

        box.setText("Everlasting");
        activity.findViewById(R.id.iv_search).performClick();
        ApiStandIn.waitUntil("the vendor found", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // measure(0, 0) is an unspecified spec of size 0; the layout call then gives the list 1000
        // by 2000 pixels, enough for row 0 to have a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        // Only a non-empty id is required, without fixing which merchant it is.
        assertTrue(next.getBundleExtra("data").getString("id").length() > 0);
    }

    /** A new keyword after a load-more shows the new keyword's first page. */
    @Test
    public void aNewKeywordAfterLoadMoreShowsItsFirstPage() {
        com.google.gson.JsonObject template = ApiStandIn.store().rows("merchants").get(0);
        // Eleven copies of the first merchant get ids "90" to "910" and names Garden Florist 0 to
        // 10, so "Garden" fills one page of 10 and a second page with 1 more.
        for (int i = 0; i < 11; i++) {
            com.google.gson.JsonObject m = template.deepCopy();
            m.addProperty("id", "9" + i);
            m.addProperty("company_name", "Garden Florist " + i);
            ApiStandIn.store().insert("merchants", m);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        ViewGroup suggestions = activity.findViewById(R.id.flowlayout);
        ApiStandIn.waitUntil("the suggestions", () -> suggestions.getChildCount() > 0);
        EditText box = activity.findViewById(R.id.home_search);
        box.setText("Garden");
        activity.findViewById(R.id.iv_search).performClick();
        ApiStandIn.waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        activity.loadMore();
        ApiStandIn.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);

        box.setText("Everlasting");
        activity.findViewById(R.id.iv_search).performClick();
        // A new search must replace the list: had it appended to the 11 Garden rows, the count
        // would be 12, not 1.
        ApiStandIn.waitUntil("the vendor found", () -> list.getAdapter().getItemCount() == 1);
    }
}
