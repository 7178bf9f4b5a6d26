/*
 * Static debug helpers that write to logcat under a few fixed tags ("Url", "Response", "MyLog" or
 * the caller's key), pretty-print JSON through Logger, and show short toasts. They keep no state
 * of their own and read the global flag again on every call, so switching it takes effect at once.
 */
package com.bradano.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bradano.common.base.BaseApplication;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * Every method here logs only while BaseApplication.isDebug is true, and does nothing otherwise.
 * Callers that import com.bradano.common.utils.MyLog reach this class through that subclass.
 */
public class MyLog {

    public static void logString(String key,String string){
        if (BaseApplication.isDebug){
            Log.i(key,string);
        }
    }

    public static  void logUrl(String Url){
        if (BaseApplication.isDebug){
            Log.i("Url","Url:"+Url);
        }
    }

    public static  void logJson(String Json){
        if (BaseApplication.isDebug){
            Logger.json(Json);
        }
    }
    public static  void logResponse(String  Response){
        if (BaseApplication.isDebug){
            Log.i("Response","resoponse:"+Response);
        }
    }
    public static  void logResult(String  result){
        if (BaseApplication.isDebug){
            // Uses the same "Response" tag and "resoponse:" prefix as logResponse, but at debug
            // level rather than info level.
            Log.d("Response","resoponse:"+result);
        }
    }
    public static void logError(String Error){
        if (BaseApplication.isDebug){
            Log.i("Response","Error:"+Error);
        }
    }
    public static void LogMap(Map<String, String> map){
        if (BaseApplication.isDebug){
            // Casts each key and value to String and writes one line per entry, e.g. {"a":"1"}
            // logs "key:a  value:1"; a null map throws NullPointerException, but only while debug
            // is on.
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();

                Log.i("Response","key:"+key+"  value:"+val);

            }
        }
    }
    public static void Log(String message){
        if (BaseApplication.isDebug){
            Log.i("MyLog",message);
        }
    }
    public static void showToast(Context context,String message){
        if (BaseApplication.isDebug){
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        }
    }
}
