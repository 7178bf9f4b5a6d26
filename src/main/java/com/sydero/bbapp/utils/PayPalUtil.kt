/*
 * Drives the PayPal SDK payment flow for one Activity. startPaypay starts PayPalService with the
 * shared configuration, and onBuyPressed opens PaymentActivity for a single sale. The host
 * Activity must forward its onActivityResult here so results reach paypalListener, and it should
 * call onDestroy to stop the service. The configuration is built once in the companion object and
 * uses the sandbox environment.
 */
package com.sydero.bbapp.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.bradano.common.MyLog
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalItem
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalPaymentDetails
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import org.json.JSONException
import java.math.BigDecimal

class PayPalUtil(private val context:Activity){

    fun startPaypay(){

        val intent = Intent(context, PayPalService::class.java)

        // The service and PaymentActivity get the same config object.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)

        //1、开启paypal服务
        context.startService(intent)
    }

    fun onDestroy() {
        //3、关闭paypal服务
        context.stopService(Intent(context, PayPalService::class.java))
    }

    /**
     * 4、调用paypal的支付页面
     */
    fun onBuyPressed(thingName: String, price: String, unit: String, orderNO: String) {
        // price must parse as a decimal string: "9.99" works, while "9,99" throws
        // NumberFormatException. unit is passed as the currency code, and thingName as the short
        // description.
        val payment = PayPalPayment(BigDecimal(price), unit, thingName,
                PayPalPayment.PAYMENT_INTENT_SALE)
        // The order number travels with the payment as its invoice number.
        payment.invoiceNumber(orderNO)

        val intent = Intent(context, PaymentActivity::class.java)

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment)

        // The request code must match the check in onActivityResult or the result is ignored
        // there.
        context.startActivityForResult(intent, REQUEST_CODE_PAYMENT)
    }

    /*
     * This method shows use of optional payment details and item list.
     */
    private fun getStuffToBuy(thingName:String, price:String, unit:String,orderNo:String): PayPalPayment {
        //--- include an item list, payment amount details
        val items = arrayOf(PayPalItem(thingName, 2, BigDecimal(price), unit, orderNo))
        // Each item has quantity 2, so a price of "5.00" gives a subtotal of 10.00. Shipping and
        // tax are zero, so amount equals the subtotal.
        val subtotal = PayPalItem.getItemTotal(items)
        val shipping = BigDecimal("0")
        val tax = BigDecimal("0")
        val paymentDetails = PayPalPaymentDetails(shipping, subtotal, tax)
        val amount = subtotal.add(shipping).add(tax)
        val payment = PayPalPayment(amount, unit, thingName, orderNo)
        payment.items(items).paymentDetails(paymentDetails)
        //--- set the custom field
        payment.custom("This is text that will be associated with the payment that the app can use.")
        return payment
    }

    /*
     *  5、接受Paypal支付回调
     */
    fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        // Results with other request codes are ignored, so the Activity can forward all of its
        // results here.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                val confirm: PaymentConfirmation? = data?.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                // A RESULT_OK without a confirmation extra produces no listener callback.
                if (confirm != null) {
                    try {
                        MyLog.logResponse(confirm!!.toJSONObject().toString(4))
                        MyLog.logResponse(confirm!!.getPayment().toJSONObject().toString(4))
                       // onSuccess receives the confirmation JSON as a string indented by four
                       // spaces.
                       paypalListener?.onSuccess(confirm!!.toJSONObject().toString(4))

                    } catch (e: JSONException) {
                        Log.e(TAG, "an extremely unlikely failure occurred: ", e)
                        // onfailure is called only when building that JSON fails.
                        paypalListener?.onfailure()
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MyLog.logResponse("The user canceled.")
                paypalListener?.onCancel()
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                // Invalid extras are only logged, and the listener is not told.
                Log.i(TAG, "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.")
            }
        }
    }
    /**
     * If this is null, results are only logged.
     */
    var paypalListener:PayPayListener ?=null
    interface PayPayListener{
          fun onCancel()
          fun onSuccess(data:String)
          fun onfailure()
    }
    companion object{
    private var TAG = "PaymentResult"

    private var  CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_SANDBOX
    private var CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID"

    private var REQUEST_CODE_PAYMENT = 1

    private const val REQUEST_CODE_FUTURE_PAYMENT = 2

    private const val REQUEST_CODE_PROFILE_SHARING = 3

      /**
       * The config is built once when the companion object is first used and is shared by every
       * instance.
       */
      private val   config = PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .merchantName("Example Merchant")
            .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"))
    }
}
