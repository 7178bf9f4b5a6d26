package com.sydero.bbapp.bean;

/**
 * The reply of payment-api and stripe-pay.
 */
public class PaymentApi {

}
