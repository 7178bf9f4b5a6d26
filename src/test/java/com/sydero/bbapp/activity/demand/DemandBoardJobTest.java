/*
 * Exercises the demand board and the current user's own request list against rows held in
 * ApiStandIn's store. The screens are driven by clicks, popup picks and raw touch events, and each
 * step waits until the rendered titles match an expected list. setUp starts ApiStandIn and sets
 * the static user id to 1 before each test, so every screen works as that user. shown reads one
 * text view from each row; waitFor compares those texts, in order, with the expected titles;
 * newRequest clones seed demand 1 into a new row with a chosen title and creation time. The last
 * two tests add 101 requests to see what load more does when the list endpoints take no page.
 */
package com.sydero.bbapp.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.MerchantDetailActivity;
import com.sydero.bbapp.activity.PackageDetailActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.bean.DemandBean;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The demand board and my requests: filters, a demand's detail, deleting a request, paging. */
@RunWith(RobolectricTestRunner.class)
public class DemandBoardJobTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        // user_id is a static field, so it is set again for every test instead of depending on
        // whatever an earlier test left there.
        BaseApplication.user_id = "1";
    }

    /**
     * Collects the text of view textId from each row in the order Screens.rows gives them. A row
     * without that view fails with a NullPointerException on getText.
     */
    private static List<String> shown(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static void waitFor(RecyclerView list, int textId, String... titles) {
        // The comparison is exact and order-sensitive, so an extra row or a wrong order keeps the
        // wait going; the label lists the expected titles.
        waitUntil("the rows " + Arrays.toString(titles), () -> shown(list, textId).equals(Arrays.asList(titles)));
    }

    /** Opens the drop-down and picks the entry with this label. */
    private static void pick(Activity a, int opener, String label) {
        a.findViewById(opener).performClick();
        Screens.pickFromPopup(label);
    }

    private static JsonObject newRequest(String title, String created) {
        // Copying seed demand 1 keeps all of its other fields, so the copy matches the same
        // filters as demand 1 except for title and creation time. deepCopy keeps the edits below
        // off the stored seed row.
        JsonObject d = store().find("demands", "1").deepCopy();
        d.addProperty("title", title);
        d.addProperty("created_at", created);
        // insert returns the stored row, and the second test reads the new id back from it.
        return store().insert("demands", d);
    }

    @Test
    public void board_filtersByStatusCategoryAndSortThenADemandShowsItsMerchantsAndPackages() {
        ToolsTaskActivity tools = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        // The tools page's Get a Quote row is the way in; Screens.next picks up the
        // DemandListActivity that this tap started.
        Screens.rowWith(tools.findViewById(R.id.rv_tools), "Get a Quote").findViewById(R.id.layout_type).performClick();
        DemandListActivity a = Screens.next(tools, DemandListActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // open requests, newest first
        waitFor(list, R.id.tv_name, "Make-up for the tea ceremony", "Photographer for June wedding");
        // date_asc reverses the two open requests. Each status pick after it replaces the whole
        // set, expecting exactly the rows with that status.
        pick(a, R.id.cl_Defaultsort, "date_asc");
        waitFor(list, R.id.tv_name, "Photographer for June wedding", "Make-up for the tea ceremony");
        pick(a, R.id.cl_open, "CONFIRM");
        waitFor(list, R.id.tv_name, "Banquet for 300 guests");
        pick(a, R.id.cl_open, "CLOSED");
        waitFor(list, R.id.tv_name, "Mermaid gown rental");
        assertEquals("CLOSED", Screens.text(a, R.id.tv_open));

        // Returning to OPEN before picking Photography checks that the category filter narrows the
        // status filter, leaving one of the two open requests.
        pick(a, R.id.cl_open, "OPEN");
        waitFor(list, R.id.tv_name, "Photographer for June wedding", "Make-up for the tea ceremony");
        pick(a, R.id.cl_Category, "Photography");
        waitFor(list, R.id.tv_name, "Photographer for June wedding");
        assertEquals("Photography", Screens.text(a, R.id.textView));
        // each reload rebuilds the category list without repeating it
        a.findViewById(R.id.cl_Category).performClick();
        // By now the list has reloaded several times; the popup must still hold exactly one entry
        // per stored category, and any duplication would exceed that count.
        assertEquals(store().rows("categories").size(), Screens.popupList().getAdapter().getCount());

        Screens.rowWith(list, "Photographer for June wedding").findViewById(R.id.card_layout).performClick();
        DemandDetailActivity d = Screens.next(a, DemandDetailActivity.class);
        RecyclerView merchants = d.findViewById(R.id.rv_merchant);
        RecyclerView packages = d.findViewById(R.id.rv_migetlikes);
        // The header and the two lists fill in separately, so the wait covers all three before any
        // field is read: one merchant and two packages for this demand.
        waitUntil("the detail shows", () -> "Photographer for June wedding".equals(Screens.text(d, R.id.tv_demand_hint))
                && merchants.getAdapter().getItemCount() == 1 && packages.getAdapter().getItemCount() == 2);
        assertEquals("2", Screens.text(d, R.id.tv_numer));
        assertEquals("$2000-3500", Screens.text(d, R.id.tv_Admission));
        assertEquals("Photography", Screens.text(d, R.id.tv_Venue));
        Screens.rowWith(merchants, "Golden Lens Photography").findViewById(R.id.card_layout).performClick();
        Intent merchant = shadowOf(d).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), merchant.getComponent().getClassName());
        // The merchant and, below, the package both open with id 2 inside the data bundle.
        assertEquals("2", merchant.getBundleExtra("data").getString("id"));
        Screens.rowWith(packages, "Pre-Wedding Photoshoot").findViewById(R.id.card_layout).performClick();
        Intent pack = shadowOf(d).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("2", pack.getBundleExtra("data").getString("id"));
    }

    @Test
    public void myRequests_filterBySortAndStatusKeepTheDeleteActionAndSwipeDeletes() {
        // Cake tasting gets an older creation time than the seed request, so it sorts second when
        // the newest comes first.
        JsonObject cake = newRequest("Cake tasting", "2026-11-01 10:00:00");
        MyDemandListActivity a = Robolectric.buildActivity(MyDemandListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // active requests, newest first
        waitFor(list, R.id.tv_title, "Photographer for June wedding", "Cake tasting");
        // The first row's status badge reads Activate for an active request.
        assertEquals("Activate", shown(list, R.id.tv_poples_icon).get(0));
        pick(a, R.id.cl_Defaultsort, "date_asc");
        waitFor(list, R.id.tv_title, "Cake tasting", "Photographer for June wedding");
        // On this screen the Category drop-down filters by status, using Completed task, Save
        // without display and Activate.
        pick(a, R.id.cl_Category, "Completed task");
        waitFor(list, R.id.tv_title, "Banquet for 300 guests");
        assertEquals("Complete", shown(list, R.id.tv_poples_icon).get(0));
        // a draft has no bids and no delete action ...
        pick(a, R.id.cl_Category, "Save without display");
        waitFor(list, R.id.tv_title, "Draft: flowers");
        assertEquals("Draft", shown(list, R.id.tv_poples_icon).get(0));
        assertEquals(View.GONE, Screens.rows(list).get(0).findViewById(R.id.item_delete).getVisibility());
        // ... while the row that shows a request with bids next has it again
        pick(a, R.id.cl_Category, "Activate");
        waitFor(list, R.id.tv_title, "Cake tasting", "Photographer for June wedding");
        pick(a, R.id.cl_Defaultsort, "date_desc");
        waitFor(list, R.id.tv_title, "Photographer for June wedding", "Cake tasting");
        // Row 0 is now seed demand 1, the request with bids that the swipe below deletes.
        View row = Screens.rows(list).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_delete).getVisibility());

        // swiped left, the row uncovers the delete action, and a tap on it deletes the request
        float y = row.getTop() + row.getHeight() / 2f, right = row.getRight();
        // The gesture starts at the row's vertical middle, 50 pixels inside the right edge, and
        // moves 200 pixels left in two steps before lifting, which uncovers the delete action.
        Screens.touch(list, MotionEvent.ACTION_DOWN, right - 50, y);
        Screens.touch(list, MotionEvent.ACTION_MOVE, right - 150, y);
        Screens.touch(list, MotionEvent.ACTION_MOVE, right - 250, y);
        Screens.touch(list, MotionEvent.ACTION_UP, right - 250, y);
        // The second tap lands 10 pixels from the right edge, where the uncovered delete action
        // now sits.
        Screens.touch(list, MotionEvent.ACTION_DOWN, right - 10, y);
        Screens.touch(list, MotionEvent.ACTION_UP, right - 10, y);
        // Only Cake tasting remains, seed demand 1 is gone from the store, and a toast confirms
        // the deletion.
        waitFor(list, R.id.tv_title, "Cake tasting");
        assertNull(store().find("demands", "1"));
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());

        // a tap opens the request
        row = Screens.rows(list).get(0);
        // A plain tap near the top middle of the remaining row opens its detail, carrying that
        // request's id in the data bundle.
        Screens.touch(list, MotionEvent.ACTION_DOWN, row.getRight() / 2f, row.getTop() + 10);
        Screens.touch(list, MotionEvent.ACTION_UP, row.getRight() / 2f, row.getTop() + 10);
        MyDemandDetailActivity detail = Screens.next(a, MyDemandDetailActivity.class);
        assertEquals(cake.get("id").getAsString(), detail.getIntent().getBundleExtra("data").getString("id"));
    }

    /** demand-list takes no page: the board shows every open request at once, and load more adds none. */
    @Test
    public void theBoardShowsEveryOpenRequestAndLoadMoreAddsNone() {
        // The 101 extra requests plus the two seed open requests make 103, more than the 100 rows
        // that my requests treats as a full page.
        for (int i = 0; i < 101; i++) {
            newRequest("Extra request " + i, "2026-12-15 10:00:00");
        }
        DemandListActivity board = Robolectric.buildActivity(DemandListActivity.class).setup().get();
        RecyclerView list = board.findViewById(R.id.rv_list);
        waitUntil("the 103 open requests", () -> list.getAdapter().getItemCount() == 103);
        ((PullToRefreshLayout) board.findViewById(R.id.pull_layout)).autoLoadMore();
        // With nothing more to fetch, load more shows the no-more-content toast and leaves the
        // count at 103.
        assertEquals(board.getString(R.string.no_more_content), ShadowToast.getTextOfLatestToast());
        assertEquals(103, list.getAdapter().getItemCount());
    }

    /** member-demand-list takes no page: loading more shows page one once, not twice. */
    @Test
    public void loadMoreOnMyRequestsKeepsOneCopyOfThem() {
        for (int i = 0; i < 101; i++) {
            newRequest("Extra request " + i, "2026-12-15 10:00:00");
        }
        MyDemandListActivity mine = Robolectric.buildActivity(MyDemandListActivity.class).setup().get();
        // Extra request 1 is renamed in the store before loading more, so its new title reaching
        // the adapter shows that the reload ran.
        assertLoadMoreReplaces(mine.findViewById(R.id.rv_list), mine.findViewById(R.id.pull_layout), "Extra request 1");
    }

    /**
     * Waits for 100 rows, renames one stored row, triggers load more and waits until the renamed
     * title reaches the adapter's data, then requires the count to still be 100. A load more that
     * appended the reloaded page would give 200. The unchecked cast lets getDatas be read as
     * DemandBean rows.
     */
    @SuppressWarnings("unchecked")
    private static void assertLoadMoreReplaces(RecyclerView list, PullToRefreshLayout pull, String title) {
        String renamed = title + " (renamed)";
        PullRecyclerBaseAdapter<DemandBean> rows = (PullRecyclerBaseAdapter<DemandBean>) list.getAdapter();
        waitUntil("a full page", () -> rows.getItemCount() == 100);
        // The title is changed on the row object that where returns, and the test expects the next
        // request to read that same object.
        store().where("demands", "title", title).get(0).addProperty("title", renamed);
        pull.autoLoadMore();
        waitUntil("the reload arrives", () -> {
            for (DemandBean d : rows.getDatas()) {
                if (renamed.equals(d.getTitle())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(100, rows.getItemCount());
    }
}
