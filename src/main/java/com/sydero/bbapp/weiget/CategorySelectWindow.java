package com.sydero.bbapp.weiget;

import android.app.Activity;

import com.bradano.common.weiget.popwindow.TuanListWindow_hx;

import java.util.List;
import java.util.Map;

/**
 * List of task categories ("name", "id" maps) to pick one from: the common drop-down list window.
 */
public class CategorySelectWindow extends TuanListWindow_hx {

    public CategorySelectWindow(Activity context, List<Map<String, String>> list, int width, int height) {
        super(context, list, width, height);
    }
}
