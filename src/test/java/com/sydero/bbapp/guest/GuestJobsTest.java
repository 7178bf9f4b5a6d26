/*
 * Tests the guest list tool, opened from the tools hub. It covers totals by bride's and groom's
 * side and by relationship, search, filters, delete and edit after a second page, adding a guest
 * in two steps, saving with no event types, forms that keep their input while scrolled, and
 * managing relationships. Each test starts ApiStandIn with user_id "1". Helpers tap text buttons,
 * pick entries from popup lists and read the rows' names. Everything asynchronous is awaited with
 * waitUntil, and the tests check both the screen and rows in the store. A screen opened for a
 * result is answered with Screens.returnResult, so its opener can react.
 */
package com.sydero.bbapp.guest;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.guest.AddGuestActivity;
import com.sydero.bbapp.activity.guest.AddGuestNameActivity;
import com.sydero.bbapp.activity.guest.EditGuestActivity;
import com.sydero.bbapp.activity.guest.GuestListActivity;
import com.sydero.bbapp.activity.guest.GuestManagerActivity;
import com.sydero.bbapp.bean.GuestRelationshipBean;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.weiget.GuestEditLayout;
import com.sydero.bbapp.weiget.GuestSpinnerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Guest list: totals, filters and search; delete and edit after a load-more; adding in two steps; relationships. */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {

    @Before
    public void signedIn() {
        // Every test here works as user 1, whose guests and relationships are the stored ones the
        // checks refer to.
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /** Taps the text (a button drawn as text) that shows these words. */
    private static void tap(Activity a, String words) {
        // Searches all text views of the window for the first whose text equals words;
        // contentEquals also compares styled text. If none shows them, the test fails with an
        // AssertionError.
        Screens.textViews(a.getWindow().getDecorView()).stream().filter(v -> words.contentEquals(((TextView) v).getText()))
                .findFirst().orElseThrow(() -> new AssertionError("nothing shows " + words)).performClick();
    }

    /** The guest list as the tools hub opens it ("Guest List" tile), once its rows show. */
    private static GuestListActivity openList(int rows) {
        ToolsTaskActivity hub = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        Screens.rowWith(hub.findViewById(R.id.rv_tools), "Guest List").findViewById(R.id.layout_type).performClick();
        GuestListActivity list = Screens.next(hub, GuestListActivity.class);
        // Waits for exactly rows names, so a partly loaded list doesn't pass.
        waitUntil(rows + " guests show", () -> names(list).size() == rows);
        return list;
    }

    private static List<String> names(Activity list) {
        return Screens.rows(list.findViewById(R.id.rv_list)).stream()
                .map(row -> ((TextView) row.findViewById(R.id.tv_name)).getText().toString()).collect(Collectors.toList());
    }

    /** Picks entry pos of the drop-down list that shows last. */
    private static void pick(int pos) {
        // The latest popup's content is measured at full width and up to 1920 high, then laid out,
        // so its ListView has item views before performItemClick runs.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        shadowOf((ListView) window.findViewById(R.id.weindow_tuanlist)).performItemClick(pos);
    }

    /** Searches field (0 email, 1 contact, 2 name) for words; the list then shows only these names. */
    private static void search(GuestListActivity list, int field, String words, String... names) {
        // The field is chosen first from the search-type popup; sending IME_ACTION_SEARCH to the
        // box then runs the search, as the keyboard's search key would.
        list.findViewById(R.id.tv_search_type).performClick();
        pick(field);
        EditText box = list.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        showsOnly(list, names);
    }

    private static void showsOnly(GuestListActivity list, String... names) {
        waitUntil("the list shows " + Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
    }

    /** The texts these views of the screen show, joined by spaces. */
    private static String texts(Activity a, int... ids) {
        // Each id must name a TextView. The texts are joined with single spaces, so spaces inside
        // a text show up doubled in the expected strings.
        return Arrays.stream(ids).mapToObj(id -> ((TextView) a.findViewById(id)).getText().toString()).collect(Collectors.joining(" "));
    }

    private static String fields(JsonObject row, String... names) {
        // Reads each named field of a store row as a string; a field missing from the row ends in
        // a NullPointerException.
        return Arrays.stream(names).map(n -> row.get(n).getAsString()).collect(Collectors.joining(" "));
    }

    private static GuestEditLayout field(View form, int id) {
        return form.findViewById(id);
    }

    private static Spinner spinner(View form, int id) {
        // The spinner inside a GuestSpinnerLayout, so a test can select by position and read the
        // count.
        return ((GuestSpinnerLayout) form.findViewById(id)).getMySpinner();
    }

    /** Scrolls the laid-out list until the scroll comes to rest at its last row (that loads the next page). */
    private static void scrollToEnd(GuestListActivity list) {
        // The returned rows are discarded; the call is made so the list is laid out before it
        // scrolls.
        Screens.rows(list.findViewById(R.id.rv_list));
        ((RecyclerView) list.findViewById(R.id.rv_list)).smoothScrollBy(0, 50);
        // Idling the main looper for two seconds lets the smooth scroll finish and come to rest at
        // the end, which is what asks for the next page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void totalsBySideAndCategorySearchAndFilters() {
        GuestListActivity list = openList(9);
        // Nine guests in all: the bride's side 5 (2 family, 2 friends, 1 colleague) and the
        // groom's side 4 (2 family, 2 friends).
        assertEquals("9 1  with not attending Brides Total 5 Grooms Total 4",
                texts(list, R.id.tv_totalNum, R.id.tv_noAttend_hint, R.id.tv_brides_total_num, R.id.tv_grooms_total_num));
        assertEquals("Bride's family 2 Bride's friends 2 Bride's colleagues 1", texts(list, R.id.tv_girls_own_hint, R.id.tv_girls_own,
                R.id.tv_girls_mother_hint, R.id.tv_girls_mother, R.id.tv_girls_classmate_hint, R.id.tv_girls_classmate));
        assertEquals("Groom's family 2 Groom's friends 2",
                texts(list, R.id.tv_grooms_own_hint, R.id.tv_grooms_own, R.id.tv_grooms_mother_hint, R.id.tv_grooms_mother));
        View henry = Screens.rowWith(list.findViewById(R.id.rv_list), "Henry Lim");
        // The first six texts of a row are name, extra people, status, side with relationship,
        // email and contact.
        assertEquals(Arrays.asList("Henry Lim", "+2", "Pending Arrangement", "Groom’ guest - Groom's family", "henry@mail.test", "90000007"),
                Screens.texts(henry).subList(0, 6));

        // Search by name ignores the spaces around the words and their case, so both guests whose
        // names hold Tan show.
        search(list, 2, " tan ", "Mary Tan", "Peter Tan");
        search(list, 1, "90000003", "Siti Rahman");
        // Search by email ignores case, and part of an address is enough.
        search(list, 0, "HENRY@", "Henry Lim");
        list.findViewById(R.id.img_delete).performClick();
        // img_delete clears the search, and all nine guests show again in their first order.
        showsOnly(list, "Mary Tan", "Peter Tan", "Siti Rahman", "Grace Ong", "Kumar Raj", "Linda Lim", "Henry Lim", "Jason Goh", "Aisha Noor");

        list.findViewById(R.id.textView).performClick();
        pick(2);
        // The side filter's third entry keeps only the groom's four guests; the event filter's
        // second entry then leaves one guest.
        showsOnly(list, "Linda Lim", "Henry Lim", "Jason Goh", "Aisha Noor");
        list.findViewById(R.id.textView2).performClick();
        pick(1);
        showsOnly(list, "Henry Lim");
        assertEquals("Groom’ guest Tea Ceremony", texts(list, R.id.textView, R.id.textView2));
    }

    @Test
    public void deleteAndEditAfterLoadMoreReloadFromPageOne() {
        for (int i = 1; i <= 3; i++) { // 12 guests: two pages
            // Three more guests make 12, which is a first page of 10 and a second of 2.
            store().insert("guests", new JsonParser().parse("{user_id:'1', cate_id:'5', type_id:'1', name:'Friend " + i + "', email:'', contact:'9100000" + i
                    + "', remark:'', with_people:'0', rsvp:'2', table_id:'', diet:'', others:''}").getAsJsonObject());
        }
        // Guest 7 gets table 2, so the edit check below can show the seat is kept.
        store().find("guests", "7").addProperty("table_id", "2");
        GuestListActivity list = openList(10);
        scrollToEnd(list);
        // The scroll to the end loads page 2 and appends it, so all 12 show.
        waitUntil("page 2 is added", () -> names(list).size() == 12);

        // Kumar Raj (bride's colleagues, not attending) is deleted: the list starts again at page 1
        Screens.rowWith(list.findViewById(R.id.rv_list), "Kumar Raj").findViewById(R.id.iv_delete).performClick();
        // The delete asks first; Screens.confirmLatestDialog accepts the dialog.
        Screens.confirmLatestDialog();
        waitUntil("the totals drop him", () -> "11".equals(texts(list, R.id.tv_totalNum)));
        // The deleted guest was the only not-attending guest and the only bride's colleague, so
        // these counts drop to 0 and the bride's total to 4.
        assertEquals("0  with not attending Brides Total 4 0", texts(list, R.id.tv_noAttend_hint, R.id.tv_brides_total_num, R.id.tv_girls_classmate));
        // After a delete the list reloads from page 1, so only 10 of the 11 remaining guests show.
        waitUntil("page 1 shows again", () -> names(list).size() == 10 && !names(list).contains("Kumar Raj"));

        // Henry Lim (groom's family, Tea Ceremony, +2, seated at table 2) gets a new name
        scrollToEnd(list);
        waitUntil("page 2 is added", () -> names(list).size() == 11);
        Screens.rowWith(list.findViewById(R.id.rv_list), "Henry Lim").findViewById(R.id.tv_edit).performClick();
        // The edit screen is started for a result; Screens.nextForResult keeps what returnResult
        // needs to answer it later.
        Screens.Started<EditGuestActivity> edit = Screens.nextForResult(list, EditGuestActivity.class);
        // The form's fields are found from the root view of the layout holding the name.
        View form = edit.activity.findViewById(R.id.layout_name).getRootView();
        assertEquals("Henry Lim henry@mail.test 90000007", field(form, R.id.layout_name).getEtText() + " "
                + field(form, R.id.layout_email).getEtText() + " " + field(form, R.id.layout_contact).getEtText());
        field(form, R.id.layout_name).getEditText().setText("Henry Lim Jr");
        edit.activity.findViewById(R.id.img_submit).performClick();
        waitUntil("the change is saved", () -> edit.activity.isFinishing());
        // the rest is kept: event type, +2, attending at table 2, relationship
        assertEquals("Henry Lim Jr 2 2 1 2 4", fields(store().find("guests", "7"), "name", "type_id", "with_people", "rsvp", "table_id", "cate_id"));
        // Answering the result makes the list reload from page 1, which now shows the new name.
        Screens.returnResult(list, edit);
        waitUntil("page 1 shows the new name", () -> names(list).size() == 10 && names(list).contains("Henry Lim Jr"));
    }

    @Test
    public void addGuestInTwoStepsNeedsNameAndContact() {
        GuestListActivity list = openList(9);
        tap(list, list.getString(R.string.add_guest));
        Screens.Started<AddGuestActivity> add = Screens.nextForResult(list, AddGuestActivity.class);
        RecyclerView cates = add.activity.findViewById(R.id.rv_types);
        // Step one opens on the groom's relationships, with "+ Add" as the last row; layout_bride
        // switches to the bride's side.
        waitUntil("the groom's relationships show", () -> Screens.allTexts(cates).toString().equals("[[Groom's family], [Groom's friends], [+ Add]]"));
        add.activity.findViewById(R.id.layout_bride).performClick();
        waitUntil("the bride's relationships show", () -> Screens.allTexts(cates).toString().equals("[[Bride's family], [Bride's friends], [Bride's colleagues], [+ Add]]"));

        // "+ Add": a new relationship on the bride's side
        Screens.rowWith(cates, "+ Add").performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GuestEditLayout) pop.getContentView().findViewById(R.id.guest_edit)).getEditText().setText("Bride's cousins");
        pop.getContentView().findViewById(R.id.img_submit).performClick();
        waitUntil("the new relationship shows", () -> Screens.allTexts(cates).toString().contains("Bride's cousins"));
        // A successful save closes the popup, and the new relationship joins the bride's list.
        assertEquals(false, pop.isShowing());
        Screens.rowWith(cates, "Bride's cousins").performClick();
        tap(add.activity, "Next");
        Screens.Started<AddGuestNameActivity> details = Screens.nextForResult(add.activity, AddGuestNameActivity.class);
        RecyclerView forms = details.activity.findViewById(R.id.rv_list);
        // The first row of step two repeats the chosen side and relationship.
        assertEquals(Arrays.asList("Brides’ guest", "Bride's cousins"), Screens.texts(Screens.rows(forms).get(0)));

        // "+" adds a second form; the new one is filled in
        Screens.rows(forms).get(2).findViewById(R.id.img_add_guest).performClick();
        // After the "+" the list has four rows, and the form at position 2 is the new one. The
        // wait also covers the three event types arriving in its spinner.
        waitUntil("two forms and the event types show", () -> Screens.rows(forms).size() == 4
                && spinner(Screens.rows(forms).get(2), R.id.layout_typeEvent).getCount() == 3);
        View form = Screens.rows(forms).get(2);
        form.findViewById(R.id.img_submit).performClick();
        // The checks run in order and with no wait: the name first, then a contact.
        assertEquals("Please enter guest name", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_name).getEditText().setText("Nora Tan");
        form.findViewById(R.id.img_submit).performClick();
        assertEquals("Please enter guest contact", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_email).getEditText().setText("nora@mail.test");
        // An email and a contact are filled; the empty-contact refusal above came before either
        // was set.
        field(form, R.id.layout_contact).getEditText().setText("90000010");
        field(form, R.id.layout_remark).getEditText().setText("Flies in");
        spinner(form, R.id.layout_status).setSelection(1); // Pending Arrangement: attending
        spinner(form, R.id.layout_typeEvent).setSelection(2);
        spinner(form, R.id.layout_withPeople).setSelection(3);
        // Nine guests before submitting, so the new row is the only one this save adds.
        assertEquals(9, store().where("guests", "user_id", "1").size());
        form.findViewById(R.id.img_submit).performClick();
        waitUntil("the guest is saved", () -> details.activity.isFinishing());

        JsonObject nora = store().where("guests", "name", "Nora Tan").get(0);
        JsonObject cousins = store().where("guest_cates", "title", "Bride's cousins").get(0);
        // The new relationship's sid is "1", the bride's side, and the guest points to it. Status
        // position 1 is saved as rsvp 1, event type position 2 as type_id 3, and extra-people
        // position 3 as with_people 3.
        assertEquals("1 " + cousins.get("id").getAsString() + " nora@mail.test 90000010 Flies in 1 3 3", cousins.get("sid").getAsString()
                + " " + fields(nora, "cate_id", "email", "contact", "remark", "rsvp", "type_id", "with_people"));
        Screens.returnResult(add.activity, details);
        // Answering step two's result closes step one as well.
        waitUntil("step 1 closes too", () -> add.activity.isFinishing());
        Screens.returnResult(list, add);
        waitUntil("the list shows her", () -> names(list).contains("Nora Tan"));
        // The list's totals count the new guest: 10 in all, 6 on the bride's side, and 1 under the
        // new relationship.
        assertEquals("10 Brides Total 6 Bride's cousins 1",
                texts(list, R.id.tv_totalNum, R.id.tv_brides_total_num, R.id.tv_girls_sister_hint, R.id.tv_girls_sister));
    }

    /** With no event types to choose from, the guest is still saved, with no event type. */
    @Test
    public void aGuestIsSavedWithNoEventTypeToChoose() {
        for (String id : new String[]{"1", "2", "3"}) {
            // All three event types are deleted, so the form's event-type spinner has nothing to
            // offer.
            store().delete("event_types", id);
        }
        android.os.Bundle b = new android.os.Bundle();
        // The relationship goes in as the "guestRelationship" extra, built with Gson from store
        // row 4.
        b.putSerializable("guestRelationship", new com.google.gson.Gson().fromJson(store().find("guest_cates", "4"), GuestRelationshipBean.class));
        AddGuestNameActivity details = Screens.open(AddGuestNameActivity.class, b);
        View form = Screens.rows(details.findViewById(R.id.rv_list)).get(1);
        field(form, R.id.layout_name).getEditText().setText("Nora Tan");
        field(form, R.id.layout_contact).getEditText().setText("90000010");
        form.findViewById(R.id.img_submit).performClick();
        waitUntil("the guest is saved", details::isFinishing);
        // Relationship 4 is saved and type_id is empty, which leaves a trailing space in the
        // joined text.
        assertEquals("4 ", fields(store().where("guests", "name", "Nora Tan").get(0), "cate_id", "type_id"));
    }

    /** The forms shown on a short screen, by position: the name typed in each. */
    private static Map<Integer, String> shownNames(RecyclerView forms) {
        // Keyed by adapter position and sorted, so a failure message lists the shown forms in
        // order.
        Map<Integer, String> names = new TreeMap<>();
        for (int i = 0; i < forms.getChildCount(); i++) {
            View row = forms.getChildAt(i);
            // Only rows holding a name field count as forms; other rows of the list are skipped.
            if (row.findViewById(R.id.layout_name) != null) {
                names.put(forms.getChildAdapterPosition(row), field(row, R.id.layout_name).getEtText());
            }
        }
        return names;
    }

    /** Each of several forms keeps what was typed and chosen in it while the list scrolls. */
    @Test
    public void formsKeepTheirOwnInputWhileTheListScrolls() {
        android.os.Bundle b = new android.os.Bundle();
        b.putSerializable("guestRelationship", new com.google.gson.Gson().fromJson(store().find("guest_cates", "4"), GuestRelationshipBean.class));
        RecyclerView forms = Screens.open(AddGuestNameActivity.class, b).findViewById(R.id.rv_list);
        field(Screens.rows(forms).get(1), R.id.layout_name).getEditText().setText("Ann");
        // The first form gets a name and status position 2; the test later checks both survive
        // scrolling.
        spinner(Screens.rows(forms).get(1), R.id.layout_status).setSelection(2);
        for (int i = 0; i < 5; i++) {
            List<View> rows = Screens.rows(forms);
            // Each pass clicks "+" on the current last row, adding five more forms.
            rows.get(rows.size() - 1).findViewById(R.id.img_add_guest).performClick();
        }
        forms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        // A 1500-pixel-high list shows only some of the forms at once, so scrolling recycles their
        // views.
        forms.layout(0, 0, 1080, 1500);

        for (int i = 0; i < 30; i++) {
            forms.scrollBy(0, 300);
        }
        // 30 scrolls of 300 pixels (9000 in all) move the first form off screen, and no form
        // reusing its view may show its name.
        assertFalse(shownNames(forms).toString(), shownNames(forms).containsValue("Ann"));
        for (int i = 0; i < 30; i++) {
            forms.scrollBy(0, -300);
        }
        // Scrolling the same distance back must bring the first form back with its own name and
        // status.
        assertEquals("Ann", shownNames(forms).get(1));
        View first = forms.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(2, spinner(first, R.id.layout_status).getSelectedItemPosition());
    }

    @Test
    public void relationshipsBySideAddRenameDelete() {
        GuestListActivity list = openList(9);
        tap(list, list.getString(R.string.manage_relationship));
        GuestManagerActivity manage = Screens.next(list, GuestManagerActivity.class);
        RecyclerView rv = manage.findViewById(R.id.rv_list);
        // The relationship screen lists all five relationships before any filter.
        waitUntil("all relationships show", () -> Screens.rows(rv).size() == 5);
        manage.findViewById(R.id.textView).performClick();
        pick(2);
        // The filter's third entry keeps the groom's two relationships, each with Edit and Delete.
        waitUntil("the groom's show", () -> Screens.allTexts(rv).toString().equals("[[Groom's family, Groom's guest, Edit, Delete], [Groom's friends, Groom's guest, Edit, Delete]]"));

        // add: an empty name is refused, then "Groom's colleagues" on the groom's side
        tap(manage, "Add Relationship");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.img_submit).performClick();
        // An empty name is refused at once, with a toast and no request.
        assertEquals("Please enter a name for the relationship.", ShadowToast.getTextOfLatestToast());
        ((Spinner) pop.findViewById(R.id.guest_Category_spinner)).setSelection(1);
        ((GuestEditLayout) pop.findViewById(R.id.guest_edit)).getEditText().setText("Groom's colleagues");
        pop.findViewById(R.id.img_submit).performClick();
        waitUntil("it shows", () -> Screens.allTexts(rv).toString().contains("Groom's colleagues"));
        JsonObject added = store().where("guest_cates", "title", "Groom's colleagues").get(0);
        // The category spinner at position 1 saves the new relationship with sid "2", the groom's
        // side; the bride's side used "1".
        assertEquals("2", added.get("sid").getAsString());

        // rename it
        Screens.rowWith(rv, "Groom's colleagues").findViewById(R.id.img_edit).performClick();
        // pop is the content view captured while adding; the rename reads it again, so the same
        // popup content comes back prefilled with the current title.
        GuestEditLayout title = pop.findViewById(R.id.guest_edit);
        assertEquals("Groom's colleagues", title.getEtText());
        title.getEditText().setText("Groom's teammates");
        pop.findViewById(R.id.img_submit).performClick();
        waitUntil("the new name shows", () -> Screens.allTexts(rv).toString().contains("Groom's teammates"));
        assertEquals("Groom's teammates", store().find("guest_cates", added.get("id").getAsString()).get("title").getAsString());

        // delete it
        Screens.rowWith(rv, "Groom's teammates").findViewById(R.id.img_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("it is gone", () -> Screens.rows(rv).size() == 2);
        // Confirming the delete takes the list back to two rows and removes the row from the
        // store, so find returns null.
        assertEquals(null, store().find("guest_cates", added.get("id").getAsString()));
    }
}
