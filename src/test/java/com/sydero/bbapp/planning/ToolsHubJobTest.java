/*
 * Reaches the wedding tools hub the way a user does, through the "Wedding tools" tile on the home
 * page. It checks where each hub tile leads and how the wedding date and its days-to-go figure
 * behave. Setup records a login through LoginUtil and sets the shared user id. The date test
 * clears the stored date, turns the picker's three wheels with synthetic touch drags, and waits
 * for both the store and the figure to reflect the new date counted from today.
 */
package com.sydero.bbapp.planning;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.MainActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.budget.WeddingBudgetActivity;
import com.sydero.bbapp.activity.demand.DemandListActivity;
import com.sydero.bbapp.activity.guest.GuestListActivity;
import com.sydero.bbapp.activity.process.AgendaProcessActivity;
import com.sydero.bbapp.activity.seating.SeatingListActivity;
import com.sydero.bbapp.activity.task.MarryTaskActivity;
import com.sydero.bbapp.activity.venue.VenueBookingListActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Wedding tools hub (ToolsTaskActivity, from the home menu): its tiles, the wedding date and the days to go. */
@RunWith(RobolectricTestRunner.class)
public class ToolsHubJobTest {

    @Before
    public void signedIn() {
        ApiStandIn.start();
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), "1");
        BaseApplication.user_id = "1";
    }

    /**
     * Returns the days-to-go figure as displayed text, such as "--" when no date is set.
     */
    private static String days(Activity hub) {
        return ((TextView) hub.findViewById(R.id.tv_days)).getText().toString();
    }

    /** The home page's "Wedding tools" menu tile opens the hub, which asks member-index for the date. */
    private static ToolsTaskActivity openHub() {
        // Waits for the home floors adapter, then idles the main looper for 100 ms so work posted
        // with short delays runs before the rows are searched.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = home.findViewById(R.id.goodsRecyclerview);
        waitUntil("the home floors", () -> floors.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Within the row holding the tools label, takes the first TextView whose text equals that
        // label exactly, since the row can hold other texts.
        View tile = Screens.textViews(Screens.rowWith(floors, home.getString(R.string.WeddingTools))).stream()
                .filter(v -> home.getString(R.string.WeddingTools).equals(((TextView) v).getText().toString())).findFirst().get();
        // The click listener may sit on the label or on an ancestor; climbing stops at the first
        // view that has one.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        return Screens.next(home, ToolsTaskActivity.class);
    }

    @Test
    public void eachTileOpensItsTool() {
        ToolsTaskActivity hub = openHub();
        RecyclerView tiles = hub.findViewById(R.id.rv_tools);
        // Each entry pairs a tile label with the activity it should start; null marks a tile whose
        // click starts nothing. Some labels come from resources, others are literal text.
        Object[][] expected = {
                {hub.getString(R.string.WeddingChecklist), MarryTaskActivity.class},
                {hub.getString(R.string.WeddingItinerary), AgendaProcessActivity.class},
                {"Venue booking", VenueBookingListActivity.class},
                {hub.getString(R.string.wedding_budget), WeddingBudgetActivity.class},
                {"Wedding invitations", null},
                {"Seating Plan", SeatingListActivity.class},
                {"Guest List", GuestListActivity.class},
                {"Get a Quote", DemandListActivity.class}};
        for (Object[] tile : expected) {
            Screens.rowWith(tiles, (String) tile[0]).findViewById(R.id.layout_type).performClick();
            // For the tile marked null, getNextStartedActivity must return nothing after its
            // click.
            if (tile[1] == null) {
                assertNull("\"" + tile[0] + "\" opens nothing", shadowOf(hub).getNextStartedActivity());
            } else {
                Screens.next(hub, (Class<? extends Activity>) tile[1]);
            }
        }
    }

    /** Drags a date wheel by whole items: positive = finger down = earlier items. */
    private static void drag(View wheel, int items) {
        // h is one fifth of the wheel's height, the step taken as one item; the finger starts at
        // the centre and moves items times h, so a 500 px wheel gives h = 100 and items = -2 moves
        // it 200 px up.
        float h = wheel.getHeight() / 5f, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        // All three events share one down time t, with event times 10 ms apart, so they form a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + items * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + items * h, 0));
    }

    /** No date yet: the figure stays blank; a date set with the picker is saved and counted from today. */
    @Test
    public void settingTheWeddingDateShowsTheDaysToGo() {
        // Blanks the stored date so the hub opens with no date.
        store().find("users", "1").addProperty("wedding_date", "");
        ToolsTaskActivity hub = openHub();
        // The latest dialog right after opening is the loading dialog; once it closes, the member
        // record has been read.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the member is read", () -> !loading.isShowing());
        assertEquals("--", days(hub));

        // the user turns the wheels from today to 15 March 2027 and confirms
        hub.findViewById(R.id.tv_modify).performClick();
        // The popup content is measured 1080 px wide with free height and then laid out, so the
        // wheels have real sizes; before layout getHeight is 0 and drag would move nothing.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = picker.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        LocalDate today = LocalDate.now();
        // Each delta is the current value minus the target, and positive means finger down,
        // towards earlier items; on day 20 the day wheel gets 20 - 15 = 5.
        drag(content.findViewById(R.id.datePick_year), today.getYear() - 2027);
        drag(content.findViewById(R.id.datePick_mouth), today.getMonthValue() - 3);
        drag(content.findViewById(R.id.datePick_day), today.getDayOfMonth() - 15);
        content.findViewById(R.id.tv_confirm).performClick();

        // The store keeps the date without zero padding, as "2027-3-15".
        waitUntil("the date is saved", () -> "2027-3-15".equals(store().find("users", "1").get("wedding_date").getAsString()));
        // The expected figure uses the same today value as the drags, converted to plain text to
        // match the displayed string.
        String toGo = String.valueOf(ChronoUnit.DAYS.between(today, LocalDate.of(2027, 3, 15)));
        waitUntil("the days to go show", () -> toGo.equals(days(hub)));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
    }
}
