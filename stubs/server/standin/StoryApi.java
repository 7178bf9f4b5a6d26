/*
 * Serves the article, love-story and gown endpoints from the shared Store: register binds each
 * endpoint name to one handler. Each handler reads the request's parameters, picks and sorts rows
 * (newest first by post_date or up_time, or by the gown sort chosen), and answers in the Reply
 * envelope. Most handlers answer with deep copies that carry added author, merchant, comment-count
 * and like fields.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Love street articles (stories), couples' love stories with praise and comments, and gowns (dresses). */
final class StoryApi extends Area {
    private static final String[] GOWN_FILTERS = {"type", "style", "collection", "cut", "neckline"};

    private StoryApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        StoryApi a = new StoryApi(db);
        s.on("stories-cate-list", a::storyCategories);
        s.on("stories-list", a::storyList);
        s.on("stories-info", a::storyInfo);
        s.on("love-story-list", a::loveStoryList);
        s.on("love-story-info", a::loveStoryInfo);
        s.on("love-story-praise", a::praise);
        s.on("love-story-comment", a::comment);
        s.on("love-story-comment-del", a::deleteComment);
        s.on("dress-list", a::dressList);
        s.on("dress-info", a::dressInfo);
        s.on("dress-like", a::dressLike);
    }

    // ---- articles ----------------------------------------------------------------------------------------------

    private List<JsonObject> newestStories(String categoryId) {
        List<JsonObject> rows = categoryId.isEmpty() ? db.rows("stories") : db.where("stories", "post_category_id", categoryId);
        Collections.sort(rows, Collections.reverseOrder(Store.by("post_date")));
        return rows;
    }

    /** The article categories, and the newest articles. */
    private JsonObject storyCategories(Req r) {
        return Reply.ok(obj("cat_list", db.table("story_categories").deepCopy(), "sub_list", copies(newestStories(""))));
    }

    /** A category's articles (cat_id), newest first, 10 a page (all as one page when no page is asked), under both data and list. */
    private JsonObject storyList(Req r) {
        List<JsonObject> rows = newestStories(r.get("cat_id"));
        JsonObject page = Store.page(rows, r.getInt("page", 1), r.has("page") ? 10 : Math.max(1, rows.size()));
        page.add("list", page.get("data"));
        return Reply.ok(obj("list", page));
    }

    /** One article with its merchants and the other articles of its category. */
    private JsonObject storyInfo(Req r) {
        JsonObject s = row("stories", r.get("id"));
        JsonObject o = s.deepCopy();
        JsonArray merchants = new JsonArray();
        for (JsonElement id : s.getAsJsonArray("merchant_ids")) {
            JsonObject m = db.find("merchants", id.getAsString());
            if (m != null) {
                merchants.add(m.deepCopy());
            }
        }
        o.remove("merchant_ids");
        o.add("merchant_list", merchants);
        List<JsonObject> more = new ArrayList<>();
        for (JsonObject other : newestStories(Store.str(s, "post_category_id"))) {
            if (!Store.str(other, "id").equals(Store.str(s, "id"))) {
                more.add(other);
            }
        }
        o.add("sub_list", copies(more));
        return Reply.ok(o);
    }

    // ---- love stories ------------------------------------------------------------------------------------------

    private int praises(String storyId) {
        int n = 0;
        for (JsonObject l : db.where("likes", "item_id", storyId)) {
            n += "love_story".equals(Store.str(l, "kind")) ? 1 : 0;
        }
        return n;
    }

    private JsonObject loveStoryView(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("content_list");
        JsonObject author = db.find("users", Store.str(s, "user_id"));
        o.addProperty("name", Store.str(author, "name"));
        o.addProperty("user_img", Store.str(author, "avatar"));
        o.addProperty("comment_count", String.valueOf(db.where("love_comments", "story_id", Store.str(s, "id")).size()));
        o.addProperty("total", String.valueOf(praises(Store.str(s, "id"))));
        return o;
    }

    /** The love stories, newest first, 10 a page (under list and data). */
    private JsonObject loveStoryList(Req r) {
        List<JsonObject> rows = db.rows("love_stories");
        Collections.sort(rows, Collections.reverseOrder(Store.by("up_time")));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject s : rows) {
            views.add(loveStoryView(s));
        }
        JsonObject page = Store.page(views, r.getInt("page", 1), 10);
        page.add("list", page.get("data"));
        return Reply.ok(page);
    }

    /** A love story: its details (is_praise "1" when the user praised it), its body (content_list) and its comments. */
    private JsonObject loveStoryInfo(Req r) {
        JsonObject s = row("love_stories", r.get("id"));
        JsonObject detail = loveStoryView(s);
        detail.addProperty("is_praise", liked(r.get("user_id"), "love_story", Store.str(s, "id")) ? "1" : "0");
        JsonArray comments = new JsonArray();
        List<JsonObject> rows = db.where("love_comments", "story_id", Store.str(s, "id"));
        Collections.sort(rows, Store.by("up_time"));
        for (JsonObject c : rows) {
            JsonObject o = c.deepCopy();
            JsonObject u = db.find("users", Store.str(c, "user_id"));
            o.addProperty("name", Store.str(u, "name"));
            o.addProperty("user_img", Store.str(u, "avatar"));
            JsonObject parent = db.find("love_comments", Store.str(c, "aid"));
            o.addProperty("parent_username", parent == null ? "" : Store.str(db.find("users", Store.str(parent, "user_id")), "name"));
            comments.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("stories_detailed", detail);
        data.add("content_list", s.get("content_list").deepCopy());
        data.add("comment_list", comments);
        return Reply.ok(data);
    }

    /** Praises the story, or takes the praise back. */
    private JsonObject praise(Req r) {
        String uid = Store.str(user(r), "id");
        row("love_stories", r.get("id"));
        return Reply.done(toggleLike(uid, "love_story", r.get("id")) ? "Liked" : "Like removed");
    }

    /** Comments on the story, or replies to the comment aid. */
    private JsonObject comment(Req r) {
        String uid = Store.str(user(r), "id");
        row("love_stories", r.get("id"));
        if (r.get("comment").trim().isEmpty()) {
            throw new Reply.Fail("Please enter your comment");
        }
        if (r.has("aid") && db.find("love_comments", r.get("aid")) == null) {
            throw new Reply.Fail("The comment you reply to is gone");
        }
        db.insert("love_comments", obj("story_id", r.get("id"), "user_id", uid, "aid", r.get("aid"),
                "comment", r.get("comment").trim(), "up_time", now()));
        return Reply.done("Comment posted");
    }

    /** Deletes one of the user's own comments. */
    private JsonObject deleteComment(Req r) {
        String uid = Store.str(user(r), "id");
        JsonObject c = row("love_comments", r.get("comment_id"));
        if (!uid.equals(Store.str(c, "user_id"))) {
            throw new Reply.Fail("You can only delete your own comments");
        }
        db.delete("love_comments", r.get("comment_id"));
        return Reply.done("Comment deleted");
    }

    // ---- gowns -------------------------------------------------------------------------------------------------

    private static JsonArray styles(Store db, String kind, String id) {
        JsonArray out = new JsonArray();
        for (JsonObject s : db.where("gown_styles", "kind", kind)) {
            if (id == null || id.equals(Store.str(s, "id"))) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    /** Gowns as the app reads them (GownsBean): their attributes, merchant, pictures and likes. */
    static List<JsonObject> gownViews(Store db, List<JsonObject> rows, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            JsonObject o = d.deepCopy();
            String id = Store.str(d, "id");
            o.add("type_title", styles(db, "type", Store.str(d, "type")));
            o.add("cut_title", styles(db, "cut", Store.str(d, "cut")));
            o.add("neckline_title", styles(db, "neckline", Store.str(d, "neckline")));
            o.add("style_title", styles(db, "style", Store.str(d, "style")));
            JsonArray collection = styles(db, "collection", Store.str(d, "collection"));
            o.addProperty("collection", collection.size() > 0 ? Store.str(collection.get(0).getAsJsonObject(), "title") : "");
            o.add("m_users", db.find("merchants", Store.str(d, "merchant_id")).deepCopy());
            JsonArray pictures = new JsonArray();
            for (JsonElement img : d.getAsJsonArray("images")) {
                pictures.add(obj("image", img.getAsString(), "images", img.getAsString(), "img_url", img.getAsString()));
            }
            o.remove("images");
            o.add("other_img_has", pictures);
            int likes = 0;
            boolean mine = false;
            for (JsonObject l : db.where("likes", "item_id", id)) {
                if ("dress".equals(Store.str(l, "kind"))) {
                    likes++;
                    mine |= Store.str(l, "user_id").equals(uid);
                }
            }
            o.addProperty("favorites", String.valueOf(likes));
            o.addProperty("is_collections", mine ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** Whether the gown's attribute of this kind is one of the chosen values (each an id, title or name). */
    private boolean chosen(JsonObject gown, String kind, List<String> values) {
        if (values.isEmpty()) {
            return true;
        }
        JsonObject style = db.find("gown_styles", Store.str(gown, kind));
        for (String v : values) {
            if (v.equals(Store.str(style, "id")) || v.equalsIgnoreCase(Store.str(style, "title")) || v.equalsIgnoreCase(Store.str(style, "name"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gowns of merchant_id (any when empty) whose type, style, collection, cut and neckline are among those chosen
     * (type[] …; none chosen = any), in the order sort (a sort entry's value or name), 10 a page; and the filters.
     */
    private JsonObject dressList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : db.rows("dresses")) {
            boolean ok = !r.has("merchant_id") || "0".equals(r.get("merchant_id")) || r.get("merchant_id").equals(Store.str(d, "merchant_id"));
            for (String kind : GOWN_FILTERS) {
                ok &= chosen(d, kind, r.all(kind));
            }
            if (ok) {
                rows.add(d);
            }
        }
        List<JsonObject> views = gownViews(db, rows, r.get("user_id"));
        String sort = r.get("sort").toLowerCase(Locale.ROOT);
        for (JsonObject s : db.rows("gown_sorts")) {
            if (sort.equalsIgnoreCase(Store.str(s, "name"))) {
                sort = Store.str(s, "value");
            }
        }
        if ("newest".equals(sort)) {
            Collections.sort(views, Collections.reverseOrder(Store.by("created_at")));
        } else if ("favorites".equals(sort)) {
            Collections.sort(views, Collections.reverseOrder(Store.by("favorites")));
        } else if ("name".equals(sort)) {
            Collections.sort(views, Store.by("name"));
        } else {
            Collections.sort(views, Store.by("id"));
        }
        JsonObject data = new JsonObject();
        data.add("lists", Store.page(views, r.getInt("page", 1), 10));
        for (String kind : GOWN_FILTERS) {
            data.add(kind + "_list", styles(db, kind, null));
        }
        data.add("sort", db.table("gown_sorts").deepCopy());
        return Reply.ok(data);
    }

    /** A gown, its merchant, and more gowns of that merchant. */
    private JsonObject dressInfo(Req r) {
        JsonObject d = row("dresses", r.get("id"));
        List<JsonObject> more = new ArrayList<>();
        for (JsonObject other : db.where("dresses", "merchant_id", Store.str(d, "merchant_id"))) {
            if (!Store.str(other, "id").equals(Store.str(d, "id"))) {
                more.add(other);
            }
        }
        JsonObject data = new JsonObject();
        data.add("info", gownViews(db, Collections.singletonList(d), r.get("user_id")).get(0));
        data.add("merchant_info", db.find("merchants", Store.str(d, "merchant_id")).deepCopy());
        data.add("more_lists", Store.array(gownViews(db, more, r.get("user_id"))));
        return Reply.ok(data);
    }

    /** Likes the gown dress_id, or takes the like back. */
    private JsonObject dressLike(Req r) {
        String uid = Store.str(user(r), "id");
        row("dresses", r.get("dress_id"));
        return Reply.done(toggleLike(uid, "dress", r.get("dress_id")) ? "Added to your favourites" : "Removed from your favourites");
    }
}
