package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Blissful Pay orders and payments. No payment processor stands behind this stand-in, so no payment can complete:
 * a card payment (stripe-pay) is declined and a PayPal approval (pay) stays pending; orders stay unpaid.
 */
final class PayApi extends Area {
    private PayApi(Store db) {
        super(db);
    }

    static void register(StandInServer s, Store db) {
        PayApi a = new PayApi(db);
        s.on("payment-api", r -> Reply.ok(db.value("payment_api").deepCopy()));
        s.on("stripe-pay", a::stripePay);
        s.on("pay", a::paypal);
        s.on("is-pay", a::isPay);
        s.on("blissful-pay-list", a::orderList);
        s.on("blissful-pay-info", a::orderInfo);
    }

    /** An order as the app reads it (OrderListBean), with its merchant and buyer. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        // the list groups orders by created_at, which the app reads as the day of the order
        v.addProperty("created_at", Store.str(o, "created_at").substring(0, 10));
        v.add("merchant_to", db.find("merchants", Store.str(o, "merchant_id")).deepCopy());
        v.add("user_to", publicUser(db.find("users", Store.str(o, "user_id"))));
        JsonArray images = new JsonArray();
        for (JsonElement img : o.getAsJsonArray("contract_images")) {
            images.add(obj("img", img.getAsString()));
        }
        v.remove("contract_images");
        v.add("more_img_many", images);
        return v;
    }

    /** The user's orders, newest first, 10 a page. */
    private JsonObject orderList(Req r) {
        List<JsonObject> rows = db.where("orders", "user_id", Store.str(user(r), "id"));
        Collections.sort(rows, Collections.reverseOrder(Store.by("created_at")));
        List<JsonObject> views = new java.util.ArrayList<>();
        for (JsonObject o : rows) {
            views.add(orderView(o));
        }
        return Reply.ok(Store.page(views, r.getInt("page", 1), 10));
    }

    private JsonObject ownOrder(Req r) {
        JsonObject o = row("orders", r.get("id"));
        if (!Store.str(user(r), "id").equals(Store.str(o, "user_id"))) {
            throw new Reply.Fail("Not found");
        }
        return o;
    }

    private JsonObject orderInfo(Req r) {
        JsonObject o = ownOrder(r);
        return Reply.ok(obj("arr_list", new JsonArray(), "info", orderView(o)));
    }

    /** Whether the order id is paid ("1") or not ("0"); anything else (a merchant or package to pay) is unpaid. */
    private JsonObject isPay(Req r) {
        JsonObject o = db.find("orders", r.get("id"));
        return Reply.ok(obj("is_pay", o != null && "1".equals(Store.str(o, "pay_status")) ? "1" : "0"));
    }

    /** A card payment: there is no processor to charge, so the payment is declined. */
    private JsonObject stripePay(Req r) {
        if (!r.has("token_id") && !r.has("payment_intent_id")) {
            throw new Reply.Fail("No card was given");
        }
        throw new Reply.Fail("Your card was declined. The payment did not go through.");
    }

    /** A PayPal payment: records a pending approval and answers its approval page; it is never approved here. */
    private JsonObject paypal(Req r) {
        if (!r.has("id")) {
            throw new Reply.Fail("Nothing to pay");
        }
        JsonObject p = db.insert("paypal_payments", obj("target_id", r.get("id"), "type", r.get("type"), "state", "pending", "created_at", now()));
        return Reply.ok(obj("approvalUrl", "https://www.paypal.example/checkoutnow?token=STANDIN-" + Store.str(p, "id")));
    }
}
