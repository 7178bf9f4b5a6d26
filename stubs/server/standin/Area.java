package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** What every area's endpoints share: the store, and lookups of the signed-in user and of rows. */
abstract class Area {
    final Store db;

    Area(Store db) {
        this.db = db;
    }

    /** The user named by the request's user_id, or a failure "Please log in" when there is none. */
    JsonObject user(Req r) {
        JsonObject u = db.find("users", r.get("user_id"));
        if (u == null) {
            throw new Reply.Fail("Please log in");
        }
        return u;
    }

    /** The row of the table with the request's id parameter (or the named one), or a failure. */
    JsonObject row(String table, String id) {
        JsonObject o = db.find(table, id);
        if (o == null) {
            throw new Reply.Fail("Not found");
        }
        return o;
    }

    /** The fields of a user that the app may see (no password). */
    static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    /** Whether the user liked the item of this kind (package, merchant, case, dress, love_story). */
    boolean liked(String userId, String kind, String itemId) {
        for (JsonObject l : db.where("likes", "user_id", userId)) {
            if (kind.equals(Store.str(l, "kind")) && itemId.equals(Store.str(l, "item_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Likes the item, or takes the like back when there is one; returns whether it is liked now. */
    boolean toggleLike(String userId, String kind, String itemId) {
        for (JsonObject l : db.where("likes", "user_id", userId)) {
            if (kind.equals(Store.str(l, "kind")) && itemId.equals(Store.str(l, "item_id"))) {
                db.delete("likes", Store.str(l, "id"));
                return false;
            }
        }
        JsonObject l = new JsonObject();
        l.addProperty("user_id", userId);
        l.addProperty("kind", kind);
        l.addProperty("item_id", itemId);
        db.insert("likes", l);
        return true;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    static JsonArray copies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r.deepCopy());
        }
        return a;
    }

    /** Whether text contains the keyword, ignoring case (an empty keyword matches everything). */
    static boolean matches(String text, String keyword) {
        return keyword.isEmpty() || text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
