package com.sydero.bbapp.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests do on screens: open the next screen as the app started it, tap menu items, read rows. */
public final class Screens {
    private Screens() {
    }

    /** The screen that {@code from} started last, created with the very intent the app sent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Like {@link #next} for a screen started for a result; the request is returned with it. */
    public static <T extends Activity> Started<T> nextForResult(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen was started for a result", started);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        return new Started<>(Robolectric.buildActivity(cls, started.intent).setup().get(), started.requestCode, started.intent);
    }

    /** Hands the result the child finished with back to the parent, as Android does. */
    public static void returnResult(Activity parent, Started<?> child) {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child.activity).getResultCode(), shadowOf(child.activity).getResultIntent());
    }

    public static final class Started<T extends Activity> {
        public final T activity;
        public final int requestCode;
        public final Intent intent;

        Started(T activity, int requestCode, Intent intent) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** Taps the toolbar's menu item, as a finger on the toolbar action does. */
    public static void tapMenu(Toolbar toolbar, int itemId) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Lays the list out (tall enough for every row) and returns its row views in order. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first row showing this text. */
    public static View rowWith(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"; rows: " + allTexts(list));
    }

    public static List<List<String>> allTexts(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(texts(row));
        }
        return out;
    }

    /** Confirms the dialog shown last: the app's message dialogs (text_confirm) or an alert's positive button. */
    public static void confirmLatestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shows", d);
        View confirm = d.findViewById(com.sydero.bbapp.R.id.text_confirm);
        if (confirm != null) {
            confirm.performClick();
        } else if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Every TextView of a view tree (buttons drawn as text included). */
    public static List<View> textViews(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The entry list of the drop-down popup shown last (the app's PopWindow layout). */
    public static android.widget.ListView popupList() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.sydero.bbapp.R.id.weindow_tuanlist);
    }

    /** Picks the entry with this label in the drop-down popup shown last. */
    public static void pickFromPopup(String label) {
        android.widget.ListView entries = popupList();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View entry = entries.getAdapter().getView(i, null, entries);
            if (texts(entry).contains(label)) {
                entries.performItemClick(entry, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** One touch event at (x, y) of the view, as a finger gives it. */
    public static void touch(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Starts the screen with the bundle its callers put under "data" (none when null). */
    public static <T extends Activity> T open(Class<T> screen, android.os.Bundle data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
