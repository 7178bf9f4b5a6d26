/*
 * Shows a full-width popup holding Stripe's CardInputWidget and hands the entered card to a
 * listener when the submit image is tapped. While the popup shows, the host activity's window is
 * dimmed to half alpha, and dismiss restores full alpha whether it is triggered by the back image
 * or elsewhere. The listener is optional and is set through setSubmitClickListener; with none set,
 * submit taps do nothing.
 */
package com.sydero.bbapp.activity.premium;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.bean.TypeBean;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

import java.util.List;

public class StripePayPopWindow  extends PopupWindow {

    private Activity context;
    private ImageView img_goback;

    private SubmitClickListener submitClickListener;

    CardInputWidget cardInputWidget;

    private ImageView img_submit;

    /**
     * The context must be an Activity, because show and dismiss change that activity's window
     * attributes.
     */
    public StripePayPopWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.act_stripe, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets the card fields receive keyboard input. ColorDrawable(0)
        // gives a fully transparent background, and touches outside do not dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);

        img_goback = view.findViewById(R.id.img_goback);


        cardInputWidget = view.findViewById(R.id.StripePay);

        img_submit = view.findViewById(R.id.img_submit);
        img_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != submitClickListener) {
                    // The state is always "1". getCard may return null when the entered card
                    // details are incomplete, so the listener must handle a null card.
                    submitClickListener.submit("1", cardInputWidget.getCard());
                }
            }
        });

        img_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The activity window is dimmed to alpha 0.5 only after the popup is shown.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.5f;
        context.getWindow().setAttributes(params);

    }

    /**
     * Resetting alpha to 1 undoes the dim applied in showAtLocation.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1f;
        context.getWindow().setAttributes(params);

    }

    /**
     * Callback for the popup's results: submit receives a state string and the Stripe Card.
     */
    interface SubmitClickListener {

        void submit(String state, Card type);

        void updata(String state, String type, String des);
    }

    public SubmitClickListener getSubmitClickListener() {
        return submitClickListener;
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }


    /**
     * Binds each TypeBean's name into the select_item text view of its row.
     */
    private class GuestSpinnerAdapter extends BaseAppAdapter<TypeBean> {

        public GuestSpinnerAdapter(List data, Context mContext, int layoutId) {
            super(data, mContext, layoutId);
        }

        @Override
        public void convert(BaseViewHolder holder, TypeBean typeBean, int position) {
            holder.setText(R.id.select_item, typeBean.getName());
        }
    }

}
