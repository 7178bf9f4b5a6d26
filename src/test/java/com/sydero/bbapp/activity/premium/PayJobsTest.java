/*
 * Drives the transactions list, the order detail and BlissfulPayActivity through Robolectric, with
 * ApiStandIn started and user 1 set as signed in before each test. Each test opens a screen, waits
 * for its data to appear, clicks views and then checks the text shown or the intent the click
 * started. The helper next follows a started intent into a real activity, and row lays out a list
 * so a given row can be reached. The PayPal tests hand a result back into the pay screen with
 * receiveResult, and order 2's pay_status in the store shows whether a payment went through.
 */
package com.sydero.bbapp.activity.premium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.ImageBrowserAcitvity;
import com.sydero.bbapp.activity.PackageDetailActivity;
import com.sydero.bbapp.activity.transactions.TransactionDetailActivity;
import com.sydero.bbapp.activity.transactions.TransactionsListActivity;
import com.sydero.bbapp.testing.ApiStandIn;
import com.sydero.bbapp.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static com.sydero.bbapp.testing.ApiStandIn.store;
import static com.sydero.bbapp.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transactions and Blissful Pay through their screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Before
    public void setUp() {
        ApiStandIn.start();
        // The static user_id is set directly, so the screens see user 1 without going through the
        // login screen.
        BaseApplication.user_id = "1";
    }

    /**
     * Takes the intent the last click started, checks that it targets cls, then builds and sets up
     * that activity with the same intent so its extras reach the new screen; if nothing was
     * started, intent is null and the call fails on getComponent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; an exact 1080 by 8000 pixel size is
        // tall enough that rows further down are bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        // The cast fails if the id is not a TextView, which points a broken layout straight at the
        // view id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bundle OrderAdapter sends for unpaid order 2. */
    static Bundle unpaidOrder2() {
        Bundle b = new Bundle();
        b.putString("id", "1");
        b.putString("orderId", "2");
        b.putString("type", "orderList");
        // PaymentAmount 1888.00 differs from totalPaymentAmount 2888.00, so the success page
        // showing SGD $1888.00 later proves which of the two amounts the pay flow carries.
        b.putString("PaymentAmount", "1888.00");
        b.putString("totalPaymentAmount", "2888.00");
        b.putString("PackagesName", "Classic Bridal Package");
        return b;
    }

    @Test
    public void transactions_groupedByDayNewestFirstUnpaidOpensPayPaidOpensDetail() {
        TransactionsListActivity a = Screens.open(TransactionsListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The count is awaited rather than asserted at once, because the adapter fills only after
        // setup has returned.
        waitUntil("orders listed", () -> list.getAdapter().getItemCount() == 3);
        // two days (10 Dec, then 1 Dec with its two orders) and the footer
        View dec10 = row(list, 0);
        View dec1 = row(list, 1);
        // Day headers read as day, short month, year, a comma and the weekday, with no space after
        // the comma.
        assertEquals("10 Dec 2026,Thursday", text(dec10, R.id.tv_dataTime));
        assertEquals("1 Dec 2026,Tuesday", text(dec1, R.id.tv_dataTime));
        // Each day row holds its own nested RecyclerView of orders, so row() is applied again to
        // reach a single order.
        RecyclerView day = dec1.findViewById(R.id.rv_orderList);
        assertEquals(2, day.getAdapter().getItemCount());
        // within the day the newer order comes first
        View unpaid = row(day, 0);
        View paid = row(day, 1);
        assertEquals("S$ 1000.00", text(paid, R.id.tv_price));
        // The unpaid order is told apart by its price colour: getColor resolves R.color.red to the
        // same ARGB int the TextView reports.
        assertEquals(a.getColor(R.color.red), ((TextView) unpaid.findViewById(R.id.tv_price)).getCurrentTextColor());

        unpaid.findViewById(R.id.card_layout).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(BlissfulPayActivity.class.getName(), pay.getComponent().getClassName());
        // Robolectric only records this start, so the pay screen is not built here; the orderId
        // inside the "data" bundle is what ties the click to order 2.
        assertEquals("2", pay.getBundleExtra("data").getString("orderId"));

        paid.findViewById(R.id.card_layout).performClick();
        TransactionDetailActivity detail = next(a, TransactionDetailActivity.class);
        // The detail screen loads the order after it opens, so the test waits for the order number
        // before reading status and amount.
        waitUntil("the order shows", () -> "BP20261201001".equals(text(detail.getWindow().getDecorView(), R.id.tv_orderId)));
        assertEquals("Paid", text(detail.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("SGD $1000.00", text(detail.getWindow().getDecorView(), R.id.tv_paymentAmount));
        RecyclerView contract = detail.findViewById(R.id.rv_contract);
        assertEquals(2, contract.getAdapter().getItemCount());
        // Row 1 is the second of the two contract images; the browser intent must carry position
        // 1, and the default of -1 makes a missing extra fail the check.
        row(contract, 1).findViewById(R.id.img_pic).performClick();
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowserAcitvity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
    }

    @Test
    public void blissfulPay_cardAndPayPalStandInsLeaveTheOrderUnpaid() throws Exception {
        BlissfulPayActivity a = Screens.open(BlissfulPayActivity.class, unpaidOrder2());
        View root = a.getWindow().getDecorView();
        assertEquals("Classic Bridal Package", text(root, R.id.tv_paceagename));

        a.findViewById(R.id.btn_card_pay).performClick();
        // The popup is a private field, read by reflection so the test can check isShowing and
        // click inside its content view.
        Field f = BlissfulPayActivity.class.getDeclaredField("stripePayPopWindow");
        f.setAccessible(true);
        StripePayPopWindow popup = (StripePayPopWindow) f.get(a);
        assertTrue(popup.isShowing());
        // A delta of 0 demands exactly 0.5 window alpha while the card form is up.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.img_submit).performClick();
        // Submitting the card form with nothing typed ends in the declined message on
        // tv_pay_state.
        assertEquals(a.getString(R.string.ares_card_declined), text(root, R.id.tv_pay_state));
        // the screen is dimmed while the card form shows, and not after it closes
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);

        a.findViewById(R.id.btn_paypal).performClick();
        ShadowActivity.IntentForResult paypal = shadowOf(a).getNextStartedActivityForResult();
        // PaymentActivity is built from the recorded intent and its result code and result intent
        // are passed straight back, with no action taken inside it; the pay screen must read that
        // as a cancellation.
        PaymentActivity standIn = Robolectric.buildActivity(PaymentActivity.class, paypal.intent).setup().get();
        shadowOf(a).receiveResult(paypal.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        assertEquals(a.getString(R.string.ares_paypal_cancelled), text(root, R.id.tv_pay_state));
        // After both the declined card and the cancelled PayPal answer, order 2 still reads
        // pay_status "0" in the store.
        assertEquals("0", store().find("orders", "2").get("pay_status").getAsString());
    }

    @Test
    public void blissfulPay_paidOrderOpensTheSuccessPage() throws Exception {
        BlissfulPayActivity a = Screens.open(BlissfulPayActivity.class, unpaidOrder2());
        a.findViewById(R.id.btn_paypal).performClick();
        ShadowActivity.IntentForResult paypal = shadowOf(a).getNextStartedActivityForResult();
        // the test alone sets the billing stand-in to paid: PayPal confirms and its capture marks the order paid
        store().find("orders", "2").addProperty("pay_status", "1");
        // The PaymentConfirmation constructor taking a PayPalPayment is reached by reflection, so
        // a confirmation can be built from the very payment the pay screen sent under
        // EXTRA_PAYMENT.
        Constructor<PaymentConfirmation> c = PaymentConfirmation.class.getDeclaredConstructor(PayPalPayment.class);
        c.setAccessible(true);
        Intent result = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                c.newInstance((PayPalPayment) paypal.intent.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT)));
        // RESULT_OK with the confirmation under EXTRA_RESULT_CONFIRMATION is the successful
        // answer; the pay screen then checks the order, which the store now reports as paid.
        shadowOf(a).receiveResult(paypal.intent, Activity.RESULT_OK, result);

        // The pay screen is awaited until it finishes, and only then is the intent it started read
        // as the success page.
        waitUntil("the success page opens", a::isFinishing);
        BlissfulPaySuccessActivity success = next(a, BlissfulPaySuccessActivity.class);
        View root = success.getWindow().getDecorView();
        // 1888.00 is the bundle's PaymentAmount, not its 2888.00 total, shown with the SGD $
        // prefix.
        waitUntil("the order shows", () -> "SGD $1888.00".equals(text(root, R.id.tv_paymentAmount)));
        assertEquals("S1234567A", text(root, R.id.tv_nric));
        assertEquals("Classic Bridal Package", text(root, R.id.tv_paceagename));
    }

    /** The bundle a QR scan sends for merchant 1: its id alone, no amount. */
    static Bundle merchant1() {
        // Only the merchant id is given, so the pay screen has no amount of its own and must show
        // an amount field.
        Bundle b = new Bundle();
        b.putString("id", "1");
        return b;
    }

    @Test
    public void blissfulPay_fromAPackageShowsItsPriceAndPayPalsCancelledAnswer() {
        // Also records the login through LoginUtil for user 1, beyond the user_id set in setUp,
        // before the package's buy-now button is used.
        LoginUtil.LoginOK(RuntimeEnvironment.getApplication(), "1");
        Bundle id = new Bundle();
        id.putString("id", "3");
        PackageDetailActivity detail = Screens.open(PackageDetailActivity.class, id);
        // Title and merchant are both awaited, since each must be filled before buy-now is tapped.
        waitUntil("package shown", () -> !Screens.text(detail, R.id.tv_event_title).isEmpty()
                && !Screens.text(detail, R.id.tv_merchant).isEmpty());
        detail.findViewById(R.id.tv_buynow).performClick();
        BlissfulPayActivity a = Screens.next(detail, BlissfulPayActivity.class);
        // The amount line is checked on the pay screen opened from package 3, in the form "Amount:
        // SGD $" plus two decimals.
        assertEquals("Amount: SGD $980.00", Screens.text(a, R.id.tv_paymentAmount));

        a.findViewById(R.id.btn_paypal).performClick();
        // The PayPal screen's own result is passed back unchanged, so the pay screen must show the
        // cancelled message.
        Screens.returnResult(a, Screens.nextForResult(a, PaymentActivity.class));
        assertEquals(a.getString(R.string.ares_paypal_cancelled), Screens.text(a, R.id.tv_pay_state));
    }

    @Test
    public void blissfulPay_fromAMerchantTheEnteredAmountGoesToPayPal() throws Exception {
        BlissfulPayActivity a = Screens.open(BlissfulPayActivity.class, merchant1());
        ((EditText) a.findViewById(R.id.et_amount)).setText("250.50");
        a.findViewById(R.id.btn_paypal).performClick();
        Screens.Started<PaymentActivity> paypal = Screens.nextForResult(a, PaymentActivity.class);
        PayPalPayment payment = (PayPalPayment) paypal.intent.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The typed text reaches the PayPalPayment unchanged: "250.50" in the field is "250.50" as
        // the amount in its JSON form.
        assertEquals("250.50", payment.toJSONObject().getString("amount"));
        Screens.returnResult(a, paypal);
        assertEquals(a.getString(R.string.ares_paypal_cancelled), Screens.text(a, R.id.tv_pay_state));
    }

    @Test
    public void blissfulPay_fromAMerchantAnEmptyOrZeroAmountIsRefused() {
        BlissfulPayActivity a = Screens.open(BlissfulPayActivity.class, merchant1());
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_amount).getVisibility());
        // The first click goes with an empty field and the second with "0"; each is refused with
        // one toast, so two toasts are counted in all.
        a.findViewById(R.id.btn_paypal).performClick();
        ((EditText) a.findViewById(R.id.et_amount)).setText("0");
        a.findViewById(R.id.btn_paypal).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.ares_no_amount), ShadowToast.getTextOfLatestToast());
        // Null means neither refused click started the PayPal screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
