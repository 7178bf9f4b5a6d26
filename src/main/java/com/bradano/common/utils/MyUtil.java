/*
 * Gathers static helpers for the screens, with no state kept between calls. They cover animated
 * screen changes, text styling and clickable spans, dialling, name masking and the launcher badge.
 * Others turn a bean's fields into a sorted map for signing, read the app version and convert dp
 * to pixels.
 */
package com.bradano.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Small helpers used across the screens.
 */
public class MyUtil {

    public static void FinishWithAnim(Activity activity) {
        activity.finish();
        // Called right after finish() so the closing screen slides out to the right while the one
        // below slides in from the left.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void OpenActivityWithAnim(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Must follow startActivity to replace that transition with a fade.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Strikes the text through, as for an old price. */
    public static void setTextLine(TextView textView) {
        // ORs the strike flag into the current flags, so anti-aliasing and any other set flags
        // stay.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static String[] getStrings(List<?> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // String.valueOf turns a null element into the text "null"; e.g. [1, null] gives {"1",
            // "null"}.
            strings[i] = String.valueOf(list.get(i));
        }
        return strings;
    }

    public static String[] setStringArray(int size) {
        return new String[size];
    }

    /** Opens the dialler with the number filled in. */
    public static void callphone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task, or the platform
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Masks a name for public lists: its first character followed by "***". */
    public static String subaStr(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        // E.g. "Alice" gives "A***"; whatever the length, only the first character is kept.
        return str.substring(0, 1) + "***";
    }

    /** Sets the unread count on the Samsung launcher icon. */
    public static void setSamsungBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher entry there is no class name to report, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * The object's own fields (not static ones) by name, sorted, leaving out null values; used to
     * sign a bean that is sent as JSON.
     */
    public static Map<String, Object> objectToMap(Object obj) {
        // TreeMap orders keys by String order, e.g. "amount" before "id", so the map's order does
        // not depend on field order.
        Map<String, Object> map = new TreeMap<>();
        // getDeclaredFields covers only this class, so inherited fields are left out.
        for (Field field : obj.getClass().getDeclaredFields()) {
            // Synthetic fields, such as an inner class's reference to its outer object, are
            // skipped so only bean data goes in.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so callers need no catch.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * Sets the text and makes the characters from start to end clickable, in the given colour.
     */
    public static void setTextOnclick(TextView textView, String text, int start, int end, int color, ClickableSpan clickableSpan) {
        SpannableString ss = new SpannableString(text);
        // start is inclusive and end exclusive; indexes outside the text make setSpan throw.
        ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces each link of the HTML text with a span that hands its URL to the listener.
     */
    public static CharSequence getClickableHtml(Spanned spanned, final myClickableSpan listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // The span array is taken before the loop, so removing spans inside the loop does not
        // disturb it.
        for (final URLSpan urlSpan : builder.getSpans(0, spanned.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            builder.removeSpan(urlSpan);
            // Reuses the old span's range and flags, so the clickable text covers exactly what the
            // link did.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClickUrl(widget, urlSpan.getURL());
                }
            }, start, end, flags);
        }
        return builder;
    }

    public interface myClickableSpan {
        void onClickUrl(View view, String url);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty text if the package cannot be found.
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive values: density 1.5 and 3 dp give
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
