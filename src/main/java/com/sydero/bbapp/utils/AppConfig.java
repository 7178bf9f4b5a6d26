package com.sydero.bbapp.utils;

/**
 * Request codes shared by the screens. They are also sent back as result codes, so they differ
 * from RESULT_OK (-1), RESULT_CANCELED (0) and the other codes in use (12, 996, 9012).
 */
public class AppConfig {
    public static final int RequestCode_UpdataInfo = 1001;
    public static final int RequestCode_UpdataGuestInfo = 1002;
}
