/*
 * Covers the love story list and detail and the article categories, list and detail, signed in as
 * user 1. row and rowText are public static helpers that GownsJobsTest also uses. row measures a
 * list at 1080 pixels wide with a very tall height limit, lays it out and returns the view of the
 * holder at the asked position; rowText reads one TextView from that row. openStory starts the
 * story detail with the story id in a data bundle, the same form the list sends when a row is
 * tapped. Each test waits for its first data before reading rows, and checks writes both on screen
 * and in ApiStandIn's store.
 */
package com.sydero.bbapp.activity.loveStory;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.sydero.bbapp.R;
import com.sydero.bbapp.testing.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Love street articles (categories, a category's articles, an article) and love stories (the list, a story with
 * its body, likes and comments). */
@RunWith(RobolectricTestRunner.class)
public class LoveStoryJobsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        // signed in as Anna (seed user 1)
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), "1");
        // The static user id is set alongside the saved login for user 1.
        BaseApplication.user_id = "1";
    }

    /** Lays a list out and returns the text of one view in one of its rows. */
    public static String rowText(RecyclerView rv, int position, int viewId) {
        return ((TextView) row(rv, position).findViewById(viewId)).getText().toString();
    }

    public static View row(RecyclerView rv, int position) {
        // The width is fixed at 1080 and the height may grow to 100000, so the list can grow to
        // fit many rows and positions far down still get holders. Laying out at the measured
        // height keeps those rows in place.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not laid out; the message names that position.
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    static LoveStoryDetailActivity openStory(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoveStoryDetailActivity.class).putExtra("data", bundle);
        return Robolectric.buildActivity(LoveStoryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheStoriesNewestFirstAndATapOpensOne() {
        // LoveStreetAcivity's btn_loveStory opens the list without extras
        LoveStoryActivity activity = Robolectric.buildActivity(LoveStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoveStoryActivity.class)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_story);
        // The two seed stories are expected.
        waitUntil("the stories are listed", () -> rv.getAdapter().getItemCount() == 2);

        // Newest comes first, so Our Tea Ceremony is row 0. Story 1 is row 1, with 2 comments and
        // 1 like.
        assertEquals("Our Tea Ceremony", rowText(rv, 0, R.id.tv_story_title));
        assertEquals("Anna Tan", rowText(rv, 0, R.id.tv_name));
        assertEquals("How We Met at the Bridal Fair", rowText(rv, 1, R.id.tv_story_title));
        assertEquals("2", rowText(rv, 1, R.id.tv_comment));
        assertEquals("1", rowText(rv, 1, R.id.tv_like));

        row(rv, 1).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoveStoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getBundleExtra("data").getString("id"));

        // The edit icon starts SendArticleActivity, and the back icon finishes the list.
        activity.findViewById(R.id.iv_edite).performClick();
        assertEquals(SendArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoryShowsItsBodyTakesACommentAndALikeAndRefusesAnEmptyComment() {
        LoveStoryDetailActivity activity = openStory("1");
        TextView title = activity.findViewById(R.id.tv_title);
        waitUntil("the story is shown", () -> "How We Met at the Bridal Fair".equals(title.getText().toString()));
        RecyclerView content = activity.findViewById(R.id.rv_content);
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        // The story body has two blocks, and comment row 1 is a reply that shows the name it
        // answers.
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals("We met at a bridal fair, both helping friends.", rowText(content, 0, R.id.tv_content));
        assertEquals("Reply Anna Tan: Thank you, Anna!", rowText(comments, 1, R.id.tv_message_content));

        activity.findViewById(R.id.iv_chat).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_send).getVisibility());
        EditText box = activity.findViewById(R.id.et_content);
        // A box holding only spaces counts as empty: the toast shows, and the store still has two
        // comments for story 1.
        box.setText("   ");
        activity.findViewById(R.id.iv_send).performClick();
        assertEquals(activity.getString(R.string.please_et_content), ShadowToast.getTextOfLatestToast());
        assertEquals(2, store().where("love_comments", "story_id", "1").size());

        box.setText("Beautiful story");
        activity.findViewById(R.id.iv_send).performClick();
        // The new comment becomes row 2, and the comment count moves from 2 to 3.
        waitUntil("the new comment is listed", () -> comments.getAdapter().getItemCount() == 3);
        assertEquals("Beautiful story", rowText(comments, 2, R.id.tv_message_content));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_detail_comment_num)).getText().toString());

        TextView likes = activity.findViewById(R.id.tv_detail_likes_num);
        // Story 1 starts with one like. After the tap the count reads 2 and the icon switches to
        // the article_favor_o2x drawable, checked by its resource id.
        assertEquals("1", likes.getText().toString());
        activity.findViewById(R.id.iv_like).performClick();
        waitUntil("the like is counted", () -> "2".equals(likes.getText().toString()));
        assertEquals(R.mipmap.article_favor_o2x,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aReplyNamesTheCommentItAnswersAndOnlyOnesOwnCommentCanBeDeleted() {
        LoveStoryDetailActivity activity = openStory("1");
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        waitUntil("the comments are listed", () -> comments.getAdapter().getItemCount() == 2);

        // Ben's comment offers a reply
        row(comments, 1).findViewById(R.id.iv_comment).performClick();
        // Tapping the icon on Ben's comment turns the input into a reply, which shows in the hint.
        EditText box = activity.findViewById(R.id.et_content);
        assertEquals("Reply Ben Lim", box.getHint().toString());
        box.setText("You are welcome");
        activity.findViewById(R.id.iv_send).performClick();
        waitUntil("the reply is listed", () -> comments.getAdapter().getItemCount() == 3);
        // The reply is listed with the answered name in front of its text.
        assertEquals("Reply Ben Lim: You are welcome", rowText(comments, 2, R.id.tv_message_content));

        // Anna's own first comment offers a delete
        row(comments, 0).findViewById(R.id.iv_comment).performClick();
        // The same icon on Anna's own comment deletes it with no confirmation step. Comment 1
        // leaves the store, Ben's comment 2 stays, and the list is back to two rows.
        waitUntil("the comment is gone", () -> comments.getAdapter().getItemCount() == 2);
        assertEquals(null, store().find("love_comments", "1"));
        assertNotNull(store().find("love_comments", "2"));
    }

    @Test
    public void aCategoryListsItsArticlesAndAnArticleShowsItsTextAndTheOthersOfItsCategory() {
        // the love street's "more" cell opens the categories without extras
        StoryCategoryActivity categories = Robolectric.buildActivity(StoryCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryCategoryActivity.class)).setup().get();
        RecyclerView cats = categories.findViewById(R.id.rv_list);
        // There are three seed categories, and Planning Tips is the first.
        waitUntil("the categories are listed", () -> cats.getAdapter().getItemCount() == 3);
        assertEquals("Planning Tips", rowText(cats, 0, R.id.tv_type_name));
        // The category row itself takes the tap, not a view inside it.
        row(cats, 0).performClick();
        Intent toList = shadowOf(categories).getNextStartedActivity();
        assertEquals(StoryListsActivity.class.getName(), toList.getComponent().getClassName());

        StoryListsActivity list = Robolectric.buildActivity(StoryListsActivity.class, toList).setup().get();
        // The title and hint show at once, before any wait, from the intent the categories screen
        // started.
        assertEquals("Planning Tips", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Plan your day", ((TextView) list.findViewById(R.id.tv_title_hint)).getText().toString());
        RecyclerView articles = list.findViewById(R.id.rv_story);
        waitUntil("the articles are listed", () -> articles.getAdapter().getItemCount() == 2);
        assertEquals("Setting a Budget That Works", rowText(articles, 0, R.id.tv_goods_name));
        assertEquals("What to book first, and when.", rowText(articles, 1, R.id.tv_goods_name2));
        // Row 1, whose summary is What to book first, is article 1, passed as id in the data
        // bundle.
        row(articles, 1).findViewById(R.id.card_layout).performClick();
        Intent toArticle = shadowOf(list).getNextStartedActivity();
        assertEquals("1", toArticle.getBundleExtra("data").getString("id"));

        StoryDetailActivity article = Robolectric.buildActivity(StoryDetailActivity.class, toArticle).setup().get();
        TextView text = article.findViewById(R.id.tv_content);
        // The article text contains its summary line. The other articles of its category then list
        // one entry, the budget article, without the article being shown.
        waitUntil("the article's text is shown", () -> text.getText().toString().contains("What to book first, and when."));
        assertEquals("12 Months to Go: A Checklist", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView others = article.findViewById(R.id.rv_migetlikes);
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("Setting a Budget That Works", rowText(others, 0, R.id.tv_name));
    }
}
