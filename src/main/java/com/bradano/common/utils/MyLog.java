package com.bradano.common.utils;

/**
 * The log helper under the name some callers import; all of it is com.bradano.common.MyLog.
 */
public class MyLog extends com.bradano.common.MyLog {
}
