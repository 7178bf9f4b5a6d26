/*
 * Runs the gowns list and a gown's detail while logged out, reusing row and rowText from
 * LoveStoryJobsTest to lay out lists and read text from their rows. setUp clears the saved login
 * and the static user id, so the first like on the detail sends the user to LoginActivity. The
 * test then logs in as user 1 and checks that the like is stored as a dress like. The list test
 * narrows five gowns to three with the cut grid, sorts them by name and opens the first.
 */
package com.sydero.bbapp.activity.gowns;

import static com.sydero.bbapp.activity.loveStory.LoveStoryJobsTest.row;
import static com.sydero.bbapp.activity.loveStory.LoveStoryJobsTest.rowText;
import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.testing.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gowns: the grid with a filter and a sort, and a gown with its attributes, merchant and like. */
@RunWith(RobolectricTestRunner.class)
public class GownsJobsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        // Both the saved login and the static id are cleared, because the like check below expects
        // the login screen to open.
        LoginUtil.Logout(RuntimeEnvironment.getApplication());
        BaseApplication.user_id = "";
    }

    @Test
    public void theGridFiltersByCutSortsByNameAndOpensAGown() {
        // the home screen's gowns cell opens the list without extras
        GownsListActivity activity = Robolectric.buildActivity(GownsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GownsListActivity.class)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // With no filter set, all five seed gowns are listed.
        waitUntil("the gowns are listed", () -> grid.getAdapter().getItemCount() == 5);
        assertEquals("Aurora Lace", rowText(grid, 0, R.id.tv_goods_name));
        assertEquals("Lace & Silk Gowns", rowText(grid, 0, R.id.tv_goods_content));

        // the drawer's cut grid: "Floor Length"
        RecyclerView cuts = activity.findViewById(R.id.rv_cut);
        assertEquals("Floor Length", rowText(cuts, 1, R.id.tv_style_name));
        // Row 1 of the drawer's cut grid is Floor Length, and tapping it narrows the list to three
        // gowns.
        row(cuts, 1).findViewById(R.id.layout_style).performClick();
        waitUntil("only floor-length gowns are listed", () -> grid.getAdapter().getItemCount() == 3);

        // sort "Name A-Z"
        ListView sorts = activity.getDefaultWindow().getContentView().findViewById(R.id.weindow_tuanlist);
        // The sort list lives in the activity's popup window, and position 3 is Name A-Z.
        // performItemClick with a null view still fires the list's item click listener for that
        // position.
        sorts.performItemClick(null, 3, 3);
        assertEquals("Name A-Z", ((TextView) activity.findViewById(R.id.tv_open)).getText().toString());
        // Sorted by name, Ivory Classic comes first and Seraphina third of the three gowns.
        waitUntil("the gowns are sorted by name", () -> "Ivory Classic".equals(rowText(grid, 0, R.id.tv_goods_name)));
        assertEquals("Seraphina", rowText(grid, 2, R.id.tv_goods_name));

        row(grid, 0).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GownsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Ivory Classic is gown 5, passed as id inside the data bundle.
        assertEquals("5", next.getBundleExtra("data").getString("id"));
    }

    @Test
    public void aGownShowsItsAttributesAndMerchantAndALikeNeedsALogin() {
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");
        GownsDetailActivity activity = Robolectric.buildActivity(GownsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GownsDetailActivity.class).putExtra("data", bundle)).setup().get();
        TextView name = activity.findViewById(R.id.tv_event_title);
        waitUntil("the gown is shown", () -> "Aurora Lace".equals(name.getText().toString()));
        RecyclerView attributes = activity.findViewById(R.id.rv_gownsStyle);
        assertEquals("Wedding Gown", rowText(attributes, 0, R.id.tv_name));
        // Row 0 of the attributes holds the gown's type; row 1 pairs the Style label with its
        // value, A-Line.
        assertEquals("Style", rowText(attributes, 1, R.id.tv_type));
        assertEquals("A-Line", rowText(attributes, 1, R.id.tv_name));
        // The merchant and the gallery of more gowns arrive after the gown itself, so they need a
        // wait of their own.
        waitUntil("the merchant and more gowns are shown", () -> ((RecyclerView) activity.findViewById(R.id.rv_gallery)).getAdapter().getItemCount() == 2);
        assertEquals("Lace & Silk Gowns", ((TextView) activity.findViewById(R.id.tv_merchant)).getText().toString());

        // logged out: the login screen opens
        activity.findViewById(R.id.layout_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login is saved and the static id is set as well, so the second tap on like goes
        // through.
        LoginUtil.LoginOK(activity, "1");
        BaseApplication.user_id = "1";
        CheckedTextView liked = activity.findViewById(R.id.tv_collect);
        activity.findViewById(R.id.layout_like).performClick();
        waitUntil("the like shows", liked::isChecked);
        // The stored like must be for item 1, of kind dress, and by user 1.
        assertTrue(store().where("likes", "item_id", "1").stream().anyMatch(l ->
                "dress".equals(l.get("kind").getAsString()) && "1".equals(l.get("user_id").getAsString())));
    }
}
