package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Merchants, packages, portfolios (cases), events with RSVP, likes and the favourites lists, and search.
 * Lists filter by cat_id, country, city (of the merchant; "" or "0" = any), keyword and merchant_id, sort by the
 * order label the screens send, and page 10 a row. A like toggles (a second like takes it back).
 */
final class VendorApi extends Area {
    static final int PER_PAGE = 10;

    private VendorApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        VendorApi a = new VendorApi(db);
        s.on("merchant-list", a::merchantList);
        s.on("merchant-info", a::merchantInfo);
        s.on("merchant-like", r -> a.like(r, "merchant", "merchants"));
        s.on("merchant-like-list", r -> a.likeList(r, "merchant", "merchants", "merchant_list"));
        s.on("packages-list", a::packageList);
        s.on("packages-info", a::packageInfo);
        s.on("packages-like", r -> a.like(r, "package", "packages"));
        s.on("packages-like-list", r -> a.likeList(r, "package", "packages", "package_list"));
        s.on("merchant-case-list", a::caseList);
        s.on("merchant-case-info", r -> Reply.ok(a.caseView(a.row("cases", r.get("id")), r.get("user_id"), true)));
        s.on("merchant-case-like", r -> a.like(r, "case", "cases"));
        s.on("merchant-case-like-list", r -> a.likeList(r, "case", "cases", "case_list"));
        s.on("event-list", a::eventList);
        s.on("event-info", a::eventInfo);
        s.on("search-keyword", a::search);
    }

    // ---- views: rows as the app reads them -----------------------------------------------------------------------

    JsonObject merchantView(JsonObject m, String uid) {
        JsonObject o = m.deepCopy();
        String id = Store.str(m, "id");
        o.addProperty("username", Store.str(m, "company_name"));
        o.addProperty("package_count", String.valueOf(db.where("packages", "merchant_id", id).size()));
        o.addProperty("portfolio_count", String.valueOf(db.where("cases", "merchant_id", id).size()));
        o.addProperty("event_count", String.valueOf(db.where("events", "merchant_id", id).size()));
        o.addProperty("is_collection", liked(uid, "merchant", id) ? "1" : "0");
        return o;
    }

    int likes(String kind, String id) {
        int n = 0;
        for (JsonObject l : db.where("likes", "item_id", id)) {
            n += kind.equals(Store.str(l, "kind")) ? 1 : 0;
        }
        return n;
    }

    JsonObject packageView(JsonObject p, String uid) {
        JsonObject o = p.deepCopy();
        String id = Store.str(p, "id");
        o.addProperty("is_collection", liked(uid, "package", id) ? "1" : "0");
        o.addProperty("like_num", String.valueOf(likes("package", id)));
        o.addProperty("custom_collection_num", String.valueOf(likes("package", id)));
        return o;
    }

    JsonObject caseView(JsonObject c, String uid, boolean detail) {
        JsonObject o = c.deepCopy();
        String id = Store.str(c, "id");
        JsonObject m = db.find("merchants", Store.str(c, "merchant_id"));
        o.addProperty("company_name", Store.str(m, "company_name"));
        o.addProperty("is_collection", liked(uid, "case", id) ? "1" : "0");
        o.addProperty("count_collection", String.valueOf(likes("case", id)));
        if (detail) {
            o.add("merchant_user", merchantView(m, uid));
            JsonArray more = new JsonArray();
            for (JsonObject other : db.where("cases", "merchant_id", Store.str(c, "merchant_id"))) {
                if (!id.equals(Store.str(other, "id"))) {
                    more.add(caseView(other, uid, false));
                }
            }
            o.add("sub_list", more);
        }
        return o;
    }

    // ---- filters, sorting ---------------------------------------------------------------------------------------

    private static boolean any(String v) {
        return v.isEmpty() || "0".equals(v);
    }

    /** Whether the merchant passes the request's country and city filters. */
    private boolean inPlace(JsonObject merchant, Req r) {
        return (any(r.get("country")) || r.get("country").equals(Store.str(merchant, "country")))
                && (any(r.get("city")) || r.get("city").equals(Store.str(merchant, "city")));
    }

    private static String norm(String order) {
        return order.toLowerCase(Locale.ROOT).replaceAll("[-_ ]+", " ").trim();
    }

    private static <T> void sortBy(List<T> rows, Comparator<T> c, boolean descending) {
        Collections.sort(rows, descending ? Collections.reverseOrder(c) : c);
    }

    private Comparator<JsonObject> count(final String table) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(db.where(table, "merchant_id", Store.str(a, "id")).size(),
                        db.where(table, "merchant_id", Store.str(b, "id")).size());
            }
        };
    }

    private Comparator<JsonObject> likeCount(final String kind) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(likes(kind, Store.str(a, "id")), likes(kind, Store.str(b, "id")));
            }
        };
    }

    /** Orders merchants by the label sent: A-Z, Z-A, rating, latest, or most packages/portfolios/events; else by id. */
    void sortMerchants(List<JsonObject> rows, String order) {
        String o = norm(order);
        if (o.equals("a z")) {
            sortBy(rows, Store.by("company_name"), false);
        } else if (o.equals("z a")) {
            sortBy(rows, Store.by("company_name"), true);
        } else if (o.contains("rating")) {
            sortBy(rows, Store.by("score_total"), !o.contains("low to high"));
        } else if (o.contains("latest")) {
            sortBy(rows, Store.by("created_at"), true);
        } else if (o.contains("package")) {
            sortBy(rows, count("packages"), true);
        } else if (o.contains("portfolio")) {
            sortBy(rows, count("cases"), true);
        } else if (o.contains("event")) {
            sortBy(rows, count("events"), true);
        } else {
            sortBy(rows, Store.by("id"), false);
        }
    }

    /** Packages: lowest/highest price, latest, most liked; "Vip-package" keeps the VIP packages; else by id. */
    List<JsonObject> sortPackages(List<JsonObject> rows, String order) {
        String o = norm(order);
        if (o.contains("vip")) {
            List<JsonObject> vip = new ArrayList<>();
            for (JsonObject p : rows) {
                if ("1".equals(Store.str(p, "vip"))) {
                    vip.add(p);
                }
            }
            rows = vip;
        }
        if (o.contains("low to high") || o.contains("lowest")) {
            sortBy(rows, Store.by("actual_price"), false);
        } else if (o.contains("high to low") && o.contains("price") || o.contains("highest")) {
            sortBy(rows, Store.by("actual_price"), true);
        } else if (o.contains("latest")) {
            sortBy(rows, Store.by("update_time"), true);
        } else if (o.contains("favorite")) {
            sortBy(rows, likeCount("package"), true);
        } else {
            sortBy(rows, Store.by("id"), false);
        }
        return rows;
    }

    /** Portfolios: latest, oldest first ("date-aesc"), most liked; else by id. */
    void sortCases(List<JsonObject> rows, String order) {
        String o = norm(order);
        if (o.contains("latest")) {
            sortBy(rows, Store.by("created_at"), true);
        } else if (o.contains("date")) {
            sortBy(rows, Store.by("created_at"), false);
        } else if (o.contains("favorite")) {
            sortBy(rows, likeCount("case"), true);
        } else {
            sortBy(rows, Store.by("id"), false);
        }
    }

    private JsonArray cities(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.rows("cities")) {
            if (any(r.get("country")) || r.get("country").equals(Store.str(c, "country"))) {
                out.add(c.deepCopy());
            }
        }
        return out;
    }

    private void addPlaces(JsonObject data, Req r) {
        data.add("country_list", db.table("countries").deepCopy());
        data.add("city_list", cities(r));
    }

    // ---- merchants ---------------------------------------------------------------------------------------------

    List<JsonObject> merchants(Req r, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db.rows("merchants")) {
            if ((any(r.get("cat_id")) || r.get("cat_id").equals(Store.str(m, "cat_id"))) && inPlace(m, r)
                    && (!"1".equals(r.get("is_mou")) || "1".equals(Store.str(m, "is_mou")))
                    && matches(Store.str(m, "company_name"), keyword)) {
                rows.add(m);
            }
        }
        return rows;
    }

    private List<JsonObject> views(List<JsonObject> rows, String kind, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add("merchant".equals(kind) ? merchantView(row, uid) : "package".equals(kind) ? packageView(row, uid)
                    : "case".equals(kind) ? caseView(row, uid, false) : row.deepCopy());
        }
        return out;
    }

    private JsonObject merchantList(Req r) {
        List<JsonObject> rows = merchants(r, r.get("keyword").trim());
        sortMerchants(rows, r.get("order"));
        JsonObject data = new JsonObject();
        data.add("list", Store.page(views(rows, "merchant", r.get("user_id")), r.getInt("page", 1), PER_PAGE));
        data.add("category", db.table("categories").deepCopy());
        data.add("banner", db.table("merchant_banner").deepCopy());
        addPlaces(data, r);
        return Reply.ok(data);
    }

    private JsonObject merchantInfo(Req r) {
        JsonObject m = row("merchants", r.get("merchant_id"));
        String id = Store.str(m, "id"), uid = r.get("user_id");
        JsonObject data = new JsonObject();
        data.add("info", merchantView(m, uid));
        JsonArray banner = new JsonArray();
        for (com.google.gson.JsonElement img : m.getAsJsonArray("banner")) {
            banner.add(obj("image", img.getAsString(), "images", img.getAsString(), "img_url", img.getAsString()));
        }
        data.add("merchant_banner", banner);
        data.add("package_list", Store.array(views(db.where("packages", "merchant_id", id), "package", uid)));
        data.add("portfolio_list", Store.array(views(db.where("cases", "merchant_id", id), "case", uid)));
        data.add("event_list", copies(db.where("events", "merchant_id", id)));
        data.add("dress_list", Store.array(StoryApi.gownViews(db, db.where("dresses", "merchant_id", id), uid)));
        return Reply.ok(data);
    }

    // ---- packages ----------------------------------------------------------------------------------------------

    List<JsonObject> packages(Req r, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : db.rows("packages")) {
            if ((any(r.get("cat_id")) || r.get("cat_id").equals(Store.str(p, "package_category")))
                    && (any(r.get("merchant_id")) || r.get("merchant_id").equals(Store.str(p, "merchant_id")))
                    && inPlace(db.find("merchants", Store.str(p, "merchant_id")), r)
                    && matches(Store.str(p, "package_name"), keyword)) {
                rows.add(p);
            }
        }
        return rows;
    }

    private JsonObject packageList(Req r) {
        List<JsonObject> rows = sortPackages(packages(r, r.get("keyword").trim()), r.get("order"));
        JsonObject data = new JsonObject();
        data.add("package_list", Store.page(views(rows, "package", r.get("user_id")), r.getInt("page", 1), PER_PAGE));
        data.add("case_category", db.table("categories").deepCopy());
        addPlaces(data, r);
        return Reply.ok(data);
    }

    private JsonObject packageInfo(Req r) {
        JsonObject p = row("packages", r.get("id"));
        String uid = r.get("user_id");
        JsonObject data = new JsonObject();
        data.add("info", packageView(p, uid));
        data.add("merchant_info", merchantView(db.find("merchants", Store.str(p, "merchant_id")), uid));
        JsonArray banner = new JsonArray();
        for (com.google.gson.JsonElement img : p.getAsJsonArray("images")) {
            banner.add(obj("image", img.getAsString(), "images", img.getAsString(), "img_url", img.getAsString()));
        }
        data.add("banner_list", banner);
        List<JsonObject> more = new ArrayList<>();
        for (JsonObject other : db.where("packages", "merchant_id", Store.str(p, "merchant_id"))) {
            if (!Store.str(other, "id").equals(Store.str(p, "id"))) {
                more.add(packageView(other, uid));
            }
        }
        data.add("package_list", Store.array(more));
        return Reply.ok(data);
    }

    // ---- portfolios --------------------------------------------------------------------------------------------

    List<JsonObject> cases(Req r, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db.rows("cases")) {
            if ((any(r.get("cat_id")) || r.get("cat_id").equals(Store.str(c, "cat_id")))
                    && (any(r.get("merchant_id")) || r.get("merchant_id").equals(Store.str(c, "merchant_id")))
                    && inPlace(db.find("merchants", Store.str(c, "merchant_id")), r)
                    && matches(Store.str(c, "case_name"), keyword)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private JsonObject caseList(Req r) {
        List<JsonObject> rows = cases(r, r.get("keyword").trim());
        sortCases(rows, r.get("order"));
        JsonObject data = new JsonObject();
        data.add("case_list", Store.page(views(rows, "case", r.get("user_id")), r.getInt("page", 1), PER_PAGE));
        data.add("case_category", db.table("categories").deepCopy());
        addPlaces(data, r);
        return Reply.ok(data);
    }

    // ---- likes -------------------------------------------------------------------------------------------------

    /** Likes the item named by id, or takes the like back; answers the new state (and, for a case, the case). */
    private JsonObject like(Req r, String kind, String table) {
        String uid = Store.str(user(r), "id");
        JsonObject item = row(table, r.get("id"));
        boolean now = toggleLike(uid, kind, r.get("id"));
        JsonObject data = "case".equals(kind) ? caseView(item, uid, true) : new JsonObject();
        data.addProperty("is_like", now ? "1" : "0");
        return Reply.ok(now ? "Added to your favourites" : "Removed from your favourites", data);
    }

    /** What the user liked of one kind, latest like first, as {last_page, data}. */
    private JsonObject likeList(Req r, String kind, String table, String member) {
        String uid = Store.str(user(r), "id");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = db.where("likes", "user_id", uid);
        Collections.reverse(mine);
        for (JsonObject l : mine) {
            JsonObject item = db.find(table, Store.str(l, "item_id"));
            if (kind.equals(Store.str(l, "kind")) && item != null) {
                rows.add(item);
            }
        }
        return Reply.ok(obj(member, Store.page(views(rows, kind, uid), r.getInt("page", 1), 100)));
    }

    // ---- events ------------------------------------------------------------------------------------------------

    private JsonObject eventList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : db.rows("events")) {
            if ((any(r.get("merchant_id")) || r.get("merchant_id").equals(Store.str(e, "merchant_id")))
                    && matches(Store.str(e, "title"), r.get("keyword").trim())) {
                rows.add(e);
            }
        }
        sortBy(rows, Store.by("start_time"), "desc".equals(r.get("order")));
        JsonObject data = new JsonObject();
        data.add("event_list", Store.page(views(rows, "event", ""), r.getInt("page", 1), PER_PAGE));
        data.add("banner", db.table("event_banner").deepCopy());
        return Reply.ok(data);
    }

    /** An event (join = its RSVPs) with its pictures and the other events; with activity_id, the user's RSVP to it. */
    private JsonObject eventInfo(Req r) {
        if (r.has("activity_id")) {
            String uid = Store.str(user(r), "id");
            row("events", r.get("activity_id"));
            for (JsonObject old : db.where("event_rsvps", "event_id", r.get("activity_id"))) {
                if (uid.equals(Store.str(old, "user_id"))) {
                    return Reply.done("You have already replied to this event");
                }
            }
            db.insert("event_rsvps", obj("event_id", r.get("activity_id"), "user_id", uid, "code", r.get("code"),
                    "table_arr", r.get("table_arr"), "created_at", now()));
            return Reply.done("Thank you, your RSVP has been received");
        }
        JsonObject e = row("events", r.get("id"));
        JsonObject data = new JsonObject();
        JsonObject info = e.deepCopy();
        info.addProperty("join", String.valueOf(db.where("event_rsvps", "event_id", Store.str(e, "id")).size()));
        data.add("event_info", info);
        JsonArray pictures = new JsonArray();
        for (com.google.gson.JsonElement img : e.getAsJsonArray("gallery")) {
            pictures.add(obj("images", img.getAsString(), "image", img.getAsString()));
        }
        data.add("banner_list", pictures);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : db.rows("events")) {
            if (!Store.str(o, "id").equals(Store.str(e, "id"))) {
                others.add(o);
            }
        }
        data.add("event_list", copies(others));
        return Reply.ok(data);
    }

    // ---- search ------------------------------------------------------------------------------------------------

    /**
     * The keyword's matches among merchants, packages, portfolios, articles and gowns, each a page of 10 (page from
     * merchant_page, package_page, case_page, post_page or dress_page; order from merchant_order, package_order or
     * case_order), and the hot keywords.
     */
    private JsonObject search(Req r) {
        String k = r.get("keyword").trim(), uid = r.get("user_id");
        Req any = new Req("GET", "", "", null, new byte[0]);
        List<JsonObject> merchants = merchants(any, k);
        sortMerchants(merchants, r.get("merchant_order"));
        List<JsonObject> packages = sortPackages(packages(any, k), r.get("package_order"));
        List<JsonObject> cases = cases(any, k);
        sortCases(cases, r.get("case_order"));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject s : db.rows("stories")) {
            if (matches(Store.str(s, "post_name"), k)) {
                posts.add(s);
            }
        }
        List<JsonObject> dresses = new ArrayList<>();
        for (JsonObject d : db.rows("dresses")) {
            if (matches(Store.str(d, "name"), k)) {
                dresses.add(d);
            }
        }
        JsonObject data = new JsonObject();
        data.add("keyword_list", db.table("hot_keywords").deepCopy());
        data.add("merchant_list", Store.page(views(merchants, "merchant", uid), r.getInt("merchant_page", 1), PER_PAGE));
        data.add("package_list", Store.page(views(packages, "package", uid), r.getInt("package_page", 1), PER_PAGE));
        data.add("case_list", Store.page(views(cases, "case", uid), r.getInt("case_page", 1), PER_PAGE));
        data.add("post_list", Store.page(views(posts, "post", uid), r.getInt("post_page", 1), PER_PAGE));
        data.add("dress_list", Store.page(StoryApi.gownViews(db, dresses, uid), r.getInt("dress_page", 1), PER_PAGE));
        return Reply.ok(data);
    }
}
