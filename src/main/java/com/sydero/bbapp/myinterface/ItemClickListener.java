package com.sydero.bbapp.myinterface;

import android.view.View;

/**
 * Click on a list row, with the row's position.
 */
public interface ItemClickListener {
    void clickItem(int position, View view);
}
