package standin;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;
import java.util.Random;

/** Sign-in, registration, password reset and change, the member's profile and its settings, picture uploads. */
final class AccountApi extends Area {
    /** Profile fields member-site may set (the parameter is named after the field). */
    private static final String[] SITE_FIELDS = {"name", "email", "address", "telphone", "wedding_date", "full_name", "nric", "phone", "avatar"};
    private final Random random = new Random();

    private AccountApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        AccountApi a = new AccountApi(db);
        s.on("member-login", a::login);
        s.on("authorized-login", a::authorizedLogin);
        s.on("member-register", a::register);
        s.on("forgot-password", a::forgotPassword);
        s.on("forgot-password-confirm", a::forgotPasswordConfirm);
        s.on("forgot-password-save", a::forgotPasswordSave);
        s.on("change-password", a::changePassword);
        s.on("member-index", r -> Reply.ok(obj("user", publicUser(a.user(r)))));
        s.on("member-site", a::memberSite);
        s.on("member-binding", a::memberBinding);
        s.on("images", a::images);
    }

    /** The user whose user name, email or phone is the given login name. */
    private JsonObject byLogin(String login) {
        String l = login.trim().toLowerCase(Locale.ROOT);
        for (JsonObject u : db.rows("users")) {
            if (!l.isEmpty() && (l.equals(Store.str(u, "user_name").toLowerCase(Locale.ROOT))
                    || l.equals(Store.str(u, "email").toLowerCase(Locale.ROOT)) || l.equals(Store.str(u, "phone")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(Req r) {
        JsonObject u = byLogin(r.get("user_name"));
        if (u == null || !Store.str(u, "password").equals(r.get("password"))) {
            throw new Reply.Fail("Incorrect user name or password");
        }
        return Reply.ok("Login successful", obj("user", publicUser(u)));
    }

    /** Sign-in through another service: the user bound to that id, or a new user made from the nickname. */
    private JsonObject authorizedLogin(Req r) {
        String field = r.get("type") + "_id";
        if (!r.has("openid")) {
            throw new Reply.Fail("Authorization failed");
        }
        JsonObject u = db.where("users", field, r.get("openid")).isEmpty() ? null : db.where("users", field, r.get("openid")).get(0);
        if (u == null) {
            u = db.insert("users", obj("user_name", r.get("nickname"), "name", r.get("nickname"), field, r.get("openid"),
                    "email", "", "phone", "", "password", "", "avatar", "", "vip_state", "0", "wedding_date", ""));
        }
        return Reply.ok("Login successful", obj("user", publicUser(u)));
    }

    private JsonObject register(Req r) {
        for (String f : new String[]{"email", "name", "phone", "password", "password_confirmation"}) {
            if (!r.has(f)) {
                throw new Reply.Fail("Please fill in " + f.replace('_', ' '));
            }
        }
        if (!r.get("password").equals(r.get("password_confirmation"))) {
            throw new Reply.Fail("The passwords do not match");
        }
        if (byLogin(r.get("email")) != null || byLogin(r.get("name")) != null || byLogin(r.get("phone")) != null) {
            throw new Reply.Fail("This user is already registered");
        }
        JsonObject u = db.insert("users", obj("user_name", r.get("name"), "name", r.get("name"), "full_name", r.get("name"),
                "email", r.get("email"), "phone", r.get("phone"), "telphone", r.get("phone"), "password", r.get("password"),
                "avatar", "", "vip_state", "0", "nric", "", "address", "", "wedding_date", ""));
        return Reply.ok("Registration successful", obj("id", Store.str(u, "id"), "user", publicUser(u)));
    }

    private JsonObject forgotPassword(Req r) {
        JsonObject u = byLogin(r.get("email"));
        if (u == null || !r.has("email")) {
            throw new Reply.Fail("No account uses this email");
        }
        for (JsonObject old : db.where("reset_codes", "email", Store.str(u, "email"))) {
            db.delete("reset_codes", Store.str(old, "id"));
        }
        db.insert("reset_codes", obj("email", Store.str(u, "email"), "code", String.format(Locale.US, "%06d", random.nextInt(1000000))));
        return Reply.done("A verification code has been sent to your email");
    }

    private JsonObject resetCode(Req r) {
        for (JsonObject c : db.where("reset_codes", "code", r.get("code").trim())) {
            if (Store.str(c, "email").equalsIgnoreCase(r.get("email").trim())) {
                return c;
            }
        }
        throw new Reply.Fail("The verification code is wrong");
    }

    private JsonObject forgotPasswordConfirm(Req r) {
        resetCode(r);
        return Reply.done("Verification successful");
    }

    private JsonObject forgotPasswordSave(Req r) {
        JsonObject code = resetCode(r);
        if (!r.has("password") || !r.get("password").equals(r.get("password_confirmation"))) {
            throw new Reply.Fail("The passwords do not match");
        }
        byLogin(Store.str(code, "email")).addProperty("password", r.get("password"));
        db.delete("reset_codes", Store.str(code, "id"));
        return Reply.done("Your password has been reset");
    }

    private JsonObject changePassword(Req r) {
        JsonObject u = user(r);
        if (!Store.str(u, "password").equals(r.get("old_password"))) {
            throw new Reply.Fail("The old password is wrong");
        }
        if (!r.has("password") || !r.get("password").equals(r.get("password_confirmation"))) {
            throw new Reply.Fail("The passwords do not match");
        }
        u.addProperty("password", r.get("password"));
        return Reply.done("Password changed");
    }

    /** Sets the profile fields the request names. */
    private JsonObject memberSite(Req r) {
        JsonObject u = user(r);
        boolean any = false;
        for (String f : SITE_FIELDS) {
            if (!r.all(f).isEmpty()) {
                u.addProperty(f, r.get(f));
                any = true;
            }
        }
        if (!any) {
            throw new Reply.Fail("Nothing to change");
        }
        return Reply.done("Saved successfully");
    }

    private JsonObject memberBinding(Req r) {
        JsonObject u = user(r);
        for (String f : new String[]{"facebook_id", "google_id"}) {
            if (r.has(f)) {
                u.addProperty(f, r.get(f));
            }
        }
        return Reply.done("Bound successfully");
    }

    /** Keeps the uploaded picture's bytes (Base64, table "images") and answers its address as data.path. */
    private JsonObject images(Req r) {
        byte[] bytes = r.file("images");
        if (bytes == null) {
            throw new Reply.Fail("Please choose a picture");
        }
        JsonObject img = db.insert("images", obj("data", Base64.getEncoder().encodeToString(bytes)));
        // No file is written at this path. The picture's bytes stay only as Base64 in the images
        // row, and the path is built from that row's id.
        img.addProperty("path", "uploads/images/" + Store.str(img, "id") + ".jpg");
        return Reply.ok(obj("path", Store.str(img, "path")));
    }
}
