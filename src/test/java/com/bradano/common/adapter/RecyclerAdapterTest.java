package com.bradano.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    private static List<String> rows(int n) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add("row " + i);
        return list;
    }

    private static class Rows extends PullRecyclerBaseAdapter<String> {
        Rows(Activity activity, List<String> datas) {
            super(activity, android.R.layout.simple_list_item_1, datas);
        }

        @Override
        public void convert(PullRecylerViewHolder holder, String s) {
            holder.setText(android.R.id.text1, s);
        }
    }

    private static class HeadRows extends HeadRecyclerBaseAdapter<String> {
        HeadRows(Activity activity, int footViewId, List<String> datas) {
            super(activity, android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2,
                    footViewId, datas);
        }

        @Override
        public void convert(PullRecylerViewHolder holder, String s) {
            if (getItemViewType(holder.getLayoutPosition()) != 101) {
                holder.setText(android.R.id.text1, s);
            }
        }
    }

    @Test
    public void headAdapterDrawsHeadFirstFootLastAndItemsBetween() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        HeadRows withFoot = new HeadRows(activity, android.R.layout.simple_list_item_checked, rows(4));
        assertEquals(Arrays.asList(101, 111, 111, 121),
                Arrays.asList(withFoot.getItemViewType(0), withFoot.getItemViewType(1),
                        withFoot.getItemViewType(2), withFoot.getItemViewType(3)));
        // each type gets its own layout: head has text2, foot is a checkable row, items plain
        assertEquals(true, withFoot.onCreateViewHolder(parent, 101).itemView.findViewById(android.R.id.text2) != null);
        assertEquals(true, withFoot.onCreateViewHolder(parent, 121).itemView instanceof android.widget.CheckedTextView);
        PullRecylerViewHolder item = withFoot.onCreateViewHolder(parent, 111);
        withFoot.onBindViewHolder(item, 2);
        assertEquals("row 2", ((TextView) item.itemView).getText().toString());
        // a loaded page goes in before the foot placeholder
        withFoot.addlist(Arrays.asList("row 4", "row 5"));
        assertEquals(Arrays.asList("row 0", "row 1", "row 2", "row 4", "row 5", "row 3"), withFoot.getDatas());

        HeadRows noFoot = new HeadRows(activity, 0, rows(3));
        assertEquals(111, noFoot.getItemViewType(2));
        noFoot.addlist(rows(2));
        assertEquals(5, noFoot.getItemCount());
    }

    @Test
    public void scrollingToTheEndAsksForMoreAndTheNextPageIsAppended() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        final Rows adapter = new Rows(activity, rows(30));
        rv.setAdapter(adapter);
        adapter.setLoadMore(rv);
        final int[] asked = {0};
        adapter.setLoadingMore(new PullRecyclerBaseAdapter.OnLoadingMore() {
            @Override
            public void onLoadMore() {
                asked[0]++;
                adapter.getloadMorelist(Arrays.asList("row 30", "row 31"));
            }
        });
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        rv.smoothScrollToPosition(5);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("a scroll that stops mid-list asks for nothing", 0, asked[0]);

        rv.smoothScrollToPosition(29);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, asked[0]);
        assertEquals(32, adapter.getItemCount());
        assertEquals("row 31", adapter.getDatas().get(31));
    }
}
