/*
 * Robolectric tests of the love street hub (LoveStreetAcivity), run against ApiStandIn, which is
 * started before each test. The first test waits for the category grid and checks what the grid
 * and the article list show. It then clicks each kind of entry and reads the resulting Intent from
 * the ShadowActivity to check the target screen and its "data" bundle. The second test grows one
 * category to 12 stories in the store, opens it from the hub and checks that loading more adds
 * nothing. Row lookups use the row and rowText helpers of LoveStoryJobsTest.
 */
package com.sydero.bbapp.activity;

import static com.sydero.bbapp.activity.loveStory.LoveStoryJobsTest.row;
import static com.sydero.bbapp.activity.loveStory.LoveStoryJobsTest.rowText;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.loveStory.LoveStoryActivity;
import com.sydero.bbapp.activity.loveStory.StoryCategoryActivity;
import com.sydero.bbapp.activity.loveStory.StoryDetailActivity;
import com.sydero.bbapp.activity.loveStory.StoryListsActivity;
import com.sydero.bbapp.activity.user.MyArticlesActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The love street hub: category grid with "more", the newest articles, the love stories entry and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class LoveStreetJobTest {

    @Before
    public void setUp() {
        // Runs before any activity is built, since the hub asks for its data as soon as setup()
        // runs.
        ApiStandIn.start();
    }

    @Test
    public void theHubListsCategoriesAndArticlesAndEachEntryOpensItsScreen() {
        // the home screen opens the love street without extras
        LoveStreetAcivity activity = Robolectric.buildActivity(LoveStreetAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoveStreetAcivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView types = activity.findViewById(R.id.types_recyclerview);
        RecyclerView articles = activity.findViewById(R.id.rv_list);
        // The grid fills asynchronously, hence the wait. Its 4 rows are three categories followed
        // by the "more" tile, which is why row 3 shows R.string.more.
        waitUntil("the categories are shown", () -> types.getAdapter().getItemCount() == 4);
        assertEquals("Planning Tips", rowText(types, 0, R.id.tv_type_name));
        assertEquals(activity.getString(R.string.more), rowText(types, 3, R.id.tv_type_name));
        // a header row, then the 4 articles, newest first
        assertEquals(5, articles.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.SelectedArticles), rowText(articles, 0, R.id.tv_floors_hint));
        assertEquals("Choosing Your Gown Silhouette", rowText(articles, 1, R.id.tv_goods_name));

        row(types, 1).findViewById(R.id.layout_type).performClick();
        // getNextStartedActivity hands out started intents in order and removes each one, so every
        // click is followed by its own read before the next click.
        Intent category = shadow.getNextStartedActivity();
        assertEquals(StoryListsActivity.class.getName(), category.getComponent().getClassName());
        // A category row sends its id and its name as strings inside the "data" bundle.
        assertEquals("2", category.getBundleExtra("data").getString("id"));
        assertEquals("Real Weddings", category.getBundleExtra("data").getString("name"));
        row(types, 3).findViewById(R.id.layout_type).performClick();
        // The "more" tile at row 3 opens the category screen instead of a story list.
        assertEquals(StoryCategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the first article after the header, the newest one, and its id is "4".
        row(articles, 1).findViewById(R.id.card_layout).performClick();
        Intent article = shadow.getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("4", article.getBundleExtra("data").getString("id"));

        activity.findViewById(R.id.btn_loveStory).performClick();
        assertEquals(LoveStoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // side menu: "my articles" (row 1)
        row((RecyclerView) activity.findViewById(R.id.rv_menu), 1).findViewById(R.id.card_layout).performClick();
        // Row 1 of the side menu is "my articles".
        assertEquals(MyArticlesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** stories-list takes no page: a category of 12 articles shows all 12, and load more adds none. */
    @Test
    public void aCategoryOf12ArticlesShowsThemAllAndLoadMoreAddsNone() {
        // Category "2" must start with exactly one story: that story plus 11 deep copies makes the
        // 12 the test waits for. deepCopy gives each inserted row its own JsonObject.
        JsonObject realWedding = ApiStandIn.store().where("stories", "post_category_id", "2").get(0);
        for (int i = 0; i < 11; i++) {
            ApiStandIn.store().insert("stories", realWedding.deepCopy());
        }
        LoveStreetAcivity hub = Robolectric.buildActivity(LoveStreetAcivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoveStreetAcivity.class)).setup().get();
        RecyclerView types = hub.findViewById(R.id.types_recyclerview);
        waitUntil("the categories are shown", () -> types.getAdapter().getItemCount() == 4);
        row(types, 1).findViewById(R.id.layout_type).performClick();
        // Screens.next takes the activity the category click started, as a StoryListsActivity.
        StoryListsActivity category = Screens.next(hub, StoryListsActivity.class);
        RecyclerView articles = category.findViewById(R.id.rv_story);
        // All 12 arrive in the first response, because the stories-list request carries no page.
        waitUntil("12 articles", () -> Screens.rows(articles).size() == 12);
        ((PullToRefreshLayout) category.findViewById(R.id.pull_layout)).autoLoadMore();
        // With no page to ask for, a load more gets nothing new, and the screen answers with the
        // no_more_content toast.
        assertEquals(category.getString(R.string.no_more_content), ShadowToast.getTextOfLatestToast());
        // The count is still 12 after the load more, not 24, so the same stories are not appended
        // a second time.
        assertEquals(12, Screens.rows(articles).size());
    }
}
