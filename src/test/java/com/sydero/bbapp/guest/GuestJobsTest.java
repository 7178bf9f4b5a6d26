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
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.guest.AddGuestActivity;
import com.sydero.bbapp.activity.guest.AddGuestNameActivity;
import com.sydero.bbapp.activity.guest.EditGuestActivity;
import com.sydero.bbapp.activity.guest.GuestListActivity;
import com.sydero.bbapp.activity.guest.GuestManagerActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Guest list: totals, filters and search; delete and edit after a load-more; adding in two steps; relationships. */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the text (a button drawn as text) that shows these words. */
    private static void tap(Activity a, String words) {
        for (View v : Screens.textViews(a.getWindow().getDecorView())) {
            if (words.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + words);
    }

    /** The guest list as the tools hub opens it ("Guest List" tile), once its rows show. */
    private static GuestListActivity openList(int rows) {
        ToolsTaskActivity hub = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        Screens.rowWith(hub.findViewById(R.id.rv_tools), "Guest List").findViewById(R.id.layout_type).performClick();
        GuestListActivity list = Screens.next(hub, GuestListActivity.class);
        waitUntil(rows + " guests show", () -> names(list).size() == rows);
        return list;
    }

    private static List<String> names(Activity list) {
        List<String> out = new ArrayList<>();
        for (View row : Screens.rows(list.findViewById(R.id.rv_list))) {
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** Picks entry pos of the drop-down list that shows last. */
    private static void pick(int pos) {
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        shadowOf((ListView) window.findViewById(R.id.weindow_tuanlist)).performItemClick(pos);
    }

    private static void search(GuestListActivity list, int field, String words) {
        list.findViewById(R.id.tv_search_type).performClick();
        pick(field);
        EditText box = list.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void showsOnly(GuestListActivity list, String... names) {
        waitUntil("the list shows " + Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
    }

    /** Scrolls the laid-out list until the scroll comes to rest at its last row. */
    private static void scrollToEnd(GuestListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        Screens.rows(rv);
        rv.smoothScrollBy(0, 50);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void totalsBySideAndCategorySearchAndFilters() {
        GuestListActivity list = openList(9);
        assertEquals("9", text(list, R.id.tv_totalNum));
        assertEquals("1  with not attending", text(list, R.id.tv_noAttend_hint));
        assertEquals("Brides Total 5", text(list, R.id.tv_brides_total_num));
        assertEquals("Grooms Total 4", text(list, R.id.tv_grooms_total_num));
        assertEquals("Bride's family 2 Bride's friends 2 Bride's colleagues 1", text(list, R.id.tv_girls_own_hint) + " " + text(list, R.id.tv_girls_own)
                + " " + text(list, R.id.tv_girls_mother_hint) + " " + text(list, R.id.tv_girls_mother)
                + " " + text(list, R.id.tv_girls_classmate_hint) + " " + text(list, R.id.tv_girls_classmate));
        assertEquals("Groom's family 2 Groom's friends 2", text(list, R.id.tv_grooms_own_hint) + " " + text(list, R.id.tv_grooms_own)
                + " " + text(list, R.id.tv_grooms_mother_hint) + " " + text(list, R.id.tv_grooms_mother));
        View henry = Screens.rowWith(list.findViewById(R.id.rv_list), "Henry Lim");
        assertEquals(Arrays.asList("Henry Lim", "+2", "Pending Arrangement", "Groom’ guest - Groom's family", "henry@mail.test", "90000007"),
                Screens.texts(henry).subList(0, 6));

        search(list, 2, " tan ");
        showsOnly(list, "Mary Tan", "Peter Tan");
        search(list, 1, "90000003");
        showsOnly(list, "Siti Rahman");
        search(list, 0, "HENRY@");
        showsOnly(list, "Henry Lim");
        list.findViewById(R.id.img_delete).performClick();
        showsOnly(list, "Mary Tan", "Peter Tan", "Siti Rahman", "Grace Ong", "Kumar Raj", "Linda Lim", "Henry Lim", "Jason Goh", "Aisha Noor");

        list.findViewById(R.id.textView).performClick();
        pick(2);
        showsOnly(list, "Linda Lim", "Henry Lim", "Jason Goh", "Aisha Noor");
        assertEquals("Groom’ guest", text(list, R.id.textView));
        list.findViewById(R.id.textView2).performClick();
        pick(1);
        showsOnly(list, "Henry Lim");
        assertEquals("Tea Ceremony", text(list, R.id.textView2));
    }

    @Test
    public void deleteAndEditAfterLoadMoreReloadFromPageOne() {
        for (int i = 1; i <= 3; i++) {
            JsonObject g = new JsonObject();
            for (String[] kv : new String[][]{{"user_id", "1"}, {"cate_id", "5"}, {"type_id", "1"}, {"name", "Friend " + i},
                    {"email", ""}, {"contact", "9100000" + i}, {"remark", ""}, {"with_people", "0"}, {"rsvp", "2"}, {"table_id", ""}, {"diet", ""}, {"others", ""}}) {
                g.addProperty(kv[0], kv[1]);
            }
            store().insert("guests", g);
        }
        store().find("guests", "7").addProperty("table_id", "2");
        GuestListActivity list = openList(10);
        scrollToEnd(list);
        waitUntil("page 2 is added", () -> names(list).size() == 12);

        // Kumar Raj (bride's colleagues, not attending) is deleted: the list starts again at page 1
        Screens.rowWith(list.findViewById(R.id.rv_list), "Kumar Raj").findViewById(R.id.iv_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("the totals drop him", () -> "11".equals(text(list, R.id.tv_totalNum)));
        assertEquals(null, store().find("guests", "5"));
        assertEquals("0  with not attending", text(list, R.id.tv_noAttend_hint));
        assertEquals("Brides Total 4", text(list, R.id.tv_brides_total_num));
        assertEquals("0", text(list, R.id.tv_girls_classmate));
        waitUntil("page 1 shows again", () -> names(list).size() == 10 && !names(list).contains("Kumar Raj"));

        // Henry Lim (groom's family, Tea Ceremony, +2, seated at table 2) gets a new name
        scrollToEnd(list);
        waitUntil("page 2 is added", () -> names(list).size() == 11);
        Screens.rowWith(list.findViewById(R.id.rv_list), "Henry Lim").findViewById(R.id.tv_edit).performClick();
        Screens.Started<EditGuestActivity> edit = Screens.nextForResult(list, EditGuestActivity.class);
        GuestEditLayout name = edit.activity.findViewById(R.id.layout_name);
        assertEquals("Henry Lim", name.getEtText());
        assertEquals("henry@mail.test", ((GuestEditLayout) edit.activity.findViewById(R.id.layout_email)).getEtText());
        assertEquals("90000007", ((GuestEditLayout) edit.activity.findViewById(R.id.layout_contact)).getEtText());
        name.getEditText().setText("Henry Lim Jr");
        edit.activity.findViewById(R.id.img_submit).performClick();
        waitUntil("the change is saved", () -> edit.activity.isFinishing());
        JsonObject henry = store().find("guests", "7");
        assertEquals("Henry Lim Jr", henry.get("name").getAsString());
        assertEquals("2 2 1 2 4", henry.get("type_id").getAsString() + " " + henry.get("with_people").getAsString() + " "
                + henry.get("rsvp").getAsString() + " " + henry.get("table_id").getAsString() + " " + henry.get("cate_id").getAsString());
        Screens.returnResult(list, edit);
        waitUntil("page 1 shows the new name", () -> names(list).size() == 10 && names(list).contains("Henry Lim Jr"));
    }

    @Test
    public void addGuestInTwoStepsNeedsNameAndContact() {
        GuestListActivity list = openList(9);
        tap(list, list.getString(R.string.add_guest));
        Screens.Started<AddGuestActivity> add = Screens.nextForResult(list, AddGuestActivity.class);
        RecyclerView cates = add.activity.findViewById(R.id.rv_types);
        waitUntil("the groom's relationships show", () -> Screens.allTexts(cates).toString().equals("[[Groom's family], [Groom's friends], [+ Add]]"));
        add.activity.findViewById(R.id.layout_bride).performClick();
        waitUntil("the bride's relationships show", () -> Screens.allTexts(cates).toString().equals("[[Bride's family], [Bride's friends], [Bride's colleagues], [+ Add]]"));

        // "+ Add": a new relationship on the bride's side
        Screens.rowWith(cates, "+ Add").performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GuestEditLayout) pop.getContentView().findViewById(R.id.guest_edit)).getEditText().setText("Bride's cousins");
        pop.getContentView().findViewById(R.id.img_submit).performClick();
        waitUntil("the new relationship shows", () -> Screens.allTexts(cates).toString().contains("Bride's cousins"));
        assertEquals(false, pop.isShowing());
        Screens.rowWith(cates, "Bride's cousins").performClick();
        tap(add.activity, "Next");
        Screens.Started<AddGuestNameActivity> details = Screens.nextForResult(add.activity, AddGuestNameActivity.class);
        RecyclerView forms = details.activity.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("Brides’ guest", "Bride's cousins"), Screens.texts(Screens.rows(forms).get(0)));

        // "+" adds a second form; the new one is filled in
        Screens.rows(forms).get(2).findViewById(R.id.img_add_guest).performClick();
        waitUntil("two forms and the event types show", () -> Screens.rows(forms).size() == 4
                && ((GuestSpinnerLayout) Screens.rows(forms).get(2).findViewById(R.id.layout_typeEvent)).getMySpinner().getCount() == 3);
        View form = Screens.rows(forms).get(2);
        form.findViewById(R.id.img_submit).performClick();
        assertEquals("Please enter guest name", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_name, "Nora Tan");
        form.findViewById(R.id.img_submit).performClick();
        assertEquals("Please enter guest contact", ShadowToast.getTextOfLatestToast());
        field(form, R.id.layout_email, "nora@mail.test");
        field(form, R.id.layout_contact, "90000010");
        field(form, R.id.layout_remark, "Flies in");
        ((GuestSpinnerLayout) form.findViewById(R.id.layout_status)).getMySpinner().setSelection(1);
        ((GuestSpinnerLayout) form.findViewById(R.id.layout_typeEvent)).getMySpinner().setSelection(2);
        ((GuestSpinnerLayout) form.findViewById(R.id.layout_withPeople)).getMySpinner().setSelection(3);
        assertEquals(9, store().where("guests", "user_id", "1").size());
        form.findViewById(R.id.img_submit).performClick();
        waitUntil("the guest is saved", () -> details.activity.isFinishing());

        JsonObject nora = store().where("guests", "name", "Nora Tan").get(0);
        JsonObject cousins = store().where("guest_cates", "title", "Bride's cousins").get(0);
        assertEquals("1", cousins.get("sid").getAsString());
        assertEquals(Arrays.asList(cousins.get("id").getAsString(), "nora@mail.test", "90000010", "Flies in", "1", "3", "3"),
                Arrays.asList(nora.get("cate_id").getAsString(), nora.get("email").getAsString(), nora.get("contact").getAsString(),
                        nora.get("remark").getAsString(), nora.get("rsvp").getAsString(), nora.get("type_id").getAsString(), nora.get("with_people").getAsString()));
        Screens.returnResult(add.activity, details);
        waitUntil("step 1 closes too", () -> add.activity.isFinishing());
        Screens.returnResult(list, add);
        waitUntil("the list shows her", () -> names(list).contains("Nora Tan"));
        assertEquals("10", text(list, R.id.tv_totalNum));
        assertEquals("Brides Total 6", text(list, R.id.tv_brides_total_num));
        assertEquals("Bride's cousins 1", text(list, R.id.tv_girls_sister_hint) + " " + text(list, R.id.tv_girls_sister));
    }

    private static void field(View form, int id, String value) {
        ((GuestEditLayout) form.findViewById(id)).getEditText().setText(value);
    }

    @Test
    public void relationshipsBySideAddRenameDelete() {
        GuestListActivity list = openList(9);
        tap(list, list.getString(R.string.manage_relationship));
        GuestManagerActivity manage = Screens.next(list, GuestManagerActivity.class);
        RecyclerView rv = manage.findViewById(R.id.rv_list);
        waitUntil("all relationships show", () -> Screens.rows(rv).size() == 5);
        manage.findViewById(R.id.textView).performClick();
        pick(2);
        waitUntil("the groom's show", () -> Screens.allTexts(rv).toString().equals("[[Groom's family, Groom's guest, Edit, Delete], [Groom's friends, Groom's guest, Edit, Delete]]"));

        // add: an empty name is refused, then "Groom's colleagues" on the groom's side
        tap(manage, "Add Relationship");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.img_submit).performClick();
        assertEquals("Please enter a name for the relationship.", ShadowToast.getTextOfLatestToast());
        ((Spinner) pop.findViewById(R.id.guest_Category_spinner)).setSelection(1);
        ((GuestEditLayout) pop.findViewById(R.id.guest_edit)).getEditText().setText("Groom's colleagues");
        pop.findViewById(R.id.img_submit).performClick();
        waitUntil("it shows", () -> Screens.allTexts(rv).toString().contains("Groom's colleagues"));
        JsonObject added = store().where("guest_cates", "title", "Groom's colleagues").get(0);
        assertEquals("2", added.get("sid").getAsString());

        // rename it
        Screens.rowWith(rv, "Groom's colleagues").findViewById(R.id.img_edit).performClick();
        GuestEditLayout title = pop.findViewById(R.id.guest_edit);
        assertEquals("Groom's colleagues", title.getEtText());
        title.getEditText().setText("Groom's teammates");
        pop.findViewById(R.id.img_submit).performClick();
        waitUntil("the new name shows", () -> Screens.allTexts(rv).toString().contains("Groom's teammates"));
        assertEquals("Groom's teammates", store().find("guest_cates", added.get("id").getAsString()).get("title").getAsString());

        // a relationship with guests stays; an empty one goes
        Screens.rowWith(rv, "Groom's family").findViewById(R.id.img_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("the refusal shows", () -> "Move or delete the guests of this relationship first".equals(ShadowToast.getTextOfLatestToast()));
        Screens.rowWith(rv, "Groom's teammates").findViewById(R.id.img_delete).performClick();
        Screens.confirmLatestDialog();
        waitUntil("it is gone", () -> Screens.rows(rv).size() == 2);
        assertEquals(null, store().find("guest_cates", added.get("id").getAsString()));
        assertEquals(5, store().where("guest_cates", "user_id", "1").size());
    }
}
