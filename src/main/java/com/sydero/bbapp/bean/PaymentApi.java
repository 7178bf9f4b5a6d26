package com.sydero.bbapp.bean;

/**
 * The reply of payment-api and stripe-pay.
 */
public class PaymentApi {

    /** stripe-pay: the order the payment was made for. */
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
