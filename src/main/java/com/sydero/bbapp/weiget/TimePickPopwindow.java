/*
 * A popup date picker with scrolling columns for year, month and day. Its confirm button closes
 * the window and reports the chosen date as a year-month-day string. The constructor inflates the
 * layout and sizes the window, then initView fills the columns and preselects today. Selection
 * listeners keep yearStr, mothStr and dateStr current. A change of year or month rebuilds the day
 * column through chooseMouth, so the column's length fits the month. All day lists come from one
 * reused buffer, daydatas.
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

public class TimePickPopwindow extends PopupWindow implements View.OnClickListener {

    Activity context;
    private View view;
    /**
     * Today's date as strings, captured once when the window is built and used to preselect each
     * column. The month gets one added because Calendar months start at zero.
     */
    private  String nowYear=String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    private  String nowMonth=String.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1);
    private  String nowDay=String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    private TextView tvConfirm;
    private  DatePickerView yearDataPicker;
    private  DatePickerView mouthDataPicker;
    private  DatePickerView dateDataPicker;
    /**
     * These values are reported on confirm. They start as today and change only through the select
     * listeners, so confirming without scrolling reports today. The numbers are unpadded, for
     * example month 3 rather than 03.
     */
    private  String yearStr=String.valueOf(Calendar.getInstance().get(Calendar.YEAR)); //默认当前年
    private  String mothStr=(String.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1)); //默认当前月
    private  String dateStr=String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)); //默认当前日
    private OnDataPickListener onDataPickListener;
    /**
     * A maxWidth or maxHeight of 0 means wrap content. Any other value goes to the window
     * unchanged.
     */
    public  TimePickPopwindow(Activity context, int maxWidth,int maxHeight) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_timepick, null);
        setContentView(view);
        if (maxWidth == 0) {
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.setWidth(maxWidth);
        }
        if (maxHeight == 0) {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.setHeight(maxHeight);
        }
        // 点击弹出窗体外部可关闭
        this.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景为透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(view);
    }
    //日期选择监听
    public void setOnDataPickListener(OnDataPickListener dataPickListener){
        this.onDataPickListener=dataPickListener;
    }
    private void  initView(View view){
        tvConfirm=view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        yearDataPicker=view.findViewById(R.id.datePick_year);
        mouthDataPicker=view.findViewById(R.id.datePick_mouth);
        dateDataPicker=view.findViewById(R.id.datePick_day);
        yearDataPicker.setOnSelectListener(yearListener);
        mouthDataPicker.setOnSelectListener(mouthListener);
        dateDataPicker.setOnSelectListener(dataListener);
        yearDataPicker.setIsLoop(true);//循环滚动
        yearDataPicker.setCanScroll(true);//可滚动
        List<String> yearDatas=new ArrayList<>();
        // The year column lists 2018 through 2027, ten entries, because the upper bound is
        // exclusive.
        for(int i=2018;i<2028;i++){
            yearDatas.add(i+"");
        }
        yearDataPicker.setData(yearDatas);
        yearDataPicker.setSelected( nowYear);

        List<String> monthDatas=new ArrayList<>();
        for(int i=1;i<13;i++){
            monthDatas.add(i+"");
        }
        mouthDataPicker.setIsLoop(true);//循环滚动
        mouthDataPicker.setCanScroll(true);//可滚动
        mouthDataPicker.setData(monthDatas);
        mouthDataPicker.setSelected(nowMonth);

        dateDataPicker.setIsLoop(true);//循环滚动
        dateDataPicker.setCanScroll(true);//可滚动
        // The day column's length follows today's month. For February it uses yearStr, which
        // already holds the current year because field initializers run before the constructor
        // body.
        dateDataPicker.setData(chooseMouth(nowMonth));
        dateDataPicker.setSelected(nowDay);



    }
    /**
     * Changing the year rebuilds the days from the current month, so February gains or loses day
     * 29 as the year moves across a multiple of 4.
     */
    DatePickerView.onSelectListener yearListener=new DatePickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
            yearStr=text;
            dateDataPicker.updataDatas(chooseMouth(mothStr));
        }
    };
    DatePickerView.onSelectListener mouthListener=new DatePickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
            mothStr=text;
            // Rebuilds the days for the newly chosen month, for example shrinking from 31 to 30
            // entries when moving to month 4.
            dateDataPicker.updataDatas(chooseMouth(text));
        }
    };
    DatePickerView.onSelectListener dataListener=new DatePickerView.onSelectListener() {
        @Override
        public void onSelect(String text) {
             dateStr=text;
        }
    };
    /**
     * The text is a month number from 1 to 12. Months 1, 3, 5, 7, 8, 10 and 12 give 31 days. Month
     * 2 gives 29 days when yearStr divides by 4 and 28 otherwise, and every other month gives 30.
     * Example: month 2 with yearStr 2024 gives 2024 % 4 = 0, so 29 days; with 2023 the remainder
     * is 3, so 28. Non-numeric text makes parseInt throw NumberFormatException.
     */
    private  List<String> chooseMouth(String text){
        int day=Integer.parseInt(text);
        if(day==1||day==3||day==5||day==7||day==8||day==10||day==12){
            return get31days();
        }else if(day==2){
            int year=Integer.parseInt(yearStr);
            int isDay=year%4;
            if(isDay==0){
                return  get29days();
            }else {
                return get28days();
            }
        }else {
            return get30days();
        }
    }

    /**
     * One list shared by every get*days method. Each call clears it, refills it and returns the
     * same instance, so the list passed to the day picker is the same object the next call
     * refills.
     */
    List<String> daydatas=new ArrayList<>();
    /**
     * Fills 1 to 31, because the bound 32 is exclusive. The sibling methods differ only in their
     * bound: 29, 30 and 31 give 28, 29 and 30 days.
     */
    private List<String> get31days(){
        daydatas.clear();
        for(int i=1;i<32;i++){
            daydatas.add(i+"");
        }
        return daydatas;
    }
    private List<String> get28days(){
        daydatas.clear();
        for(int i=1;i<29;i++){
            daydatas.add(i+"");
        }
        return daydatas;
    }

    private List<String> get29days(){
        daydatas.clear();
        for(int i=1;i<30;i++){
            daydatas.add(i+"");
        }
        return daydatas;
    }
    private List<String> get30days(){
        daydatas.clear();
        for(int i=1;i<31;i++){
            daydatas.add(i+"");
        }
        return daydatas;
    }
    @Override
    public void onClick(View view) {
        // The window is dismissed before the listener is notified, so the listener runs with the
        // window already closed. With no listener set, confirm only closes the window.
        if (view==tvConfirm){
            dismiss();
            if (onDataPickListener!=null){
                // Parts are joined with hyphens and no zero padding. A single-digit month or day
                // stays one digit.
                String allTime=yearStr+"-"+mothStr+"-"+dateStr;
                onDataPickListener.onDataPick( allTime);
            }
        }
    }

    //日期设置监听

    public interface OnDataPickListener{
        public void onDataPick(String text);
    }
}
