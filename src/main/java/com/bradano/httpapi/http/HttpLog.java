/*
 * Wraps android.util.Log.i behind one DEBUG switch, labelling messages by kind (result, response,
 * error, url, json) under the shared tag. Only logString lets the caller choose the tag.
 */
package com.bradano.httpapi.http;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

public class HttpLog {
    public static final String TAG = "response";
    /**
     * Constant false, so every method body below is skipped and nothing is logged; changing it to
     * true turns on all of the output at once.
     */
    private static final boolean DEBUG = false;

    public static void logResult(String url) {
        if (DEBUG) {
            Log.i(TAG, "result:" + url);
        }
    }

    public static void logResponse(String url) {
        if (DEBUG) {
            Log.i(TAG, "response:" + url);
        }
    }

    public static void logString(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void Log(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String url) {
        if (DEBUG) {
            Log.i(TAG, "error:" + url);
        }
    }

    public static void logUrl(String url) {
        if (DEBUG) {
            Log.i(TAG, "url:" + url);
        }
    }

    /**
     * Prints one key and value line per entry between map--- and map+++ markers, in the map's own
     * iteration order.
     */
    public static void LogMap(Map<String, String> mapContent) {
        if (DEBUG) {
            Log.i(TAG, "map---");
            Iterator<String> keys = mapContent.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Log.i(TAG, key + " : " + mapContent.get(key));
            }
            Log.i(TAG, "map+++");
        }
    }

    /**
     * Unlike the other helpers, it logs nothing for a null or empty string, so only non-empty
     * payloads appear.
     */
    public static void logJson(String url) {
        if (DEBUG) {
            if (null != url) {
                if (url.length() > 0 ) {
                    Log.i(TAG, "json:" + url);
                }
            }
        }
    }


}
