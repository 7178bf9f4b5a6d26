// Stand-in for the PayPal SDK (com.paypal.android.sdk.payments), billing not rebuilt: every payment ends cancelled (unpaid); what is to be paid.
package com.paypal.android.sdk.payments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable here, where the SDK's payment class is Parcelable.
 */
public class PayPalPayment implements Serializable {

    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currencyCode;
    private final String shortDescription;
    private final String paymentIntent;
    private String invoiceNumber;
    private PayPalItem[] items;
    private PayPalPaymentDetails paymentDetails;
    private String custom;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    public PayPalPayment invoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
        return this;
    }

    public PayPalPayment items(PayPalItem[] items) {
        this.items = items;
        return this;
    }

    public PayPalPayment paymentDetails(PayPalPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
        return this;
    }

    public PayPalPayment custom(String custom) {
        this.custom = custom;
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject().put("amount", amount.toPlainString())
                .put("currency_code", currencyCode).put("short_description", shortDescription)
                .put("intent", paymentIntent).put("invoice_number", invoiceNumber).put("custom", custom);
        if (items != null) {
            JSONArray array = new JSONArray();
            for (PayPalItem item : items) {
                array.put(item.toJSONObject());
            }
            json.put("items", array);
        }
        if (paymentDetails != null) {
            json.put("details", paymentDetails.toJSONObject());
        }
        return json;
    }
}
