package standin;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/** Home screen, promo image, notifications (letters) and merchant messages. */
final class HomeApi extends Area {
    private HomeApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        HomeApi a = new HomeApi(db);
        s.on("index", a::index);
        s.on("loading-img", r -> Reply.ok(obj("loading_img", db.table("loading_img").deepCopy())));
        s.on("letter_list", a::letterList);
        s.on("letter_unread", a::letterUnread);
        s.on("message-list", a::messageList);
    }

    /** Home floors: banners, ads, home packages, events and articles, and the user's unread message count. */
    private JsonObject index(Req r) {
        int unread = 0;
        if (r.has("user_id")) {
            for (JsonObject m : db.where("messages", "user_id", r.get("user_id"))) {
                unread += (int) Store.num(m, "unread_count");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("message_unread_count", unread);
        data.add("app_banner", db.table("app_banner").deepCopy());
        data.add("app_ads", db.table("app_ads").deepCopy());
        data.add("package_list", copies(db.where("packages", "home_display", "1")));
        data.add("event_list", copies(db.where("events", "feature_state", "1")));
        data.add("stories_list", copies(db.where("stories", "home_display", "1")));
        return Reply.ok(data);
    }

    private int unreadLetters(String userId) {
        int n = 0;
        for (JsonObject l : db.where("letters", "user_id", userId)) {
            n += "1".equals(Store.str(l, "is_unread")) ? 0 : 1;
        }
        return n;
    }

    /** The user's notifications, newest first, 10 a page, and how many are unread (is_unread "1" means read). */
    private JsonObject letterList(Req r) {
        String uid = user(r).get("id").getAsString();
        List<JsonObject> rows = db.where("letters", "user_id", uid);
        Collections.sort(rows, Collections.reverseOrder(Store.by("created_at")));
        JsonObject data = new JsonObject();
        data.add("list", Store.page(rows, r.getInt("page", 1), 10));
        data.addProperty("unread_count", unreadLetters(uid));
        return Reply.ok(data);
    }

    /** Marks one notification read; answers the unread count left. */
    private JsonObject letterUnread(Req r) {
        String uid = user(r).get("id").getAsString();
        JsonObject letter = row("letters", r.get("letter_id"));
        if (!uid.equals(Store.str(letter, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        letter.addProperty("is_unread", "1");
        return Reply.ok(obj("unread_count", new com.google.gson.JsonPrimitive(unreadLetters(uid))));
    }

    /** The user's conversations with merchants, latest first, with the merchant's name and picture. */
    private JsonObject messageList(Req r) {
        String uid = user(r).get("id").getAsString();
        List<JsonObject> rows = db.where("messages", "user_id", uid);
        Collections.sort(rows, Collections.reverseOrder(Store.by("last_time")));
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject o = m.deepCopy();
            JsonObject merchant = db.find("merchants", Store.str(m, "merchant_id"));
            o.addProperty("company_name", Store.str(merchant, "company_name"));
            o.addProperty("merchant_pic", Store.str(merchant, "merchant_pic"));
            list.add(o);
        }
        return Reply.ok(obj("list", Store.page(list, r.getInt("page", 1), 10)));
    }
}
