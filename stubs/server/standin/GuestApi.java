package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Guest list and seating. A guest row holds its relationship (cate_id, whose sid is the side: 1 bride, 2 groom), its
 * event type (type_id), rsvp ("1" attending, "2" pending RSVP, "3" not attending), its table (table_id) and its diet
 * ("halal", "vegetarian_food", "others" with the others text, or ""). Counts are of guest rows.
 */
final class GuestApi extends Area {
    private static final String[] SIDES = {"", "Brides’ guest", "Groom’ guest"};

    private GuestApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        GuestApi a = new GuestApi(db);
        s.on("guest-list", a::guestList);
        s.on("guest-info", a::guestInfo);
        s.on("guest-is-phone", a::checkPhone);
        s.on("guest-save", a::guestSave);
        s.on("guest-del", a::guestDel);
        s.on("guest-cate-list", a::cateList);
        s.on("guest-cate-info", r -> Reply.ok(a.cateView(a.ownCate(r, r.get("id")))));
        s.on("guest-cate-save", a::cateSave);
        s.on("guest-cate-del", a::cateDel);
        s.on("table-mode", a::tableMode);
        s.on("table-mode-info", a::tableInfo);
        s.on("table-mode-save", a::tableSave);
        s.on("table-mode-del", a::tableDel);
    }

    private String uid(Req r) {
        return Store.str(user(r), "id");
    }

    // ---- relationships -----------------------------------------------------------------------------------------

    /** The user's relationships; a user's first use copies the default ones. */
    private List<JsonObject> cates(String uid) {
        if (db.where("guest_cates", "user_id", uid).isEmpty()) {
            for (JsonObject d : db.rows("guest_cate_defaults")) {
                db.insert("guest_cates", obj("user_id", uid, "sid", Store.str(d, "sid"), "title", Store.str(d, "title")));
            }
        }
        return db.where("guest_cates", "user_id", uid);
    }

    private JsonObject ownCate(Req r, String id) {
        String uid = uid(r);
        cates(uid);
        JsonObject c = db.find("guest_cates", id);
        if (c == null || !uid.equals(Store.str(c, "user_id"))) {
            throw new Reply.Fail("Please choose a relationship");
        }
        return c;
    }

    private JsonObject cateView(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("guest_count", String.valueOf(db.where("guests", "cate_id", Store.str(c, "id")).size()));
        return o;
    }

    /** The user's relationships on one side (sid 1 or 2), or on both when sid is empty, with their guest counts. */
    private JsonObject cateList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : cates(uid(r))) {
            if (!r.has("sid") || r.get("sid").equals(Store.str(c, "sid"))) {
                list.add(cateView(c));
            }
        }
        return Reply.ok(obj("list", list));
    }

    /** Adds a relationship (no id, or 0) on side sid, or renames one. */
    private JsonObject cateSave(Req r) {
        String uid = uid(r);
        String title = r.get("title").trim();
        if (title.isEmpty()) {
            throw new Reply.Fail("Please enter the relationship");
        }
        JsonObject c;
        if (!r.has("id") || "0".equals(r.get("id"))) {
            if (!"1".equals(r.get("sid")) && !"2".equals(r.get("sid"))) {
                throw new Reply.Fail("Please choose bride or groom");
            }
            cates(uid);
            c = db.insert("guest_cates", obj("user_id", uid, "sid", r.get("sid"), "title", title));
        } else {
            c = ownCate(r, r.get("id"));
            c.addProperty("title", title);
            if ("1".equals(r.get("sid")) || "2".equals(r.get("sid"))) {
                c.addProperty("sid", r.get("sid"));
            }
        }
        return Reply.ok("Saved successfully", cateView(c));
    }

    private JsonObject cateDel(Req r) {
        JsonObject c = ownCate(r, r.get("id"));
        if (!db.where("guests", "cate_id", Store.str(c, "id")).isEmpty()) {
            throw new Reply.Fail("Move or delete the guests of this relationship first");
        }
        db.delete("guest_cates", Store.str(c, "id"));
        return Reply.done("Deleted successfully");
    }

    // ---- guests ------------------------------------------------------------------------------------------------

    static String yesStatus(JsonObject g) {
        switch (Store.str(g, "rsvp")) {
            case "3":
                return "no_attend";
            case "2":
                return "pending_rsvp";
            default:
                return Store.str(g, "table_id").isEmpty() ? "pending_arrangement" : "table_assigned";
        }
    }

    /** A guest as the app reads it (GuestInfoBean). */
    private JsonObject guestView(JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonObject cate = db.find("guest_cates", Store.str(g, "cate_id"));
        String side = Store.str(cate, "sid");
        o.add("cate_to", obj("id", side, "title", "1".equals(side) || "2".equals(side) ? SIDES[Integer.parseInt(side)] : ""));
        o.add("cate_sub_to", obj("id", Store.str(cate, "id"), "title", Store.str(cate, "title")));
        o.addProperty("yes_status", yesStatus(g));
        String diet = Store.str(g, "diet");
        o.addProperty("status", diet);
        o.addProperty("halal", "halal".equals(diet) ? "1" : "0");
        o.addProperty("vegetarian_food", "vegetarian_food".equals(diet) ? "1" : "0");
        o.addProperty("others", Store.str(g, "others"));
        o.add("with_people", new JsonPrimitive((int) Store.num(g, "with_people")));
        JsonObject event = db.find("event_types", Store.str(g, "type_id"));
        o.addProperty("type_title", Store.str(event, "title"));
        return o;
    }

    private String side(JsonObject g) {
        return Store.str(db.find("guest_cates", Store.str(g, "cate_id")), "sid");
    }

    /**
     * The user's guests filtered by relationship (cate_id), side (type 1/2), event type (type_id) and a keyword in
     * keyword_type (name, email or contact), in order of entry, 10 a page; with the totals by side and relationship.
     */
    private JsonObject guestList(Req r) {
        String uid = uid(r);
        List<JsonObject> all = db.where("guests", "user_id", uid);
        String field = r.has("keyword_type") ? r.get("keyword_type") : "name";
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject g : all) {
            if ((!r.has("cate_id") || r.get("cate_id").equals(Store.str(g, "cate_id")))
                    && (!r.has("type") || r.get("type").equals(side(g)))
                    && (!r.has("type_id") || r.get("type_id").equals(Store.str(g, "type_id")))
                    && matches(Store.str(g, field), r.get("keyword").trim())) {
                shown.add(guestView(g));
            }
        }
        int brides = 0, grooms = 0, notAttend = 0;
        for (JsonObject g : all) {
            brides += "1".equals(side(g)) ? 1 : 0;
            grooms += "2".equals(side(g)) ? 1 : 0;
            notAttend += "3".equals(Store.str(g, "rsvp")) ? 1 : 0;
        }
        JsonArray bridesCate = new JsonArray(), groomCate = new JsonArray();
        for (JsonObject c : cates(uid)) {
            ("1".equals(Store.str(c, "sid")) ? bridesCate : groomCate).add(cateView(c));
        }
        JsonObject data = new JsonObject();
        data.add("guest_list", Store.page(shown, r.getInt("page", 1), 10));
        data.add("statistics", obj("guest_total", all.size(), "brides_total", brides, "groom_total", grooms,
                "not_attend", notAttend, "brides_cate", bridesCate, "groom_cate", groomCate));
        data.add("type_list", db.table("event_types").deepCopy());
        return Reply.ok(data);
    }

    /** The event types to choose from, and the guest itself when id names one of the user's guests. */
    private JsonObject guestInfo(Req r) {
        String uid = uid(r);
        JsonObject data = obj("type_list", db.table("event_types").deepCopy());
        JsonObject g = db.find("guests", r.get("id"));
        if (g != null && uid.equals(Store.str(g, "user_id"))) {
            data.add("info", guestView(g));
        }
        return Reply.ok(data);
    }

    /** Whether another of the user's guests (not id) has this contact: data.exists "1" or "0". */
    private JsonObject checkPhone(Req r) {
        String uid = uid(r);
        for (JsonObject g : db.where("guests", "user_id", uid)) {
            if (!r.get("contact").trim().isEmpty() && r.get("contact").trim().equals(Store.str(g, "contact"))
                    && !Store.str(g, "id").equals(r.get("id"))) {
                return Reply.ok("This contact is already on your guest list", obj("exists", "1"));
            }
        }
        return Reply.ok("success", obj("exists", "0"));
    }

    /**
     * Saves one or more guests of one relationship: entry i of id[] (0 = new), name[], email[], contact[], remark[],
     * type_id[], with_people[]; status (the RSVP: 1, 2 or 3) for all. Name and contact are required.
     */
    private JsonObject guestSave(Req r) {
        String uid = uid(r);
        JsonObject cate = ownCate(r, r.get("cate_id"));
        List<String> ids = r.all("id"), names = r.all("name"), emails = r.all("email"), contacts = r.all("contact");
        List<String> remarks = r.all("remark"), types = r.all("type_id"), people = r.all("with_people");
        String rsvp = r.get("status");
        if (!rsvp.matches("[123]")) {
            throw new Reply.Fail("Please choose the guest status");
        }
        if (names.isEmpty()) {
            throw new Reply.Fail("Please enter the guest's name");
        }
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).trim().isEmpty() || at(contacts, i).trim().isEmpty()) {
                throw new Reply.Fail("Please enter the guest's name and contact");
            }
            if (!at(types, i).isEmpty() && db.find("event_types", at(types, i)) == null) {
                throw new Reply.Fail("Unknown event type");
            }
        }
        for (int i = 0; i < names.size(); i++) {
            String id = at(ids, i);
            JsonObject g;
            if (id.isEmpty() || "0".equals(id)) {
                g = db.insert("guests", obj("user_id", uid, "table_id", "", "diet", "", "others", ""));
            } else {
                g = db.find("guests", id);
                if (g == null || !uid.equals(Store.str(g, "user_id"))) {
                    throw new Reply.Fail("Not found");
                }
            }
            g.addProperty("cate_id", Store.str(cate, "id"));
            g.addProperty("name", names.get(i).trim());
            g.addProperty("email", at(emails, i).trim());
            g.addProperty("contact", at(contacts, i).trim());
            g.addProperty("remark", at(remarks, i));
            g.addProperty("type_id", at(types, i));
            g.addProperty("with_people", at(people, i).replace("+", "").trim().isEmpty() ? "0" : at(people, i).replace("+", "").trim());
            g.addProperty("rsvp", rsvp);
            if (!"1".equals(rsvp)) {
                g.addProperty("table_id", "");
            }
        }
        return Reply.done("Saved successfully");
    }

    private static String at(List<String> list, int i) {
        return i < list.size() && list.get(i) != null ? list.get(i) : "";
    }

    private JsonObject guestDel(Req r) {
        String uid = uid(r);
        JsonObject g = db.find("guests", r.get("id"));
        if (g == null || !uid.equals(Store.str(g, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        db.delete("guests", r.get("id"));
        return Reply.done("Deleted successfully");
    }

    // ---- tables ------------------------------------------------------------------------------------------------

    private JsonObject ownTable(String uid, String id) {
        JsonObject t = db.find("tables", id);
        if (t == null || !uid.equals(Store.str(t, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        return t;
    }

    /** A table as the app reads it (TableBean): its seated guests and those with a special diet. */
    private JsonObject tableView(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonArray guests = new JsonArray(), diets = new JsonArray();
        for (JsonObject g : db.where("guests", "table_id", Store.str(t, "id"))) {
            guests.add(guestView(g));
            if (!Store.str(g, "diet").isEmpty()) {
                diets.add(guestView(g));
            }
        }
        o.add("guest", guests);
        o.add("special_diet", diets);
        return o;
    }

    /**
     * The user's tables, those seating a guest whose name holds guest_name, ordered by sort_info (table_name or
     * seats) in sort (asc/desc), ties by the number of special diets in special_sort; and the seating statistics.
     */
    private JsonObject tableMode(Req r) {
        final String uid = uid(r);
        String name = r.get("guest_name").trim();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject t : db.where("tables", "user_id", uid)) {
            JsonObject v = tableView(t);
            boolean hit = name.isEmpty();
            for (int i = 0; i < v.getAsJsonArray("guest").size() && !hit; i++) {
                hit = matches(Store.str(v.getAsJsonArray("guest").get(i).getAsJsonObject(), "name"), name);
            }
            if (hit) {
                shown.add(v);
            }
        }
        Comparator<JsonObject> order = Store.by("seats".equals(r.get("sort_info")) ? "seats" : "table_name");
        if ("desc".equals(r.get("sort"))) {
            order = Collections.reverseOrder(order);
        }
        Comparator<JsonObject> diets = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.getAsJsonArray("special_diet").size(), b.getAsJsonArray("special_diet").size());
            }
        };
        Collections.sort(shown, thenComparing(order, "desc".equals(r.get("special_sort")) ? Collections.reverseOrder(diets) : diets));

        List<JsonObject> guests = db.where("guests", "user_id", uid);
        int yes = 0, pending = 0, no = 0, seated = 0, halal = 0, veg = 0, others = 0, seats = 0;
        for (JsonObject g : guests) {
            String rsvp = Store.str(g, "rsvp");
            yes += "1".equals(rsvp) ? 1 : 0;
            pending += "2".equals(rsvp) ? 1 : 0;
            no += "3".equals(rsvp) ? 1 : 0;
            seated += Store.str(g, "table_id").isEmpty() ? 0 : 1;
            halal += "halal".equals(Store.str(g, "diet")) ? 1 : 0;
            veg += "vegetarian_food".equals(Store.str(g, "diet")) ? 1 : 0;
            others += "others".equals(Store.str(g, "diet")) ? 1 : 0;
        }
        List<JsonObject> tables = db.where("tables", "user_id", uid);
        for (JsonObject t : tables) {
            seats += (int) Store.num(t, "seats");
        }
        JsonObject data = new JsonObject();
        data.add("list", Store.array(shown));
        data.add("statistics", obj("guest_total", guests.size(), "seat_total", tables.size(), "guest_yes", yes,
                "guest_pending", pending, "guest_no", no, "guest_seat", yes - seated, "guest_yes_pending", seated,
                "seat_of_empty", seats - seated, "halal", halal, "vegetarian", veg, "others", others));
        return Reply.ok(data);
    }

    private static <T> Comparator<T> thenComparing(final Comparator<T> first, final Comparator<T> second) {
        return new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int c = first.compare(a, b);
                return c != 0 ? c : second.compare(a, b);
            }
        };
    }

    private JsonObject tableInfo(Req r) {
        JsonObject v = tableView(ownTable(uid(r), r.get("id")));
        JsonObject data = new JsonObject();
        data.add("seats_list", v.get("guest"));
        data.add("info", v);
        return Reply.ok(data);
    }

    /**
     * Adds (id 0) or changes a table: table_name and seats (a positive number) are required; guests[] are seated here
     * (moved from any other table) with diet guest_type[i] and text others[i]; guests no longer listed leave it.
     */
    private JsonObject tableSave(Req r) {
        String uid = uid(r);
        String name = r.get("table_name").trim();
        int seats = r.getInt("seats", 0);
        if (name.isEmpty()) {
            throw new Reply.Fail("Please enter the table name");
        }
        if (seats <= 0) {
            throw new Reply.Fail("Please enter the No. of seats");
        }
        List<String> ids = new ArrayList<>();
        for (String id : r.all("guests")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        if (ids.size() > seats) {
            throw new Reply.Fail("This table has only " + seats + " seats");
        }
        List<String> types = r.all("guest_type"), others = r.all("others");
        List<JsonObject> guests = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = db.find("guests", id);
            if (g == null || !uid.equals(Store.str(g, "user_id"))) {
                throw new Reply.Fail("Unknown guest");
            }
            if (!"1".equals(Store.str(g, "rsvp"))) {
                throw new Reply.Fail(Store.str(g, "name") + " has not confirmed attendance");
            }
            guests.add(g);
        }
        JsonObject t;
        if (!r.has("id") || "0".equals(r.get("id"))) {
            t = db.insert("tables", obj("user_id", uid));
        } else {
            t = ownTable(uid, r.get("id"));
        }
        t.addProperty("table_name", name);
        t.addProperty("seats", String.valueOf(seats));
        t.addProperty("notes", r.get("notes"));
        for (JsonObject g : db.where("guests", "table_id", Store.str(t, "id"))) {
            g.addProperty("table_id", "");
        }
        List<String> rawIds = r.all("guests");
        for (JsonObject g : guests) {
            int i = rawIds.indexOf(Store.str(g, "id"));
            String diet = at(types, i);
            g.addProperty("table_id", Store.str(t, "id"));
            g.addProperty("diet", diet.matches("halal|vegetarian_food|others") ? diet : "");
            g.addProperty("others", "others".equals(diet) ? at(others, i) : "");
        }
        return Reply.ok("Saved successfully", obj("id", Store.str(t, "id")));
    }

    private JsonObject tableDel(Req r) {
        JsonObject t = ownTable(uid(r), r.get("id"));
        for (JsonObject g : db.where("guests", "table_id", Store.str(t, "id"))) {
            g.addProperty("table_id", "");
        }
        db.delete("tables", Store.str(t, "id"));
        return Reply.done("Deleted successfully");
    }
}
