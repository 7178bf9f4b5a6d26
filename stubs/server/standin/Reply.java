package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The envelope every API answer travels in: {"status_code":200,"message":"…","data":…}. */
public final class Reply {
    private Reply() {
    }

    public static JsonObject ok(JsonElement data) {
        return ok("success", data);
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** A success with only a message (and an empty data object). */
    public static JsonObject done(String message) {
        return ok(message, new JsonObject());
    }

    /** Thrown by an endpoint to answer status 500 with a message, which the app shows. */
    public static final class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    static JsonObject failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        o.add("data", new JsonObject());
        return o;
    }
}
