/*
 * Opens seed request 1 as user 1 and waits for its two bids, then selects the first bid and
 * confirms the dialog. It checks that chosen_bid is stored, and that the reloaded screen shows
 * only that bid, without a select button, under the most-suitable-vendor heading. The bid list is
 * measured and laid out by hand so that position 0 has a view holder.
 */
package com.sydero.bbapp.activity.demand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;

/** My request's detail: its bids, and selecting one as the most suitable vendor. */
@RunWith(RobolectricTestRunner.class)
public class MyRequestBidJobTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    @Test
    public void myRequest_showsBidsAndSelectingOneSavesTheChoice() {
        Bundle b = new Bundle();
        b.putString("id", "1");
        // The screen takes the request id from a data bundle in the intent.
        MyDemandDetailActivity a = Robolectric.buildActivity(MyDemandDetailActivity.class, new Intent().putExtra("data", b)).setup().get();
        RecyclerView bids = a.findViewById(R.id.rv_bidinfo);
        waitUntil("the bids show", () -> bids.getAdapter().getItemCount() == 2);
        assertEquals("Photographer for June wedding", ((TextView) a.findViewById(R.id.tv_demand_hint)).getText().toString());
        // Measuring and laying out the list creates its row views; without this step
        // findViewHolderForAdapterPosition has no holder to return.
        bids.measure(0, 0);
        bids.layout(0, 0, 1080, 4000);
        View first = bids.findViewHolderForAdapterPosition(0).itemView;
        // The bid id is read before selecting, so the store and the reloaded list can both be
        // matched against it.
        String bidId = ((com.sydero.bbapp.bean.BiddInfoBean) ((BiddingInfoListAdapter) bids.getAdapter()).getDatas().get(0)).getId();
        first.findViewById(R.id.btn_select).performClick();
        // The select button only opens a confirmation dialog; the choice is sent when its confirm
        // view is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        waitUntil("the choice is saved", () -> bidId.equals(store().find("demands", "1").get("chosen_bid").getAsString()));
        // reloaded, the screen shows the chosen bid alone as the most suitable vendor
        waitUntil("the chosen vendor shows", () -> "- The Most Suitable Vendor -".equals(((TextView) a.findViewById(R.id.tv_biddingInfo)).getText().toString()));
        assertEquals(1, bids.getAdapter().getItemCount());
        assertEquals(bidId, ((com.sydero.bbapp.bean.BiddInfoBean) ((BiddingInfoListAdapter) bids.getAdapter()).getDatas().get(0)).getId());
        assertEquals(View.GONE, Screens.rows(bids).get(0).findViewById(R.id.btn_select).getVisibility());
    }
}
