package com.bradano.common.adapter;

/**
 * Package-private, so only types in com.bradano.common.adapter can implement it.
 */
interface OnItemTouchListener {
    void onItemClear();

    void onItemSelected();
}
