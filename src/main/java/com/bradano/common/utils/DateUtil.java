/*
 * Formats numeric timestamp strings in the default time zone. The first three methods read seconds
 * and multiply by 1000, while timestampToDate4 reads milliseconds as given. A null string gives
 * "", and a non-numeric one throws NumberFormatException from Long.parseLong.
 */
package com.bradano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String timestampToDate(String time){
        if(time != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            // "yy" shows only the last two digits of the year.
            return sdf.format(new Date(Long.parseLong(time)*1000));
        }else{
            return "";
        }
    }

    /*
     * 时间戳转成 年-月-日 时:分
     * */
    public static String timestampToDate2(String time){
        if(time != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(new Date(Long.parseLong(time)*1000));
        }else{
            return "";
        }
    }

    public static String timestampToDate3(String time){
        if(time != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(new Date(Long.parseLong(time)*1000));
        }else{
            return "";
        }
    }


    /*
     * 时间戳转成 上午/下午  时:分
     * */
    public static String timestampToDate4(String time){

        if(time != null){
            SimpleDateFormat sdf_h = new SimpleDateFormat("HH");
            // There is no *1000 here, so the input is read as milliseconds.
            String zharshi = sdf_h.format(new Date(Long.parseLong(time)));
            String shi = "";
            String fen = "";
            String shijian = "";

            // Hours 13 to 23 become afternoon: for example 15 gives 3, then "03" after 下午. Hours
            // 00 to 12, including noon, stay as formatted and get 上午.
            if(Integer.valueOf(zharshi)>12){
                int hour = Integer.valueOf(zharshi)-12;
                zharshi = String.valueOf(hour);
                shijian = "下午";
                shi = (hour < 10 ? "0" : "")+zharshi;
            }else{
                shijian = "上午";
                shi = zharshi;
            }
            SimpleDateFormat sdf_f = new SimpleDateFormat("mm");
            fen = sdf_f.format(new Date(Long.parseLong(time)));
            return shijian+shi+":"+fen;
        }else{
            return "";
        }
    }
}
