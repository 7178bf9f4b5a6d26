/*
 * Checks PagerBean's paging against a real PullRecyclerBaseAdapter in one test. loadRVData appends
 * each page until the total set with setTotal_page is reached; then canLoadMore turns false, the
 * page number stops rising and a "No more content" toast shows. After refesh the next load
 * replaces the list, and a total that doesn't read as a number counts as one page.
 */
package com.sydero.bbapp.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerBeanTest {

    /**
     * A minimal adapter with an empty convert, since only its data list is checked, never its
     * rows.
     */
    private static class Rows extends PullRecyclerBaseAdapter<String> {
        Rows(Activity activity, List<String> datas) {
            super(activity, android.R.layout.simple_list_item_1, datas);
        }

        @Override
        public void convert(PullRecylerViewHolder holder, String s) {
        }
    }

    @Test
    public void loadMoreAppendsUntilTheLastPageThenStopsWithAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PagerBean takes the activity for its toast; the second argument is null here.
        PagerBean pager = new PagerBean(activity, null);
        List<String> shown = new ArrayList<>();
        Rows adapter = new Rows(activity, new ArrayList<String>());

        // first load: the reply says 2 pages (last_page comes as text)
        pager.setTotal_page("2");
        // The first load of a two-page reply reports that more can load and moves the page number
        // from 1 to 2.
        assertTrue(pager.loadRVData(shown, Arrays.asList("a", "b"), adapter));
        assertTrue(pager.canLoadMore());
        assertEquals(2, pager.getPage());
        pager.loadRVData(shown, Arrays.asList("c"), adapter);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getDatas());

        assertFalse(pager.canLoadMore());
        // Page 2 of 2 was the last one, so the page number stays at 2 instead of going to 3.
        assertEquals(2, pager.getPage());
        assertEquals("No more content", ShadowToast.getTextOfLatestToast());

        // a refresh replaces the list; a page count that is not a number means one page
        pager.refesh();
        // The total arrives with quotes around 3, which doesn't parse, so the total becomes "1"
        // and no more loading is offered.
        pager.setTotal_page("\"3\"");
        pager.loadRVData(shown, Arrays.asList("x"), adapter);
        assertEquals(Arrays.asList("x"), adapter.getDatas());
        assertFalse(pager.canLoadMore());
        assertEquals("1", pager.getTotal_page());
    }
}
