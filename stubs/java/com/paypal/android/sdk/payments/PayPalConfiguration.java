// Stand-in for the PayPal SDK (com.paypal.android.sdk.payments), billing not rebuilt: every payment ends cancelled (unpaid); the SDK settings the app passes along.
package com.paypal.android.sdk.payments;

import android.net.Uri;

import java.io.Serializable;

/**
 * The settings are only kept here, since no code in this stub passes them on; the SDK's own
 * configuration class is Parcelable, not Serializable.
 */
public class PayPalConfiguration implements Serializable {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    private String environment;
    private String clientId;
    private String merchantName;
    private String merchantPrivacyPolicyUri;
    private String merchantUserAgreementUri;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        this.merchantPrivacyPolicyUri = uri == null ? null : uri.toString();
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        this.merchantUserAgreementUri = uri == null ? null : uri.toString();
        return this;
    }
}
