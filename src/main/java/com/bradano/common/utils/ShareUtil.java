package com.bradano.common.utils;

import android.content.Context;

/**
 * The "Sysini" preferences under the name some callers import; all of it is
 * com.bradano.httpapi.http.ShareUtil, so both names read and write the same values.
 */
public class ShareUtil extends com.bradano.httpapi.http.ShareUtil {
    public ShareUtil(Context context) {
        super(context);
    }
}
