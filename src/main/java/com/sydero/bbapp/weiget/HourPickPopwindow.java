/*
 * Shows a popup with two wheel pickers, one for the hour and one for the minute, and reports the
 * chosen time as "H:mm" text. The constructor inflates the layout, and initView fills both
 * pickers. Each picker's select listener stores its latest text in hourStr or minStr. A tap on
 * confirm dismisses the popup and joins those two strings for the OnDataPickListener.
 */
package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydero.bbapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HourPickPopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * The hour is not zero-padded, so 7 o'clock gives "7", which matches the unpadded entries
     * built for the hour list.
     */
    private String nowHours = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    // 分钟补零，与列表中的格式一致
    private String nowMin = (Calendar.getInstance().get(Calendar.MINUTE) < 10 ? "0" : "")
            + Calendar.getInstance().get(Calendar.MINUTE);
    private View view;
    Activity context;
    private TextView tvConfirm;
    private DatePickerView yearDataPicker, mouthDataPicker;
    /**
     * Declared after nowHours and nowMin, so those are already set. Starting from the current time
     * means confirming without scrolling returns it, e.g. "9:05".
     */
    private String hourStr = nowHours;
    private String minStr = nowMin;
    private OnDataPickListener onDataPickListener;

    public void setOnDataPickListener(OnDataPickListener onDataPickListener) {
        this.onDataPickListener = onDataPickListener;
    }

    public interface OnDataPickListener {
        void onDataPick(String time);
    }

    /**
     * A width or height of 0 means wrap content; any other value is passed to PopupWindow as is.
     */
    public HourPickPopwindow(Activity context, int width, int height) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupWindow的布局文件
        view = inflater.inflate(R.layout.pop_hour_pick, null);
        setContentView(view);
        if (width == 0) {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else setWidth(width);

        if (height == 0) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        // A transparent background, set together with the outside-touchable and focusable flags.
        setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
    }

    private void initView(View view) {
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        yearDataPicker = (DatePickerView) view.findViewById(R.id.datePick_year);
        mouthDataPicker = (DatePickerView) view.findViewById(R.id.datePick_mouth);

        // The listener fields come from field initializers, which run before the constructor body,
        // so they are not null here even though they are declared further down.
        yearDataPicker.setOnSelectListener(yearListener);
        mouthDataPicker.setOnSelectListener(mouthListener);

        /**小时**/
        yearDataPicker.setIsLoop(true);
        yearDataPicker.setCanScroll(true);
        List<String> yearList = new ArrayList<String>();

        // Hours 0 to 23 as plain numbers, without padding.
        for (int i = 0; i < 24; i++) {
            yearList.add(i + "");
        }
        yearDataPicker.setData(yearList);
        yearDataPicker.setSelected(nowHours);

        /**分**/
        List<String> mouthList = new ArrayList<String>();

        // Minutes 0 to 59 padded to two digits, so 5 becomes "05" and the padded nowMin can select
        // its entry.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mouthList.add("0" + i);
            } else {
                mouthList.add(i + "");
            }
        }
        mouthDataPicker.setIsLoop(true);
        mouthDataPicker.setCanScroll(true);
        mouthDataPicker.setData(mouthList);
        mouthDataPicker.setSelected(nowMin);
    }

    /**
     * Keeps only the latest hour text; the last selection before confirm is the one reported.
     */
    private DatePickerView.onSelectListener yearListener = new DatePickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
            hourStr = text;
        }
    };

    private DatePickerView.onSelectListener mouthListener = new DatePickerView.onSelectListener() {

        @Override
        public void onSelect(String text) {
            minStr = text;
        }
    };


    @Override
    public void onClick(View v) {
        // Compared by reference to the confirm view; any other click does nothing.
        if (v == tvConfirm) {
            dismiss();
            // Without a listener the popup still closes, but the picked time is dropped.
            if (onDataPickListener != null) {
                String time = hourStr + ":" + minStr;
                onDataPickListener.onDataPick(time);
            }
        }
    }
}
