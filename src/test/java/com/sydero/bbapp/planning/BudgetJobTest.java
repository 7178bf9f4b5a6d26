/*
 * Exercises the budget screens end to end: reading the overview's totals, editing real spending,
 * resetting, and building a budget from an amount and chosen items. Before each test,
 * ApiStandIn.start() runs and the static user id is set, so the screens load user 1's seeded
 * budget, or user 2's empty one where a test switches. Loads and saves finish asynchronously, so
 * every check on screen or in store() polls with waitUntil. Saved results are read back from
 * store() through item() and from the budget_items table. The helpers itemRow(), tick() and
 * clickNext() find rows and buttons by their visible text.
 */
package com.sydero.bbapp.planning;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.JsonObject;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.budget.BudgetActivity;
import com.sydero.bbapp.activity.budget.BudgetSelectActivity;
import com.sydero.bbapp.activity.budget.WeddingBudgetActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Budget: the overview (WeddingBudgetActivity), real spending, reset, a new amount (BudgetActivity) and items (BudgetSelectActivity). */
@RunWith(RobolectricTestRunner.class)
public class BudgetJobTest {

    @Before
    public void signedIn() {
        // Runs before every test, so each one starts with the same seeded data and user 1 signed
        // in.
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    private static WeddingBudgetActivity openOverview() {
        WeddingBudgetActivity overview = Robolectric.buildActivity(WeddingBudgetActivity.class).setup().get();
        // tv_numer stays empty until the budget has loaded, so waiting on it makes every later
        // read see loaded data.
        waitUntil("the budget shows", () -> !Screens.text(overview, R.id.tv_numer).isEmpty());
        return overview;
    }

    /** The items' rows inside the categories of the overview. */
    private static View itemRow(WeddingBudgetActivity overview, String title) {
        // Walks each category row and searches its item rows only when the item list or the
        // category header is visible, returning the first row whose texts include the title.
        RecyclerView categories = overview.findViewById(R.id.rv_list);
        for (View cat : Screens.rows(categories)) {
            RecyclerView items = cat.findViewById(R.id.rv_tasks);
            if (items.getVisibility() == View.VISIBLE || cat.findViewById(R.id.layout_category).getVisibility() == View.VISIBLE) {
                for (View row : Screens.rows(items)) {
                    if (Screens.texts(row).contains(title)) {
                        return row;
                    }
                }
            }
        }
        // Fails with the missing item's title rather than returning null.
        throw new AssertionError("no budget item " + title);
    }

    @Test
    public void overviewRealSpendingAndReset() {
        WeddingBudgetActivity overview = openOverview();
        // seed: budget 40000; spent 28000 + 6500 + 4000
        assertEquals("40000", Screens.text(overview, R.id.tv_numer));
        // Spent is 28000 + 6500 + 4000 = 38500, leaving 40000 - 38500 = 1500; the pie has three
        // entries.
        assertEquals("38500", Screens.text(overview, R.id.tv_priceAverage));
        assertEquals("1500", Screens.text(overview, R.id.tv_lastPost));
        assertEquals(3, ((com.github.mikephil.charting.charts.PieChart) overview.findViewById(R.id.chart_pie)).getData().getDataSet().getValues().size());

        // the banquet cost 29000 after all
        itemRow(overview, "Banquet").findViewById(R.id.tv_type3).performClick();
        // The latest dialog is the one the tap on tv_type3 just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_name)).setText("$29000");
        d.findViewById(R.id.text_confirm).performClick();
        // Waits for the store first and then the screen: the total becomes 29000 + 6500 + 4000 =
        // 39500 and the rest 40000 - 39500 = 500. Budget id 11 is the banquet.
        waitUntil("the new spending is saved", () -> "29000".equals(item("11").get("spending").getAsString()));
        waitUntil("the totals follow", () -> "39500".equals(Screens.text(overview, R.id.tv_priceAverage)));
        assertEquals("500", Screens.text(overview, R.id.tv_lastPost));

        overview.findViewById(R.id.tv_reset).performClick();
        // Reset finishes the overview, deletes all of user 1's items and starts BudgetActivity to
        // enter a new amount.
        waitUntil("the budget is reset", () -> overview.isFinishing());
        assertTrue(store().where("budget_items", "user_id", "1").isEmpty());
        assertEquals(BudgetActivity.class.getName(), org.robolectric.Shadows.shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed load shows the "no content" text, and a tap on it loads again. */
    @Test
    public void aFailedLoadIsRetriedByTappingTheNoContentText() {
        String api = System.getProperty("bbapp.api.base");
        // A loopback address on port 1 makes the first load fail.
        System.setProperty("bbapp.api.base", "http://127.0.0.1:1");
        WeddingBudgetActivity overview;
        try {
            overview = Robolectric.buildActivity(WeddingBudgetActivity.class).setup().get();
            waitUntil("the load fails", () -> overview.findViewById(R.id.base_no_content).getVisibility() == View.VISIBLE);
        } finally {
            // The base is restored before the retry tap, so the reload after the tap reaches the
            // usual server.
            System.setProperty("bbapp.api.base", api);
        }
        overview.findViewById(R.id.base_no_content).performClick();
        waitUntil("the budget shows", () -> "40000".equals(Screens.text(overview, R.id.tv_numer)));
        // A successful reload hides the no-content text again.
        assertEquals(View.GONE, overview.findViewById(R.id.base_no_content).getVisibility());
    }

    @Test
    public void realSpendingTypedWithTheSignAfterIsSavedWhole() {
        WeddingBudgetActivity overview = openOverview();
        itemRow(overview, "Banquet").findViewById(R.id.tv_type3).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_name)).setText("29000$");
        d.findViewById(R.id.text_confirm).performClick();
        waitUntil("the totals follow", () -> "39500".equals(Screens.text(overview, R.id.tv_priceAverage)));
        assertEquals("29000", item("11").get("spending").getAsString());
    }

    @Test
    public void newBudgetFromAmountAndItems() {
        // User "2" has no budget yet, so the amount screen starts empty.
        BaseApplication.user_id = "2"; // no budget yet
        BudgetActivity amount = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        // a blank amount is refused
        ((EditText) amount.findViewById(R.id.button)).setText("  ");
        clickNext(amount);
        assertEquals("please input your budget amount", ShadowToast.getTextOfLatestToast());
        // The blank amount is refused with a toast and the screen stays open.
        assertFalse(amount.isFinishing());

        ((EditText) amount.findViewById(R.id.button)).setText("20000");
        clickNext(amount);
        assertTrue(amount.isFinishing());
        // The accepted amount finishes this screen and starts item selection.
        BudgetSelectActivity select = Screens.next(amount, BudgetSelectActivity.class);
        RecyclerView cats = select.findViewById(R.id.rv_list);
        waitUntil("the budget items show", () -> cats.getAdapter().getItemCount() > 0);

        // open "Attire", tick both, untick the suit again (a second tap undoes a tick); tick the banquet
        Screens.rowWith(cats, "Attire").findViewById(R.id.layout_category).performClick();
        tick(cats, "Attire", "Bridal gown");
        tick(cats, "Attire", "Groom suit");
        tick(cats, "Attire", "Groom suit");
        Screens.rowWith(cats, "Venue & Food").findViewById(R.id.layout_category).performClick();
        // The suit's second tap undoes its tick, so only the banquet (11) and the gown remain,
        // which gives [11, 21].
        tick(cats, "Venue & Food", "Banquet");
        select.findViewById(R.id.button2).performClick();

        waitUntil("the budget is saved", () -> select.isFinishing());
        List<String> chosen = new ArrayList<>();
        for (JsonObject i : store().where("budget_items", "user_id", "2")) {
            chosen.add(i.get("budget_id").getAsString());
        }
        // Sorting by natural order makes the check independent of the order the store returns rows
        // in.
        chosen.sort(null);
        assertEquals("[11, 21]", chosen.toString());
        WeddingBudgetActivity overview = Screens.next(select, WeddingBudgetActivity.class);
        waitUntil("the new budget shows", () -> "20000".equals(Screens.text(overview, R.id.tv_numer)));
    }

    /** Modify shows the chosen items in open categories; one more tick keeps them and what was spent on them. */
    @Test
    public void modifyKeepsTheItemsChosenBefore() {
        WeddingBudgetActivity overview = openOverview();
        overview.findViewById(R.id.tv_modify).performClick();
        BudgetSelectActivity select = Screens.next(overview, BudgetSelectActivity.class);
        RecyclerView cats = select.findViewById(R.id.rv_list);
        waitUntil("the budget items show", () -> cats.getAdapter().getItemCount() > 0);
        // Venue & Food opens by itself because it holds items already chosen.
        assertEquals(View.VISIBLE, Screens.rowWith(cats, "Venue & Food").findViewById(R.id.rv_tasks).getVisibility());
        tick(cats, "Venue & Food", "Wedding cake");
        select.findViewById(R.id.button2).performClick();

        waitUntil("the budget is saved", () -> select.isFinishing());
        List<String> chosen = new ArrayList<>();
        for (JsonObject i : store().where("budget_items", "user_id", "1")) {
            chosen.add(i.get("budget_id").getAsString());
        }
        chosen.sort(null);
        // 12 is the newly ticked cake; 11, 21 and 31 are kept, and the checks below show their
        // spending is unchanged.
        assertEquals("[11, 12, 21, 31]", chosen.toString());
        assertEquals("28000", item("11").get("spending").getAsString());
        assertEquals("6500", item("21").get("spending").getAsString());
        assertEquals("4000", item("31").get("spending").getAsString());
    }

    private static void clickNext(BudgetActivity amount) {
        View next = null;
        // Takes the last TextView in the window whose text is "Next"; with none, next stays null
        // and the click throws.
        for (View v : Screens.textViews(amount.getWindow().getDecorView())) {
            if ("Next".contentEquals(((TextView) v).getText())) {
                next = v;
            }
        }
        next.performClick();
    }

    private static void tick(RecyclerView cats, String category, String item) {
        RecyclerView items = Screens.rowWith(cats, category).findViewById(R.id.rv_tasks);
        // Ticks an item by tapping its layout_task inside the named category's item list.
        Screens.rowWith(items, item).findViewById(R.id.layout_task).performClick();
    }

    private static JsonObject item(String budgetId) {
        // Searches only user 1's items, and fails rather than returning null when the id is
        // absent.
        for (JsonObject i : store().where("budget_items", "user_id", "1")) {
            if (budgetId.equals(i.get("budget_id").getAsString())) {
                return i;
            }
        }
        throw new AssertionError("no item " + budgetId);
    }
}
