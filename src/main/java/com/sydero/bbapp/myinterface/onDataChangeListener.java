package com.sydero.bbapp.myinterface;

/**
 * Changes made in a list row that the screen must act on.
 */
public interface onDataChangeListener {
    void dataChange();

    void Updata(int num, String rec_id, String goods_id);

    void removeData(String id);
}
