package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Quote requests (demands) and merchants' bids. A demand is a draft (status "0") or posted ("1"); it is complete once
 * the user chose a bid (chosen_bid), closed once its end_date (unix seconds) passed unchosen. status_show, as the app
 * reads it: "0" draft, "1" complete, "2" closed, "3" active.
 */
final class DemandApi extends Area {
    static final long DAYS_OPEN = 14;

    private DemandApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        DemandApi a = new DemandApi(db);
        s.on("demand-list", a::demandList);
        s.on("demand-info", r -> a.info(a.row("demands", r.get("id")), false));
        s.on("demand-save", a::demandSave);
        s.on("member-demand-list", a::myDemandList);
        s.on("member-demand-info", r -> a.info(a.own(r), true));
        s.on("member-demand-del", a::myDemandDel);
        s.on("member-demand-like", a::chooseBid);
    }

    static String statusShow(JsonObject d) {
        if (!"1".equals(Store.str(d, "status"))) {
            return "0";
        }
        if (!Store.str(d, "chosen_bid").isEmpty()) {
            return "1";
        }
        return Store.num(d, "end_date") * 1000 < System.currentTimeMillis() ? "2" : "3";
    }

    private JsonObject bidView(JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject m = db.find("merchants", Store.str(b, "merchant_id"));
        String mid = Store.str(m, "id");
        o.addProperty("company_name", Store.str(m, "company_name"));
        o.addProperty("merchant_pic", Store.str(m, "merchant_pic"));
        o.addProperty("package_count", String.valueOf(db.where("packages", "merchant_id", mid).size()));
        o.addProperty("portfolio_count", String.valueOf(db.where("cases", "merchant_id", mid).size()));
        o.addProperty("event_count", String.valueOf(db.where("events", "merchant_id", mid).size()));
        return o;
    }

    private JsonObject category(String id) {
        for (JsonObject c : db.rows("categories")) {
            if (id.equals(Store.str(c, "sub_category_id"))) {
                return c;
            }
        }
        return null;
    }

    /** A demand as the app reads it (DemandBean): its category, poster, bids and their count and average. */
    private JsonObject demandView(JsonObject d) {
        JsonObject o = d.deepCopy();
        List<JsonObject> bids = db.where("bids", "demand_id", Store.str(d, "id"));
        Collections.sort(bids, Store.by("created_at"));
        JsonArray list = new JsonArray();
        double sum = 0;
        for (JsonObject b : bids) {
            list.add(bidView(b));
            sum += Store.num(b, "money");
        }
        o.add("big_list", list);
        o.addProperty("bid_count", String.valueOf(bids.size()));
        o.addProperty("avg_money", bids.isEmpty() ? "0" : PlanningApi.money(Math.round(sum / bids.size() * 100) / 100.0));
        o.addProperty("bid_created", bids.isEmpty() ? "" : Store.str(bids.get(bids.size() - 1), "created_at"));
        o.addProperty("status_show", statusShow(d));
        o.addProperty("choose_timec", Store.str(d, "chosen_bid").isEmpty() ? "1" : "2");
        JsonObject c = category(Store.str(d, "category"));
        o.add("cate", c == null ? new JsonObject() : c.deepCopy());
        JsonObject u = db.find("users", Store.str(d, "user_id"));
        o.add("users", obj("name", Store.str(u, "name"), "wedding_date", Store.str(u, "wedding_date")));
        return o;
    }

    private void sort(List<JsonObject> views, String sort) {
        Comparator<JsonObject> c = sort.startsWith("bid") ? Store.by("bid_count") : sort.startsWith("az") ? Store.by("title") : Store.by("created_at");
        Collections.sort(views, sort.endsWith("desc") || sort.isEmpty() ? Collections.reverseOrder(c) : c);
    }

    /**
     * The posted demands of category cate_id (any when empty) in state show_type (1 open, 2 a vendor chosen,
     * 3 closed; any when empty), sorted by sort (date_, bid_ or az_ with asc/desc; newest first by default);
     * with the categories and their posting tips; 100 a page, or all as one page when no page is asked.
     */
    private JsonObject demandList(Req r) {
        String wanted = r.get("show_type").isEmpty() ? "" : new String[]{"", "3", "1", "2"}[Math.max(0, Math.min(3, r.getInt("show_type", 0)))];
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject d : db.rows("demands")) {
            String show = statusShow(d);
            if (!"0".equals(show) && (wanted.isEmpty() || wanted.equals(show))
                    && (!r.has("cate_id") || r.get("cate_id").equals(Store.str(d, "category")))) {
                views.add(demandView(d));
            }
        }
        sort(views, r.get("sort"));
        JsonObject data = new JsonObject();
        data.add("demand_list", Store.page(views, r.getInt("page", 1), r.has("page") ? 100 : Math.max(1, views.size())));
        data.add("subcategory_list", db.table("categories").deepCopy());
        data.add("post_subcategory_list", db.table("demand_tips").deepCopy());
        return Reply.ok(data);
    }

    /** The user's demands in status_type (1 active, 2 drafts, 3 complete or closed; any when empty), sorted by date. */
    private JsonObject myDemandList(Req r) {
        String uid = Store.str(user(r), "id");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject d : db.where("demands", "user_id", uid)) {
            String show = statusShow(d), type = r.get("status_type");
            if (type.isEmpty() || "1".equals(type) && "3".equals(show) || "2".equals(type) && "0".equals(show)
                    || "3".equals(type) && ("1".equals(show) || "2".equals(show))) {
                views.add(demandView(d));
            }
        }
        sort(views, r.get("sort"));
        return Reply.ok(obj("demand_list", Store.page(views, r.getInt("page", 1), 100)));
    }

    private JsonObject own(Req r) {
        JsonObject d = row("demands", r.get("id"));
        if (!Store.str(user(r), "id").equals(Store.str(d, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        return d;
    }

    /**
     * A demand with merchants and packages of its category; for its owner also the chosen bid (bid_like, or null),
     * which then stands in place of the bid list (big_list empty).
     */
    private JsonObject info(JsonObject d, boolean mine) {
        JsonObject view = demandView(d);
        if (mine) {
            JsonObject chosen = db.find("bids", Store.str(d, "chosen_bid"));
            view.add("bid_like", chosen == null ? JsonNull.INSTANCE : bidView(chosen));
            if (chosen != null) {
                view.add("big_list", new JsonArray());
            }
        }
        JsonArray merchants = new JsonArray(), packages = new JsonArray();
        for (JsonObject m : db.where("merchants", "cat_id", Store.str(d, "category"))) {
            merchants.add(m.deepCopy());
        }
        for (JsonObject p : db.where("packages", "package_category", Store.str(d, "category"))) {
            packages.add(p.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("info", view);
        data.add("merchant_recommend", merchants);
        data.add("package_list", packages);
        return Reply.ok(data);
    }

    /** Posts a demand: title, content, category, wedding date and a budget range (min not above max) are required. */
    private JsonObject demandSave(Req r) {
        String uid = Store.str(user(r), "id");
        for (String f : new String[]{"title", "content", "category", "wedding_date", "min_money", "max_money"}) {
            if (r.get(f).trim().isEmpty()) {
                throw new Reply.Fail("Please fill in " + f.replace('_', ' '));
            }
        }
        if (category(r.get("category")) == null) {
            throw new Reply.Fail("Unknown category");
        }
        double min, max;
        try {
            min = Double.parseDouble(r.get("min_money").replace("$", "").trim());
            max = Double.parseDouble(r.get("max_money").replace("$", "").trim());
        } catch (NumberFormatException e) {
            throw new Reply.Fail("Please enter the budget as numbers");
        }
        if (min > max) {
            throw new Reply.Fail("The minimum budget is above the maximum");
        }
        long nowSec = System.currentTimeMillis() / 1000;
        JsonObject d = db.insert("demands", obj("user_id", uid, "title", r.get("title").trim(), "demand", r.get("content").trim(),
                "category", r.get("category"), "min_money", PlanningApi.money(min), "max_money", PlanningApi.money(max),
                "wedding_date", r.get("wedding_date"), "status", "0".equals(r.get("status")) ? "0" : "1", "chosen_bid", "",
                "created_at", now(), "start_date", String.valueOf(nowSec), "end_date", String.valueOf(nowSec + DAYS_OPEN * 86400)));
        return Reply.ok("Your request was submitted successfully", obj("id", Store.str(d, "id")));
    }

    private JsonObject myDemandDel(Req r) {
        JsonObject d = own(r);
        for (JsonObject b : db.where("bids", "demand_id", Store.str(d, "id"))) {
            db.delete("bids", Store.str(b, "id"));
        }
        db.delete("demands", Store.str(d, "id"));
        return Reply.done("Deleted successfully");
    }

    /** Chooses one bid (bid_id) of the user's demand as the most suitable vendor; one choice per demand. */
    private JsonObject chooseBid(Req r) {
        JsonObject d = own(r);
        JsonObject b = row("bids", r.get("bid_id"));
        if (!Store.str(b, "demand_id").equals(Store.str(d, "id"))) {
            throw new Reply.Fail("This bid is not for your request");
        }
        if (!Store.str(d, "chosen_bid").isEmpty()) {
            throw new Reply.Fail("You have already chosen a vendor");
        }
        d.addProperty("chosen_bid", Store.str(b, "id"));
        return Reply.done("You chose " + Store.str(db.find("merchants", Store.str(b, "merchant_id")), "company_name"));
    }
}
