package com.sydero.bbapp.myinterface;

/**
 * Told when a dragged row is picked up and dropped.
 */
public interface OnItemTouchListener {
    void onItemSelected();

    void onItemClear();
}
