/*
 * Tests the venue booking list and detail screens against the venues in ApiStandIn's store. The
 * list is reached from the tools hub and narrowed by tag filters, a calendar day, a guest-count
 * tag and a sort menu. The tests also reset the filters, page with load-more and recover after a
 * failed first load. The detail test checks the shown fields, the introduction's link, the
 * amenities, the log-in gate on the chat and the related-venue row. setUp starts ApiStandIn and
 * sets user_id to "1" for every test. The helpers read row titles, find tags by their text and
 * drive CalendarView with touch events at computed points.
 */
package com.sydero.bbapp.activity.venue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.WebViewActivity;
import com.sydero.bbapp.activity.budget.ToolsTaskActivity;
import com.sydero.bbapp.activity.user.LoginActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;
import com.sydero.bbapp.weiget.calendar.CalendarView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Venue booking: the list with its filters, reset and paging; a venue's detail. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        BaseApplication.user_id = "1";
    }

    /**
     * Collects the tv_f_name text of each row Screens.rows returns, in order, so a test can
     * compare both content and sort order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Screens.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.tv_f_name)).getText().toString());
        }
        return out;
    }

    private static void waitForTitles(RecyclerView list, String... expected) {
        // The visibility check matters because the empty view hides the list as GONE; without it,
        // rows left in a hidden list could still match.
        waitUntil("the venues " + Arrays.toString(expected), () -> list.getVisibility() == View.VISIBLE
                && titles(list).equals(Arrays.asList(expected)));
    }

    /**
     * Returns the first text view in the flow layout whose text equals title, cast to
     * CheckedTextView so isChecked can be read. A missing tag fails the test with an
     * AssertionError.
     */
    private static CheckedTextView tag(VenueBookingListActivity a, int layout, String title) {
        TagFlowLayout tags = a.findViewById(layout);
        for (View v : Screens.textViews(tags)) {
            if (((TextView) v).getText().toString().equals(title)) {
                return (CheckedTextView) v;
            }
        }
        throw new AssertionError("no tag " + title);
    }

    /**
     * A down and an up at the same point make a tap, not a drag.
     */
    private static void tap(View v, float x, float y) {
        Screens.touch(v, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the calendar's month arrows to the month, then the day, as a finger would. */
    private static void pickDay(CalendarView cal, int year, int month, int day) {
        // Measuring at exactly 700 by 800 gives the size the tap coordinates below are written
        // for: arrows near x 50 and 650 on the top band, day cells 100 pixels square starting two
        // rows down.
        cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cal.layout(0, 0, 700, 800);
        Calendar now = Calendar.getInstance();
        // Months to move from the current month (Calendar.MONTH is zero-based) to the wanted one.
        // For example, from zero-based month 3 to month 6 of the same year gives 6 - 1 - 3 = 2
        // taps forward; a negative count taps back.
        int steps = (year - now.get(Calendar.YEAR)) * 12 + month - 1 - now.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(steps); i++) {
            // x 650 is the forward arrow and x 50 the back one, both at y 50.
            tap(cal, steps > 0 ? 650 : 50, 50);
        }
        // Grid index of the day when weeks start on Sunday. If the month's first day is a Tuesday
        // (DAY_OF_WEEK 3), then day 20 gives 3 - 1 + 20 - 1 = 21.
        int cell = new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        // Index 21 is column 0 and row 21 / 7 + 2 = 5, so the tap lands at x 50, y 550, the centre
        // of that cell.
        tap(cal, 100 * (cell % 7) + 50, 100 * (cell / 7 + 2) + 50);
    }

    @Test
    public void venueList_filtersNarrowTheListResetClearsThemAndNoMatchShowsTheEmptyView() {
        ToolsTaskActivity tools = Robolectric.buildActivity(ToolsTaskActivity.class).setup().get();
        // The list is opened the way a user would, through the "Venue booking" tile on the tools
        // hub, and Screens.next builds the activity it started.
        Screens.rowWith(tools.findViewById(R.id.rv_tools), "Venue booking").findViewById(R.id.layout_type).performClick();
        VenueBookingListActivity a = Screens.next(tools, VenueBookingListActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // recommended: the featured venues first
        waitForTitles(list, "Harbour View Ballroom", "Seaside Terrace", "Garden Pavilion", "City Loft");
        // The price text keeps a trailing space after the unit.
        assertEquals("Price:From S$1288++ / per table ", ((TextView) Screens.rows(list).get(0).findViewById(R.id.tv_price)).getText().toString());

        tag(a, R.id.tagLayout_location, "Central").performClick();
        waitForTitles(list, "Harbour View Ballroom", "City Loft");
        // The chosen tag stays checked after the reload it caused.
        assertTrue(tag(a, R.id.tagLayout_location, "Central").isChecked());
        // Harbour View is booked on 20 June 2027
        pickDay(a.findViewById(R.id.filter_myCalendarView), 2027, 6, 20);
        // The day picked above drops the venue booked on it, and textView shows the day as
        // month-day.
        waitForTitles(list, "City Loft");
        assertEquals("06-20", ((TextView) a.findViewById(R.id.textView)).getText().toString());
        // City Loft holds no tea ceremonies: nothing matches
        tag(a, R.id.tagLayout_eventType, "Tea Ceremony").performClick();
        // With nothing matching, the list is GONE and the pull layout shows "No data" instead.
        waitUntil("the empty view shows", () -> list.getVisibility() == View.GONE
                && Screens.texts(a.findViewById(R.id.pull_layout)).contains("No data"));

        a.findViewById(R.id.tv_reset).performClick();
        waitForTitles(list, "Harbour View Ballroom", "Seaside Terrace", "Garden Pavilion", "City Loft");
        assertFalse(tag(a, R.id.tagLayout_location, "Central").isChecked());
        assertFalse(tag(a, R.id.tagLayout_eventType, "Tea Ceremony").isChecked());
        // Reset unchecks every tag and puts the date label back to its ares_date placeholder, with
        // the full list in the featured order.
        assertEquals(a.getString(R.string.ares_date), ((TextView) a.findViewById(R.id.textView)).getText().toString());

        a.findViewById(R.id.cl_open).performClick();
        // The sort menu is a popup, and Screens.pickFromPopup chooses one of its entries by text.
        Screens.pickFromPopup("Price Low to High");
        waitForTitles(list, "City Loft", "Garden Pavilion", "Seaside Terrace", "Harbour View Ballroom");
        assertEquals("Price Low to High", ((TextView) a.findViewById(R.id.tv_open)).getText().toString());
        tag(a, R.id.tagLayout_guestsNumber, "300-500").performClick();
        // A filter chosen after sorting keeps the price order, so the sort is sent along with
        // later filters.
        waitForTitles(list, "Seaside Terrace", "Harbour View Ballroom");
    }

    @Test
    public void venueList_afterAFailedFirstLoadResetRetriesAndTheSortMenuOffersTheSorts() {
        String api = System.getProperty("bbapp.api.base");
        // Port 1 on the local host refuses the connection, so the first list load fails and shows
        // a toast.
        System.setProperty("bbapp.api.base", "http://127.0.0.1:1");
        VenueBookingListActivity a = Robolectric.buildActivity(VenueBookingListActivity.class).setup().get();
        waitUntil("the load fails", () -> ShadowToast.shownToastCount() > 0);
        a.findViewById(R.id.cl_open).performClick();
        // The base address is put back only after the load has failed and the sort menu was opened
        // on an empty list, so later requests reach ApiStandIn again.
        System.setProperty("bbapp.api.base", api);

        // Reset sends the request again and, with the address restored, brings the full list.
        a.findViewById(R.id.tv_reset).performClick();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitForTitles(list, "Harbour View Ballroom", "Seaside Terrace", "Garden Pavilion", "City Loft");
        a.findViewById(R.id.cl_open).performClick();
        Screens.pickFromPopup("Price Low to High");
        waitForTitles(list, "City Loft", "Garden Pavilion", "Seaside Terrace", "Harbour View Ballroom");
    }

    @Test
    public void venueList_loadMoreAppendsTheNextPageAndAFilterAfterwardsShowsItsFirstPageOnly() {
        for (int i = 0; i < 8; i++) {
            // deepCopy makes each insert a separate object. Eight copies plus the four stored
            // venues make 12 rows, which is a first page of 10 and a second page of 2.
            JsonObject v = store().find("venues", "2").deepCopy();
            v.addProperty("title", "Extra hall " + i);
            store().insert("venues", v);
        }
        VenueBookingListActivity a = Robolectric.buildActivity(VenueBookingListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        ((PullToRefreshLayout) a.findViewById(R.id.pull_layout)).autoLoadMore();
        // Load-more appends the second page, so the adapter grows from 10 to 12.
        waitUntil("the second page is appended", () -> list.getAdapter().getItemCount() == 12);

        tag(a, R.id.tagLayout_location, "Central").performClick();
        // A filter after paging replaces the appended rows with its own first page instead of
        // adding to them.
        waitForTitles(list, "Harbour View Ballroom", "City Loft");
    }

    @Test
    public void venueDetail_showsTheVenueItsIntroductionAmenitiesAndAnotherVenueAndGatesTheChat() {
        VenueBookingListActivity a = Robolectric.buildActivity(VenueBookingListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitUntil("the venues", () -> list.getAdapter().getItemCount() == 4);
        Screens.rowWith(list, "Harbour View Ballroom").findViewById(R.id.card_layout).performClick();
        // Screens.next builds the detail activity from the intent the row's card started.
        VenueBookDetailActivity d = Screens.next(a, VenueBookDetailActivity.class);
        TextView intro = d.findViewById(R.id.tv_Description);
        // The introduction arrives asynchronously as HTML; the shown text must hold its words with
        // the p tags removed.
        waitUntil("the introduction shows", () -> intro.getText().toString().contains("Sea views for up to 600 guests"));
        assertFalse(intro.getText().toString().contains("<p>"));
        assertEquals("Harbour View Ballroom", ((TextView) d.findViewById(R.id.tv_event_title)).getText().toString());
        assertEquals("From S$1288++ / per table ", ((TextView) d.findViewById(R.id.tv_package_price)).getText().toString());
        // The capacity joins seated and standing counts with a blank line between them.
        assertEquals("Seated:20-600\n\nStanding:650", ((TextView) d.findViewById(R.id.tv_HallCapacity)).getText().toString());
        // the introduction's link opens in the app's web page
        ClickableSpan[] links = ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class);
        // The introduction's text must carry exactly one ClickableSpan, which is clicked directly
        // with the text view.
        assertEquals(1, links.length);
        links[0].onClick(intro);
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.wedding-site.example/venue/1", web.getStringExtra("url"));

        List<String> amenities = new ArrayList<>();
        for (View row : Screens.rows(d.findViewById(R.id.rv_Amenities))) {
            amenities.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Parking", "Bridal Room", "LED Wall"), amenities);

        // signed out, the chat asks to log in first
        d.findViewById(R.id.constraintLayout3).performClick();
        // user_id is "1" from setUp, yet the chat still starts LoginActivity; the gate opens only
        // after LoginUtil.LoginOK below, so it depends on LoginUtil's record.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        LoginUtil.LoginOK(d, "1");
        d.findViewById(R.id.constraintLayout3).performClick();
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chat.getComponent().getClassName());
        // The URL is passed as the assertion message, so a failure shows the whole address.
        assertTrue(chat.getStringExtra("url"), chat.getStringExtra("url").contains("id=4&"));

        // "you may also like": another venue in the same area, opened in place of this one
        RecyclerView more = d.findViewById(R.id.rv_gallery);
        Screens.rowWith(more, "City Loft").findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(VenueBookDetailActivity.class.getName(), next.getComponent().getClassName());
        // The related venue opens a new detail screen with its id in the "data" bundle, and this
        // screen finishes so the new one takes its place.
        assertEquals("3", next.getBundleExtra("data").getString("id"));
        assertTrue(d.isFinishing());
    }
}
