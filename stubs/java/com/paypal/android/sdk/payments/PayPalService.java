// Stand-in for the PayPal SDK (com.paypal.android.sdk.payments), billing not rebuilt: every payment ends cancelled (unpaid); the SDK's background service, which has nothing to do.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {

    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
