/*
 * Walks the request-posting form in DamendPostActivity as user 1. A category is chosen through
 * ChooseCategoryActivity, then post is pressed after each field is filled, so incomplete forms are
 * refused until a complete one adds exactly one demands row. chooseFirstCategory does the round
 * trip by hand: it builds the chooser from the intent the form started and feeds the chooser's
 * result back with receiveResult, since Robolectric does not carry results between activities by
 * itself. The second test checks that this round trip keeps text already typed in the content box
 * while the hint changes to the category's tip.
 */
package com.sydero.bbapp.activity.demand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.kotlinapp.activity.DamendPostActivity;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a quote request: category with its tips, date, title, content, budget; empty fields refused. */
@RunWith(RobolectricTestRunner.class)
public class PostDemandJobTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    @Test
    public void postRequest_checksEachFieldAndSavesTheRequest() {
        // An empty data bundle opens the form for a new request.
        Intent open = new Intent().putExtra("data", new Bundle());
        DamendPostActivity a = Robolectric.buildActivity(DamendPostActivity.class, open).setup().get();
        // The row count taken before posting lets each refusal be checked as no new row.
        int before = store().rows("demands").size();

        // choose the category: the chooser lists the categories the board sent
        ChooseCategoryActivity chooser = chooseFirstCategory(a);
        assertTrue(chooser.isFinishing());
        // The chooser finishes with RequestCode_UpdataInfo as its result code, which is then
        // handed back to the form.
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(chooser).getResultCode());
        assertEquals("Bridal Studio", ((TextView) a.findViewById(R.id.tv_choosetType)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_tips).getVisibility());

        // title still empty: refused
        ((EditText) a.findViewById(R.id.et_Content)).setText("Full-day bridal make-up and two gowns");
        a.findViewById(R.id.btn_post).performClick();
        // With content filled but the title empty, post shows the please_et_content toast.
        assertEquals(a.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_requestTitle)).setText("Bridal studio for June");
        // no date yet: refused
        a.findViewById(R.id.btn_post).performClick();
        assertEquals(before, store().rows("demands").size());
        a.findViewById(R.id.layout_chooseDate).performClick();
        // The date picker opens as a popup window. Confirming it unchanged fills tv_chooseDate
        // with whatever date it showed, so the test only checks that the text is not empty.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        String date = ((TextView) a.findViewById(R.id.tv_chooseDate)).getText().toString();
        assertTrue(date, !date.isEmpty());

        ((EditText) a.findViewById(R.id.et_minBudget)).setText("2000");
        // With only the minimum budget filled, post is still refused and no row is added.
        a.findViewById(R.id.btn_post).performClick();
        assertEquals(before, store().rows("demands").size());
        ((EditText) a.findViewById(R.id.et_maxBudget)).setText("3500");
        // Once the maximum budget is filled too, the form is complete and the post goes through.
        a.findViewById(R.id.btn_post).performClick();

        // The save completes after the click returns, so the wait lasts until the row count has
        // grown by one.
        waitUntil("the request is saved", () -> store().rows("demands").size() == before + 1);
        List<JsonObject> mine = store().where("demands", "title", "Bridal studio for June");
        assertEquals(1, mine.size());
        assertEquals("1", mine.get(0).get("user_id").getAsString());
        // The first chooser row, shown as Bridal Studio, is stored as category 1.
        assertEquals("1", mine.get(0).get("category").getAsString());
        // max_money is parsed as a double, so both 3500 and 3500.0 pass.
        assertEquals(3500, Double.parseDouble(mine.get(0).get("max_money").getAsString()), 0);
        // the loading dialog may still be the latest one when the row is saved
        waitUntil("the confirmation shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the dialog finishes the form with the same result code the chooser used.
        done.findViewById(R.id.text_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(a).getResultCode());
    }

    @Test
    public void choosingACategoryKeepsTheTypedContent() {
        DamendPostActivity a = Robolectric.buildActivity(DamendPostActivity.class, new Intent().putExtra("data", new Bundle())).setup().get();
        EditText content = a.findViewById(R.id.et_Content);
        content.setText("Full-day bridal make-up and two gowns");
        chooseFirstCategory(a);

        assertEquals("Full-day bridal make-up and two gowns", content.getText().toString());
        assertEquals("Tell the studios what your package should include", content.getHint().toString());
    }

    /** Opens the category chooser once the board's categories arrive, taps its first row and hands its result back. */
    private static ChooseCategoryActivity chooseFirstCategory(DamendPostActivity a) {
        // Each poll taps the chooser opener and takes the intent it started. The poll succeeds
        // once the json handed over lists Bridal Studio, which means the categories have arrived.
        waitUntil("categories arrive", () -> {
            a.findViewById(R.id.layout_chooseType).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            return chooser.getBundleExtra("data").getString("json").contains("Bridal Studio");
        });
        // A fresh tap after the wait supplies the intent used below, because each poll has already
        // taken the intent it started.
        a.findViewById(R.id.layout_chooseType).performClick();
        Intent chooserIntent = shadowOf(a).getNextStartedActivity();
        ChooseCategoryActivity chooser = Robolectric.buildActivity(ChooseCategoryActivity.class, chooserIntent).setup().get();
        RecyclerView rows = chooser.findViewById(R.id.rv_list);
        // Laying out the rows creates the view holder for position 0 that the tap needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentView).performClick();
        // The chooser's result code and intent are delivered to the form as if the chooser had
        // returned on its own.
        shadowOf(a).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }
}
