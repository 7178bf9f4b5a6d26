/*
 * A full-width popup that hosts a CalendarView and passes its events to the listener supplied at
 * construction. The window is focusable and has a semi-transparent dark background drawn behind
 * the calendar. A private helper can fill the calendar with three entries, each keyed by a day and
 * a booking type.
 */
package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydero.bbapp.R;
import com.sydero.bbapp.weiget.calendar.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueBookDataPopWindow extends PopupWindow {

    Activity context;
    private View view;
    CalendarView myCalendarView;
    public VenueBookDataPopWindow(Activity context, CalendarView.CalendarViewListener listener) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         view = inflater.inflate(R.layout.pop_calendar, null);
          // The calendar is looked up on the freshly inflated view before it becomes the window's
          // content. The cast needs the calendarView id to be a CalendarView.
          myCalendarView=(CalendarView)view.findViewById(R.id.calendarView);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The listener is attached after the window is set up. The window adds no handling of its
        // own, so every calendar event reaches the caller directly.
        myCalendarView.setCalendarViewListener(listener);
    }

    private void setCalenderData(){
        // Builds three maps whose day is i + 3, so days 3, 4 and 5, paired in order with the types
        // AM, PM and FullDay. For example, i = 0 gives day 3 with type AM.
        List<Map<String,Object>> data=new ArrayList<>();
        for (int i=0;i<3;i++){
            Map<String,Object>datas=new HashMap<>();
            datas.put("day",i+3);
            if(i==0) {
                datas.put("type", "AM");
                        }
            if(i==1){
                datas.put("type","PM");
            }
            if(i==2){
                datas.put("type","FullDay");
            }
            data.add(datas);

        }
        // Passes the whole list to the calendar in one call, in the order it was built.
        myCalendarView.setItemdatas(data);
    }
}
