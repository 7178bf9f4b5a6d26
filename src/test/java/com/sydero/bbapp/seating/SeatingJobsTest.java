package com.sydero.bbapp.seating;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.seating.AddTableActivity;
import com.sydero.bbapp.activity.seating.AddTableGuestActivity;
import com.sydero.bbapp.activity.seating.SeatingListActivity;
import com.sydero.bbapp.activity.seating.TableGuestListActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seating plan (issue 8): tables and figures, search and sorts, delete, add and edit a table, guests' diets. */
@RunWith(RobolectricTestRunner.class)
public class SeatingJobsTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /** The tools hub's "Seating Plan" tile, as a user reaches the seating list. */
    private static SeatingListActivity openSeating() {
        ToolsTaskActivity tools = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        Screens.rowWith(tools.findViewById(R.id.rv_tools), "Seating Plan").findViewById(R.id.layout_type).performClick();
        SeatingListActivity seating = Screens.next(tools, SeatingListActivity.class);
        waitUntil("the tables and figures show", () -> !tables(seating).isEmpty() && !figures(seating).isEmpty());
        return seating;
    }

    private static List<String> tables(SeatingListActivity seating) {
        List<String> names = new ArrayList<>();
        for (View row : Screens.rows(seating.findViewById(R.id.rv_list))) {
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The statistics grid, label to figure. */
    private static Map<String, String> figures(SeatingListActivity seating) {
        Map<String, String> out = new LinkedHashMap<>();
        for (List<String> cell : Screens.allTexts(seating.findViewById(R.id.rv_total_guest))) {
            if (cell.size() == 2) {
                out.put(cell.get(0), cell.get(1));
            }
        }
        return out;
    }

    private static View card(SeatingListActivity seating, String table) {
        return Screens.rowWith(seating.findViewById(R.id.rv_list), table);
    }

    /** Taps the view showing this text (or the clickable box around it). */
    private static void tap(Activity a, String text) {
        for (View v : Screens.textViews(a.getWindow().getDecorView())) {
            if (text.equals(((TextView) v).getText().toString())) {
                while (!v.isClickable()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks a seat count (8 to 19) from the drop-down; the first tap only builds it (a known oddity). */
    private static void pickSeats(AddTableActivity add, int seats) {
        Screens.rows(add.findViewById(R.id.rv_list));
        add.findViewById(R.id.et_seatNum).performClick();
        add.findViewById(R.id.et_seatNum).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        shadowOf((ListView) window.findViewById(R.id.weindow_tuanlist)).performItemClick(seats - 8);
    }

    /** Opens the guest picker from the first empty slot, and answers it with "don't choose" or the named guest. */
    private static void fillSlot(AddTableActivity add, String guest) {
        RecyclerView slots = add.findViewById(R.id.rv_list);
        Screens.rowWith(slots, "Select Guest").performClick();
        Screens.Started<AddTableGuestActivity> pick = Screens.nextForResult(add, AddTableGuestActivity.class);
        RecyclerView rv = pick.activity.findViewById(R.id.rv_list);
        waitUntil("the guests show", () -> rv.getAdapter().getItemCount() > 1);
        if (guest == null) {
            Screens.rows(rv).get(0).findViewById(R.id.cb_dontchoose).performClick();
        } else {
            search(Screens.rows(rv).get(0).findViewById(R.id.et_search), guest);
            waitUntil("the search shows only " + guest, () -> rv.getAdapter().getItemCount() == 2);
            View row = Screens.rows(rv).get(1);
            assertEquals(guest, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            row.findViewById(R.id.cb_select).performClick();
        }
        pick.activity.findViewById(R.id.btn_black).performClick();
        Screens.returnResult(add, pick);
    }

    private static void submit(SeatingListActivity seating, Screens.Started<AddTableActivity> add) {
        add.activity.getRight_title().performClick();
        waitUntil("the table is saved", () -> add.activity.isFinishing());
        Screens.returnResult(seating, add);
    }

    private static String diet(String guestId) {
        JsonObject g = store().find("guests", guestId);
        return g.get("diet").getAsString() + "/" + g.get("others").getAsString();
    }

    @Test
    public void tablesFiguresSearchSortsAndDelete() {
        SeatingListActivity seating = openSeating();
        // seed: Table 1 (10 seats: Mary vegetarian, Peter), Table 2 (8 seats: Siti halal, Linda "No seafood")
        assertEquals("[2, Table 1, (!8 Seats Empty), Edit, Delete, Special Diet 1]",
                Screens.texts(card(seating, "Table 1")).subList(0, 6).toString());
        assertTrue(Screens.texts(card(seating, "Table 1")).contains("Family table near the stage"));
        assertEquals("(!6 Seats Empty)", ((TextView) card(seating, "Table 2").findViewById(R.id.tv_phone)).getText().toString());
        // 9 guests: 6 confirmed (4 seated), 2 pending, 1 not attending
        assertEquals("{Total Guests:=9, Total Table:=2, Confirmed Guest:=6, Pending Guest:=2, No Attendees:=1, "
                + "Unassigned Attendees:=2, Assigned Seats:=4, Halal:=2, Empty Seats:=14, Vegetarian:=1, Others:=1}",
                figures(seating).toString());

        assertEquals("[Table 2, Table 1]", tables(seating).toString());
        tap(seating, "Table name");
        waitUntil("names ascending", () -> "[Table 1, Table 2]".equals(tables(seating).toString()));
        tap(seating, "Seats");
        waitUntil("fewest seats first", () -> "[Table 2, Table 1]".equals(tables(seating).toString()));
        tap(seating, "Seats");
        waitUntil("most seats first", () -> "[Table 1, Table 2]".equals(tables(seating).toString()));

        search(seating.findViewById(R.id.et_search), "Siti");
        waitUntil("only Siti's table", () -> "[Table 2]".equals(tables(seating).toString()));
        seating.findViewById(R.id.img_delete).performClick();
        waitUntil("every table again", () -> tables(seating).size() == 2);

        card(seating, "Table 1").findViewById(R.id.iv_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("Table 1 is deleted", () -> "[Table 2]".equals(tables(seating).toString()));
        assertEquals(null, store().find("tables", "1"));
        assertEquals("", store().find("guests", "1").get("table_id").getAsString());
        waitUntil("the figures follow", () -> "4".equals(figures(seating).get("Unassigned Attendees:")));
        assertEquals("1/2/6", figures(seating).get("Total Table:") + "/" + figures(seating).get("Assigned Seats:")
                + "/" + figures(seating).get("Empty Seats:"));
    }

    @Test
    public void addTableNeedsNameAndSeatsAndSeatsThePickedGuest() {
        SeatingListActivity seating = openSeating();
        tap(seating, "Add Table");
        Screens.Started<AddTableActivity> add = Screens.nextForResult(seating, AddTableActivity.class);
        add.activity.getRight_title().performClick();
        assertEquals("Please enter the table name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.activity.findViewById(R.id.et_tableName)).setText("Table 3");
        add.activity.getRight_title().performClick();
        assertEquals("please enter No.of seats", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store().where("tables", "user_id", "1").size());

        pickSeats(add.activity, 10);
        fillSlot(add.activity, "Henry Lim");
        RecyclerView slots = add.activity.findViewById(R.id.rv_list);
        Screens.rowWith(slots, "Henry Lim");
        // a second slot, answered with "don't choose": it stays empty and is not saved
        Screens.rows(slots).get(2).findViewById(R.id.img_add_guest).performClick();
        fillSlot(add.activity, null);
        Screens.rowWith(slots, "Select Guest");
        submit(seating, add);

        JsonObject t = store().where("tables", "table_name", "Table 3").get(0);
        assertEquals("10", t.get("seats").getAsString());
        assertEquals(1, store().where("guests", "table_id", t.get("id").getAsString()).size());
        assertEquals(t.get("id").getAsString(), store().find("guests", "7").get("table_id").getAsString());
        waitUntil("the list shows the new table", () -> tables(seating).contains("Table 3"));
        assertEquals("1", ((TextView) card(seating, "Table 3").findViewById(R.id.iv_table_num)).getText().toString());
        assertEquals("(!9 Seats Empty)", ((TextView) card(seating, "Table 3").findViewById(R.id.tv_phone)).getText().toString());
    }

    /** The seats a table holds: editing its seat count keeps its guests and their diets; the empty seats follow. */
    @Test
    public void seatsOfATableAndTheFigures() {
        SeatingListActivity seating = openSeating();
        card(seating, "Table 2").findViewById(R.id.tv_edit).performClick();
        Screens.Started<AddTableActivity> edit = Screens.nextForResult(seating, AddTableActivity.class);
        RecyclerView slots = edit.activity.findViewById(R.id.rv_list);
        waitUntil("the table shows", () -> Screens.allTexts(slots).toString().contains("Linda Lim")
                && "8".equals(((TextView) edit.activity.findViewById(R.id.et_seatNum)).getText().toString()));
        assertEquals("Table 2", ((EditText) edit.activity.findViewById(R.id.et_tableName)).getText().toString());
        pickSeats(edit.activity, 12);
        submit(seating, edit);

        assertEquals("12", store().find("tables", "2").get("seats").getAsString());
        assertEquals("halal/", diet("3"));
        assertEquals("others/No seafood", diet("6"));
        waitUntil("the card follows", () -> "(!10 Seats Empty)".equals(
                ((TextView) card(seating, "Table 2").findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals("18", figures(seating).get("Empty Seats:"));
        assertEquals("2", figures(seating).get("Unassigned Attendees:"));
    }

    private static TableGuestListActivity openDetail(SeatingListActivity seating, String table) {
        card(seating, table).findViewById(R.id.detailed_info).performClick();
        TableGuestListActivity detail = Screens.nextForResult(seating, TableGuestListActivity.class).activity;
        waitUntil("the guests show", () -> ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        return detail;
    }

    private static boolean checked(TableGuestListActivity detail, String guest, int option) {
        return ((CheckedTextView) Screens.rowWith(detail.findViewById(R.id.rv_list), guest).findViewById(option)).isChecked();
    }

    @Test
    public void specialDietsSaveAndShowAgain() {
        SeatingListActivity seating = openSeating();
        TableGuestListActivity detail = openDetail(seating, "Table 1");
        assertEquals("Table 1", detail.getTop_title().getText().toString());
        assertTrue(checked(detail, "Mary Tan", R.id.tv_vegetarian) && checked(detail, "Peter Tan", R.id.tv_cancel));
        RecyclerView rv = detail.findViewById(R.id.rv_list);
        Screens.rowWith(rv, "Mary Tan").findViewById(R.id.tv_muslim).performClick();
        View peter = Screens.rowWith(rv, "Peter Tan");
        peter.findViewById(R.id.tv_others).performClick();
        ((EditText) peter.findViewById(R.id.et_others)).setText("Nut allergy");
        detail.findViewById(R.id.btn_black).performClick();
        waitUntil("the diets are saved", detail::isFinishing);
        assertEquals("halal/", diet("1"));
        assertEquals("others/Nut allergy", diet("2"));

        TableGuestListActivity again = openDetail(seating, "Table 1");
        assertTrue(checked(again, "Mary Tan", R.id.tv_muslim) && checked(again, "Peter Tan", R.id.tv_others));
        View row = Screens.rowWith(again.findViewById(R.id.rv_list), "Peter Tan");
        assertEquals("Nut allergy", ((EditText) row.findViewById(R.id.et_others)).getText().toString());
        Screens.rowWith(again.findViewById(R.id.rv_list), "Mary Tan").findViewById(R.id.tv_vegetarian).performClick();
        row.findViewById(R.id.tv_cancel).performClick();
        again.findViewById(R.id.btn_black).performClick();
        waitUntil("the diets are saved", again::isFinishing);
        assertEquals("vegetarian_food/", diet("1"));
        assertEquals("/", diet("2"));
    }

    /** "Add Guest" on an empty table's detail seats the guest at THAT table. */
    @Test
    public void addGuestFromAnEmptyTablesDetail() {
        JsonObject empty = new JsonObject();
        empty.addProperty("user_id", "1");
        empty.addProperty("table_name", "Table 3");
        empty.addProperty("seats", "8");
        empty.addProperty("notes", "");
        String id = store().insert("tables", empty).get("id").getAsString();
        SeatingListActivity seating = openSeating();
        card(seating, "Table 3").findViewById(R.id.detailed_info).performClick();
        Screens.Started<TableGuestListActivity> detail = Screens.nextForResult(seating, TableGuestListActivity.class);
        TextView button = detail.activity.findViewById(R.id.btn_black);
        waitUntil("the empty table offers Add Guest", () -> "Add Guest".equals(button.getText().toString()));
        button.performClick();
        Screens.Started<AddTableActivity> add = Screens.nextForResult(detail.activity, AddTableActivity.class);
        waitUntil("the table shows", () -> "Table 3".equals(((EditText) add.activity.findViewById(R.id.et_tableName)).getText().toString()));
        RecyclerView slots = add.activity.findViewById(R.id.rv_list);
        List<View> rows = Screens.rows(slots);
        rows.get(rows.size() - 1).findViewById(R.id.img_add_guest).performClick();
        fillSlot(add.activity, "Aisha Noor");
        add.activity.getRight_title().performClick();
        waitUntil("the guest is saved", () -> add.activity.isFinishing());

        assertEquals(3, store().where("tables", "user_id", "1").size());
        assertEquals(id, store().find("guests", "9").get("table_id").getAsString());
        Screens.returnResult(detail.activity, add);
        RecyclerView rv = detail.activity.findViewById(R.id.rv_list);
        waitUntil("the detail shows her", () -> Screens.allTexts(rv).toString().contains("Aisha Noor"));
        assertTrue(checked(detail.activity, "Aisha Noor", R.id.tv_muslim));
        assertEquals("Complete", button.getText().toString());
    }
}
