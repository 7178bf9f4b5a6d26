package com.sydero.bbapp.activity.premium

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bradano.common.base.BaseActivity
import com.bradano.common.utils.ImageUtil
import com.bradano.httpapi.http.RequestBean
import com.stripe.android.model.Card
import com.sydero.bbapp.R
import com.sydero.bbapp.action.ApiActionImpl
import com.sydero.bbapp.bean.PaymentApi
import com.sydero.bbapp.utils.CustomRatingBar
import com.sydero.bbapp.utils.PayPalUtil

/**
 * Blissful Pay: pays a merchant by card (StripePayPopWindow) or PayPal (PayPalUtil).
 *
 * Callers put in the "data" bundle: {id, name, address, rank, imgUrl} for a merchant card,
 * {id} for a merchant (QR scan, merchant list), {type="package", id, PaymentAmount, PackagesName}
 * for a package (PaymentAmount is the shown price, e.g. "$980.00"), and {type="orderList",
 * id=merchant id, orderId, PaymentAmount, totalPaymentAmount, PackagesName} for an unpaid order.
 * A merchant sends no PaymentAmount: the user enters it. A paid order opens
 * BlissfulPaySuccessActivity with its id.
 */
class BlissfulPayActivity : BaseActivity() {

    /** "orderList", "package" or "merchant": the type the pay endpoints take. */
    private var payType = "merchant"

    /** The id the pay endpoints take: the order for "orderList", otherwise the bundle's id. */
    private var payId = ""
    private var amount = ""
    private var packageName = ""

    private lateinit var payPalUtil: PayPalUtil
    private var stripePayPopWindow: StripePayPopWindow? = null

    override fun setLayout(): Int = R.layout.act_blissful_pay

    override fun setTopTitle(): String = getString(R.string.blissful_pay)

    override fun setOnLoadingAgainClickListener(): OnLoadingAgainClickListener = loadingAgainListener

    override fun init() {
        loadAagin()
        if (bundle != null) {
            payType = bundle.getString("type") ?: "merchant"
            payId = (if (payType == "orderList") bundle.getString("orderId") else bundle.getString("id")) ?: ""
            amount = (bundle.getString("PaymentAmount") ?: "").removePrefix("$")
            packageName = bundle.getString("PackagesName") ?: ""
            initInfo(bundle)
        }
        findViewById<View>(R.id.btn_card_pay).setOnClickListener { payByCard() }
        findViewById<View>(R.id.btn_paypal).setOnClickListener { payByPayPal() }

        payPalUtil = PayPalUtil(this)
        payPalUtil.paypalListener = object : PayPalUtil.PayPayListener {
            override fun onCancel() {
                showNotPaid(getString(R.string.ares_paypal_cancelled))
            }

            override fun onSuccess(data: String) {
                checkPaid()
            }

            override fun onfailure() {
                showNotPaid(getString(R.string.ares_not_paid))
            }
        }
        payPalUtil.startPaypay()
    }

    private fun initInfo(bundle: Bundle) {
        val name = bundle.getString("name")
        if (name == null) {
            findViewById<View>(R.id.layout_merchant_info).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tx_merName).text = name
            findViewById<TextView>(R.id.tv_merchants_address).text = bundle.getString("address")
            findViewById<CustomRatingBar>(R.id.customRatingBar).setItemSelectedNumber(bundle.getDouble("rank").toInt())
            ImageUtil.getInstance().loadListImage(bundle.getString("imgUrl"), findViewById<ImageView>(R.id.img_merchant_pic), true)
        }
        findViewById<TextView>(R.id.tv_paceagename).text = packageName
        if (amount.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_paymentAmount).text = getString(R.string.ares_amount, amount)
        } else {
            findViewById<View>(R.id.et_amount).visibility = View.VISIBLE
        }
        val total = bundle.getString("totalPaymentAmount")
        if (total != null) {
            findViewById<TextView>(R.id.tv_totalPaymentAmount).text = getString(R.string.ares_total, total)
        }
    }

    override fun loadData() {}

    private fun payByCard() {
        if (stripePayPopWindow == null) {
            stripePayPopWindow = StripePayPopWindow(this)
            stripePayPopWindow!!.submitClickListener = object : StripePayPopWindow.SubmitClickListener {
                override fun submit(state: String, card: Card?) {
                    stripePayPopWindow!!.dismiss()
                    // Stripe gives no card for an incomplete or refused entry.
                    if (card == null) {
                        showNotPaid(getString(R.string.ares_card_declined))
                    } else {
                        stripePay()
                    }
                }

                override fun updata(state: String, type: String, des: String) {}
            }
        }
        stripePayPopWindow!!.showAtLocation(findViewById<View>(R.id.btn_card_pay), Gravity.BOTTOM, 0, 0)
    }

    private fun stripePay() {
        onDialogStart()
        ApiActionImpl(this).stripePay(null, null, payId, payType, false, null)
            .setiRequestListener(payListener)
    }

    private fun payByPayPal() {
        val pay = amount.ifEmpty { findViewById<EditText>(R.id.et_amount).text.toString().trim() }
        if ((pay.toBigDecimalOrNull()?.signum() ?: 0) <= 0) {
            showToast(getString(R.string.ares_no_amount))
            return
        }
        payPalUtil.onBuyPressed(if (packageName.isEmpty()) getString(R.string.blissful_pay) else packageName, pay, "SGD", payId)
    }

    /** Asks the server whether the order is paid now (is-pay). */
    private fun checkPaid() {
        onDialogStart()
        ApiActionImpl(this).checkblissfulPay(payId, payType).setiRequestListener(payListener)
    }

    /**
     * stripe-pay and is-pay both answer under the tag "isPayType": stripe-pay with a PaymentApi
     * (the paid order), is-pay with the is_pay String ("1" = paid).
     */
    private val payListener = object : RequestBean.IRequestListener<Any> {
        override fun onSuccess(tag: String, data: Any) {
            onDialogEnd()
            if (data is PaymentApi) {
                if (!data.order_id.isNullOrEmpty()) payId = data.order_id
                payType = "orderList"
                checkPaid()
            } else if (data == "1") {
                val b = Bundle()
                b.putString("id", payId)
                openActivity(BlissfulPaySuccessActivity::class.java, b)
                finish()
            } else {
                showNotPaid(getString(R.string.ares_not_paid))
            }
        }

        override fun onError(message: String) {
            onDialogEnd()
            showNotPaid(message)
        }

        override fun onFailure(code: Int, message: String) {
            onDialogEnd()
            showNotPaid(message)
        }
    }

    private fun showNotPaid(message: String) {
        val state = findViewById<TextView>(R.id.tv_pay_state)
        state.text = message
        state.visibility = View.VISIBLE
        showToast(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        payPalUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        payPalUtil.onDestroy()
    }
}
