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
import java.util.stream.Collectors;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seating plan: tables and figures, search and sorts, delete, add and edit a table, guests' diets. */
@RunWith(RobolectricTestRunner.class)
public class SeatingJobsTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /** The tools hub's "Seating Plan" tile, as a user reaches the seating list. */
    private static SeatingListActivity openSeating() {
        // Builds the tools hub directly and taps its seating tile, then waits until the table list
        // is more than the two characters of "[]" and the statistics grid has at least one label
        // and figure pair.
        ToolsTaskActivity tools = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        Screens.rowWith(tools.findViewById(R.id.rv_tools), "Seating Plan").findViewById(R.id.layout_type).performClick();
        SeatingListActivity seating = Screens.next(tools, SeatingListActivity.class);
        waitUntil("the tables and figures show", () -> tables(seating).length() > 2 && !figures(seating).isEmpty());
        return seating;
    }

    private static String tables(SeatingListActivity seating) {
        // Takes the second text of each list row, the table name, and joins them as a list string;
        // a card whose texts begin "2, Table 1" contributes "Table 1".
        return Screens.allTexts(seating.findViewById(R.id.rv_list)).stream().map(row -> row.get(1)).collect(Collectors.toList()).toString();
    }

    /** The statistics grid, label to figure. */
    private static Map<String, String> figures(SeatingListActivity seating) {
        // Keeps only grid cells with exactly two texts, label then figure; a repeated label keeps
        // its first figure, and LinkedHashMap preserves the grid order that the full-map assertion
        // relies on.
        return Screens.allTexts(seating.findViewById(R.id.rv_total_guest)).stream().filter(cell -> cell.size() == 2)
                .collect(Collectors.toMap(cell -> cell.get(0), cell -> cell.get(1), (a, b) -> a, LinkedHashMap::new));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds the list card containing the table's name.
     */
    private static View card(SeatingListActivity seating, String table) {
        return Screens.rowWith(seating.findViewById(R.id.rv_list), table);
    }

    /** Taps the view showing this text (or the clickable box around it). */
    private static void tap(Activity a, String text) {
        // Takes the first TextView in the whole window whose text matches exactly, then climbs to
        // the first clickable ancestor, since the label itself may not handle clicks.
        View v = Screens.textViews(a.getWindow().getDecorView()).stream()
                .filter(t -> text.equals(((TextView) t).getText().toString())).findFirst().get();
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void search(EditText field, String text) {
        field.setText(text);
        // Firing the search IME action after setting the text acts like pressing the keyboard's
        // search key, which the search field responds to.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks a seat count (8 to 19) from the drop-down. */
    private static void pickSeats(AddTableActivity add, int seats) {
        Screens.rows(add.findViewById(R.id.rv_list));
        add.findViewById(R.id.et_seatNum).performClick();
        // The drop-down's content is measured 1080 px wide and at most 1920 px high, then laid out
        // so the ListView has rows to click.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        // The list starts at 8 seats, so position is seats - 8: 10 seats is position 2 and 12 is
        // position 4.
        shadowOf((ListView) window.findViewById(R.id.weindow_tuanlist)).performItemClick(seats - 8);
    }

    /** What each guest slot shows (the rows between the table's fields and "+ Add"). */
    private static List<List<String>> slots(AddTableActivity add) {
        RecyclerView rv = add.findViewById(R.id.rv_list);
        Screens.rows(rv);
        List<List<String>> out = new ArrayList<>();
        // Position 0 holds the table's own fields and the last position the "+ Add" row, so only
        // positions 1 to count - 2 are slots; a count of 3 yields just position 1.
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) {
            out.add(Screens.texts(rv.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    /** Opens the guest picker from the first slot, and answers it with "don't choose" or the named guest. */
    private static void fillSlot(AddTableActivity add, String guest) {
        RecyclerView slots = add.findViewById(R.id.rv_list);
        Screens.rows(slots);
        // The picker is always opened from adapter position 1, the first slot.
        slots.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.Started<AddTableGuestActivity> pick = Screens.nextForResult(add, AddTableGuestActivity.class);
        RecyclerView rv = pick.activity.findViewById(R.id.rv_list);
        // More than one row means guests have loaded beyond the first row, which holds the search
        // field and the "don't choose" box.
        waitUntil("the guests show", () -> rv.getAdapter().getItemCount() > 1);
        if (guest == null) {
            Screens.rows(rv).get(0).findViewById(R.id.cb_dontchoose).performClick();
        } else {
            search(Screens.rows(rv).get(0).findViewById(R.id.et_search), guest);
            // Two rows means the header plus exactly one matching guest, which must be the named
            // one.
            waitUntil("the search shows only " + guest, () -> rv.getAdapter().getItemCount() == 2);
            assertEquals(guest, text(Screens.rows(rv).get(1), R.id.tv_name));
            Screens.rows(rv).get(1).findViewById(R.id.cb_select).performClick();
        }
        // The picker's bottom button confirms the choice; only then is its result handed back to
        // the table screen.
        pick.activity.findViewById(R.id.btn_black).performClick();
        Screens.returnResult(add, pick);
    }

    /**
     * The right title button saves the table; the result is returned to whichever screen started
     * it, the list or a table's detail.
     */
    private static void submit(Activity from, Screens.Started<AddTableActivity> add) {
        add.activity.getRight_title().performClick();
        waitUntil("the table is saved", () -> add.activity.isFinishing());
        Screens.returnResult(from, add);
    }

    private static String diet(String guestId) {
        JsonObject g = store().find("guests", guestId);
        // Joins the stored diet and its free text with a slash, so "halal/" means no extra text
        // and "/" means both are blank.
        return g.get("diet").getAsString() + "/" + g.get("others").getAsString();
    }

    @Test
    public void tablesFiguresSearchSortsAndDelete() {
        SeatingListActivity seating = openSeating();
        // seed: Table 1 (10 seats: Mary vegetarian, Peter), Table 2 (8 seats: Siti halal, Linda "No seafood")
        assertEquals("[2, Table 1, (!8 Seats Empty), Edit, Delete, Special Diet 1]",
                Screens.texts(card(seating, "Table 1")).subList(0, 6).toString());
        assertTrue(Screens.texts(card(seating, "Table 1")).contains("Family table near the stage"));
        assertEquals("(!6 Seats Empty)", text(card(seating, "Table 2"), R.id.tv_phone));
        // 9 guests: 6 confirmed (4 seated), 2 pending, 1 not attending
        assertEquals("{Total Guests:=9, Total Table:=2, Confirmed Guest:=6, Pending Guest:=2, No Attendees:=1, "
                + "Unassigned Attendees:=2, Assigned Seats:=4, Halal:=2, Empty Seats:=14, Vegetarian:=1, Others:=1}",
                figures(seating).toString());

        // By default Table 2 comes first; sorting by name puts Table 1 first, and sorting by seats
        // puts the 8-seat Table 2 before the 10-seat Table 1.
        assertEquals("[Table 2, Table 1]", tables(seating));
        tap(seating, "Table name");
        waitUntil("names ascending", () -> "[Table 1, Table 2]".equals(tables(seating)));
        tap(seating, "Seats");
        waitUntil("fewest seats first", () -> "[Table 2, Table 1]".equals(tables(seating)));

        // Searching by a guest's name narrows the list to the table she sits at; the clear icon
        // brings back every table.
        search(seating.findViewById(R.id.et_search), "Siti");
        waitUntil("only Siti's table", () -> "[Table 2]".equals(tables(seating)));
        seating.findViewById(R.id.img_delete).performClick();
        waitUntil("every table again", () -> tables(seating).contains("Table 1"));

        // Deleting Table 1 clears table_id on its guests, so unassigned attendees go from 2 to 4
        // and one table remains with 2 assigned and 8 - 2 = 6 empty seats.
        card(seating, "Table 1").findViewById(R.id.iv_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("Table 1 is deleted", () -> "[Table 2]".equals(tables(seating)));
        assertEquals("", store().find("guests", "1").get("table_id").getAsString());
        waitUntil("the figures follow", () -> "4".equals(figures(seating).get("Unassigned Attendees:")));
        assertEquals("1/2/6", figures(seating).get("Total Table:") + "/" + figures(seating).get("Assigned Seats:")
                + "/" + figures(seating).get("Empty Seats:"));
    }

    /** A new table needs a name and seats; an empty one's detail offers "Add Guest", which seats the guest THERE. */
    @Test
    public void addTableThenAddGuestFromItsDetail() {
        SeatingListActivity seating = openSeating();
        // The validation checks the name before the seat count, and neither refused attempt adds a
        // record, so there are still two tables.
        tap(seating, "Add Table");
        Screens.Started<AddTableActivity> add = Screens.nextForResult(seating, AddTableActivity.class);
        add.activity.getRight_title().performClick();
        assertEquals("Please enter the table name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.activity.findViewById(R.id.et_tableName)).setText("Table 3"); // and no seats
        add.activity.getRight_title().performClick();
        assertEquals("please enter No.of seats", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store().where("tables", "user_id", "1").size());
        pickSeats(add.activity, 10);
        fillSlot(add.activity, null); // "don't choose": the slot stays empty
        assertEquals("[[Select Guest]]", slots(add.activity).toString());
        submit(seating, add);
        JsonObject t = store().where("tables", "table_name", "Table 3").get(0);
        String id = t.get("id").getAsString();
        // The new table stores 10 seats and no guest carries its id, since the only slot was left
        // empty.
        assertEquals("10/0", t.get("seats").getAsString() + "/" + store().where("guests", "table_id", id).size());
        waitUntil("the list shows the new table", () -> tables(seating).contains("Table 3"));
        assertEquals("(!10 Seats Empty)", text(card(seating, "Table 3"), R.id.tv_phone));

        // An empty table's detail button reads "Add Guest"; it opens the same AddTableActivity for
        // editing.
        Screens.Started<TableGuestListActivity> detail = openDetail(seating, "Table 3", "Add Guest");
        TextView button = detail.activity.findViewById(R.id.btn_black);
        button.performClick();
        Screens.Started<AddTableActivity> edit = Screens.nextForResult(detail.activity, AddTableActivity.class);
        waitUntil("the table shows", () -> "Table 3".equals(text(edit.activity.getWindow().getDecorView(), R.id.et_tableName)));
        List<View> rows = Screens.rows(edit.activity.findViewById(R.id.rv_list));
        // The last row's add icon adds a slot, which fillSlot then fills with the named guest at
        // position 1.
        rows.get(rows.size() - 1).findViewById(R.id.img_add_guest).performClick();
        fillSlot(edit.activity, "Henry Lim");
        assertEquals("[[Henry Lim, henry@mail.test, 90000007]]", slots(edit.activity).toString());
        submit(detail.activity, edit);
        assertEquals(3, store().where("tables", "user_id", "1").size());
        // Guest "7" is seated at the new table and not at a fresh one, since the table count is
        // still three.
        assertEquals(id, store().find("guests", "7").get("table_id").getAsString());
        waitUntil("the detail shows him", () -> Screens.allTexts(detail.activity.findViewById(R.id.rv_list)).toString().contains("Henry Lim"));
        // Once the table has a guest, the detail button reads "Complete".
        assertEquals("Complete", button.getText().toString());
    }

    /** The seats a table holds: editing its seat count keeps its guests and their diets; the empty seats follow. */
    @Test
    public void seatsOfATableAndTheFigures() {
        SeatingListActivity seating = openSeating();
        card(seating, "Table 2").findViewById(R.id.tv_edit).performClick();
        Screens.Started<AddTableActivity> edit = Screens.nextForResult(seating, AddTableActivity.class);
        RecyclerView slots = edit.activity.findViewById(R.id.rv_list);
        // The edit screen fills its fields after loading, so the test waits for a seated guest and
        // the seat count "8" before changing anything.
        waitUntil("the table shows", () -> Screens.allTexts(slots).toString().contains("Linda Lim")
                && "8".equals(text(slots, R.id.et_seatNum)));
        assertEquals("Table 2", text(edit.activity.getWindow().getDecorView(), R.id.et_tableName));
        pickSeats(edit.activity, 12);
        submit(seating, edit);

        // The seat count changes from 8 to 12 while guests "3" and "6" keep their stored diets.
        assertEquals("12", store().find("tables", "2").get("seats").getAsString());
        assertEquals("halal/", diet("3"));
        assertEquals("others/No seafood", diet("6"));
        // 12 seats less 2 guests gives 10 empty on the card, and the grid's empty seats rise from
        // 14 by 4 to 18.
        waitUntil("the card follows", () -> "(!10 Seats Empty)".equals(text(card(seating, "Table 2"), R.id.tv_phone)));
        assertEquals("18", figures(seating).get("Empty Seats:"));
    }

    /**
     * Opens a table's detail and waits until its button shows the expected text; unless that is
     * "Add Guest", the guest list must also have rows.
     */
    private static Screens.Started<TableGuestListActivity> openDetail(SeatingListActivity seating, String table, String button) {
        card(seating, table).findViewById(R.id.detailed_info).performClick();
        Screens.Started<TableGuestListActivity> detail = Screens.nextForResult(seating, TableGuestListActivity.class);
        waitUntil("the table's guests show", () -> text(detail.activity.getWindow().getDecorView(), R.id.btn_black).equals(button)
                && (button.equals("Add Guest") || ((RecyclerView) detail.activity.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0));
        return detail;
    }

    private static boolean checked(TableGuestListActivity detail, String guest, int option) {
        return ((CheckedTextView) Screens.rowWith(detail.findViewById(R.id.rv_list), guest).findViewById(option)).isChecked();
    }

    @Test
    public void specialDietsSaveAndShowAgain() {
        SeatingListActivity seating = openSeating();
        TableGuestListActivity detail = openDetail(seating, "Table 1", "Complete").activity;
        assertEquals("Table 1", detail.getTop_title().getText().toString());
        assertTrue(checked(detail, "Mary Tan", R.id.tv_vegetarian) && checked(detail, "Peter Tan", R.id.tv_cancel));
        RecyclerView rv = detail.findViewById(R.id.rv_list);
        // Choosing the halal option for Mary is stored as "halal"; Peter's other option is stored
        // with the typed text.
        Screens.rowWith(rv, "Mary Tan").findViewById(R.id.tv_muslim).performClick();
        View peter = Screens.rowWith(rv, "Peter Tan");
        peter.findViewById(R.id.tv_others).performClick();
        ((EditText) peter.findViewById(R.id.et_others)).setText("Nut allergy");
        detail.findViewById(R.id.btn_black).performClick();
        waitUntil("the diets are saved", detail::isFinishing);
        assertEquals("halal/", diet("1"));
        assertEquals("others/Nut allergy", diet("2"));

        TableGuestListActivity again = openDetail(seating, "Table 1", "Complete").activity;
        assertTrue(checked(again, "Mary Tan", R.id.tv_muslim) && checked(again, "Peter Tan", R.id.tv_others));
        View row = Screens.rowWith(again.findViewById(R.id.rv_list), "Peter Tan");
        assertEquals("Nut allergy", text(row, R.id.et_others));
        // Choosing vegetarian is stored as "vegetarian_food", and the cancel option clears both
        // parts of Peter's diet to "/".
        Screens.rowWith(again.findViewById(R.id.rv_list), "Mary Tan").findViewById(R.id.tv_vegetarian).performClick();
        row.findViewById(R.id.tv_cancel).performClick();
        again.findViewById(R.id.btn_black).performClick();
        waitUntil("the diets are saved", again::isFinishing);
        assertEquals("vegetarian_food/", diet("1"));
        assertEquals("/", diet("2"));
    }
}
