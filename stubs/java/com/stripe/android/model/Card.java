// Stand-in for the Stripe SDK (com.stripe.android), billing not rebuilt: a card; none is ever made,
// as no card is accepted (unpaid).
package com.stripe.android.model;

public class Card {
}
