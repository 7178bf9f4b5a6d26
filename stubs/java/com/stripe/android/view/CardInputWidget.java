// Stand-in for the Stripe SDK (com.stripe.android), billing not rebuilt: the card entry field; no
// card is accepted, so getCard() always answers null, as Stripe does for an incomplete card (unpaid).
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends FrameLayout {

    public CardInputWidget(Context context) {
        super(context);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Card getCard() {
        return null;
    }
}
