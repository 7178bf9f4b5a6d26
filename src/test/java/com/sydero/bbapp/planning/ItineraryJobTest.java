/*
 * Drives the itinerary screens under Robolectric against the ApiStandIn store, acting as a user
 * would: it opens the agenda list, types into the edit screen, picks a time in the dialog and taps
 * the toolbar's add action. The list starts each edit screen for a result. Each flow therefore
 * ends by handing that result back with Screens.returnResult, then waits for the list to reload.
 * Each check looks at both the "process" records in the store and what the list rows show. User
 * "1" starts with three items and user "2" with none.
 */
package com.sydero.bbapp.planning;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.process.AgendaProcessActivity;
import com.sydero.bbapp.activity.process.EditProcessActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Itinerary: the list, adding, editing and deleting an item (AgendaProcessActivity, EditProcessActivity). */
@RunWith(RobolectricTestRunner.class)
public class ItineraryJobTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /**
     * Builds the list through its whole lifecycle, then blocks until the adapter holds exactly as
     * many rows as the store has "process" records for user "1", so no test reads rows before the
     * load ends.
     */
    private static AgendaProcessActivity openList() {
        AgendaProcessActivity list = Robolectric.buildActivity(AgendaProcessActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_action);
        waitUntil("the itinerary shows", () -> rv.getAdapter().getItemCount() == store().where("process", "user_id", "1").size());
        return list;
    }

    /**
     * Fills the three text fields the edit screen validates; the fourth value, the time, is set
     * only through pickTime.
     */
    private static void type(EditProcessActivity edit, String title, String matters, String people) {
        ((EditText) edit.findViewById(R.id.tv_title)).setText(title);
        ((EditText) edit.findViewById(R.id.et_action)).setText(matters);
        ((EditText) edit.findViewById(R.id.tv_personal)).setText(people);
    }

    /**
     * Clicking the time layout must show a TimePickerDialog as the latest dialog, or the cast
     * fails; updateTime and the positive button stand in for a user choosing and confirming, so
     * (14, 5) shows "14:05".
     */
    private static void pickTime(EditProcessActivity edit, int hour, int minute) {
        edit.findViewById(R.id.layout_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addEditAndDeleteAnItem() {
        AgendaProcessActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_action);
        // Finding the seeded "Tea ceremony" row checks that the list loaded its seed before
        // anything is added.
        Screens.rowWith(rv, "Tea ceremony");

        // add
        list.findViewById(R.id.fb_add).performClick();
        // The add button starts the edit screen for a result; nextForResult hands back that
        // activity so the test can drive it and later return its result.
        Screens.Started<EditProcessActivity> add = Screens.nextForResult(list, EditProcessActivity.class);
        type(add.activity, "Church blessing", "Vows and rings", "Couple, pastor");
        pickTime(add.activity, 14, 5);
        assertEquals("14:05", ((TextView) add.activity.findViewById(R.id.tv_time)).getText().toString());
        // The same toolbar action, action_add, saves both a new item and an edited one.
        Screens.tapMenu(add.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the item is saved", () -> add.activity.isFinishing());
        assertEquals(AppConfig.RequestCode_UpdataInfo, shadowOf(add.activity).getResultCode());
        // The new record is found by title; its id is kept so the edit and delete steps can check
        // the same record.
        JsonObject saved = store().where("process", "process_title", "Church blessing").get(0);
        assertEquals("14:05", saved.get("time").getAsString());
        assertEquals("Couple, pastor", saved.get("participant").getAsString());
        // The list reloads only once the edit screen's result reaches it, going from the three
        // seeded rows to 4.
        Screens.returnResult(list, add);
        waitUntil("the new item shows", () -> rv.getAdapter().getItemCount() == 4);
        View row = Screens.rowWith(rv, "Church blessing");

        // edit: open the item, tap its details, change the title
        row.findViewById(R.id.layout_process_type).performClick();
        View details = Screens.rowWith(rv, "Church blessing").findViewById(R.id.contentView);
        assertTrue(Screens.texts(details).contains("Vows and rings"));
        details.performClick();
        Screens.Started<EditProcessActivity> edit = Screens.nextForResult(list, EditProcessActivity.class);
        assertEquals("Church blessing", ((EditText) edit.activity.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) edit.activity.findViewById(R.id.tv_title)).setText("Church wedding");
        pickTime(edit.activity, 14, 30);
        Screens.tapMenu(edit.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the change is saved", () -> edit.activity.isFinishing());
        // Looking up the id from the add step proves the existing record was changed rather than a
        // second one created.
        assertEquals("Church wedding", store().find("process", saved.get("id").getAsString()).get("process_title").getAsString());
        Screens.returnResult(list, edit);
        waitUntil("the new title shows", () -> Screens.allTexts(rv).toString().contains("Church wedding"));

        // delete, confirmed in the dialog
        Screens.rowWith(rv, "Church wedding").findViewById(R.id.layout_process_type).performClick();
        // The delete flow opens the same edit screen from the details view; its delete layout asks
        // for confirmation, which confirmLatestDialog accepts.
        Screens.rowWith(rv, "Church wedding").findViewById(R.id.contentView).performClick();
        Screens.Started<EditProcessActivity> del = Screens.nextForResult(list, EditProcessActivity.class);
        del.activity.findViewById(R.id.layout_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("the item is deleted", () -> del.activity.isFinishing());
        // find returns null once the record is gone from the store.
        assertEquals(null, store().find("process", saved.get("id").getAsString()));
        Screens.returnResult(list, del);
        // After the deletion the list is back to the three seeded rows.
        waitUntil("the list drops it", () -> rv.getAdapter().getItemCount() == 3);
    }

    /** The edit screen shows the time as saved ("10:00"), and a new title alone keeps it. */
    @Test
    public void editingTheTitleKeepsTheTime() {
        // No time is picked in this test, so the "10:00" saved must come from the loaded record
        // and not from a fresh choice.
        AgendaProcessActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_action);
        Screens.rowWith(rv, "Tea ceremony").findViewById(R.id.layout_process_type).performClick();
        Screens.rowWith(rv, "Tea ceremony").findViewById(R.id.contentView).performClick();
        Screens.Started<EditProcessActivity> edit = Screens.nextForResult(list, EditProcessActivity.class);
        assertEquals("10:00", Screens.text(edit.activity, R.id.tv_time));
        ((EditText) edit.activity.findViewById(R.id.tv_title)).setText("Tea with both families");
        Screens.tapMenu(edit.activity.getActivity_main_toolbar(), R.id.action_add);
        waitUntil("the change is saved", () -> edit.activity.isFinishing());
        // The seeded record with id "2" still holds its time after only the title changed.
        assertEquals("10:00", store().find("process", "2").get("time").getAsString());
        Screens.returnResult(list, edit);
        waitUntil("the new title shows", () -> Screens.allTexts(rv).toString().contains("Tea with both families"));
        assertTrue(Screens.texts(Screens.rowWith(rv, "Tea with both families")).contains("10:00"));
    }

    /** All four fields are required: with one left blank nothing is sent and the user is told. */
    @Test
    public void aBlankFieldIsRefused() {
        // The people field is left blank to trigger the required-field check.
        AgendaProcessActivity list = openList();
        list.findViewById(R.id.fb_add).performClick();
        Screens.Started<EditProcessActivity> add = Screens.nextForResult(list, EditProcessActivity.class);
        type(add.activity, "Photo shoot", "Garden photos", "");
        pickTime(add.activity, 16, 0);
        Screens.tapMenu(add.activity.getActivity_main_toolbar(), R.id.action_add);
        // The check runs as soon as the action is tapped, so the toast can be read without
        // waiting; the store still holds three items and the screen stays open.
        assertEquals(add.activity.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());
        assertEquals(3, store().where("process", "user_id", "1").size());
        assertTrue(!add.activity.isFinishing());
    }


    /** With no items the empty view shows instead of the list. */
    @Test
    public void anEmptyItineraryShowsTheEmptyView() {
        // User "2" has no items; the list is built directly because openList would wait for a row
        // count that never changes.
        BaseApplication.user_id = "2";
        AgendaProcessActivity list = Robolectric.buildActivity(AgendaProcessActivity.class).setup().get();
        // "No data" is read from inside the pull layout while the RecyclerView itself is hidden.
        waitUntil("the empty view shows", () -> Screens.texts(list.findViewById(R.id.pull_layout)).contains("No data"));
        assertEquals(View.GONE, list.findViewById(R.id.rv_action).getVisibility());
    }
}
