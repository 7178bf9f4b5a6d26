package com.bradano.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bradano.httpapi.http.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTimeTest {

    @Test
    public void timesAreSecondsAndDaysAreWholeDays() throws Exception {
        long t = MyTime.getStringToDate("2027-03-01 08:00:00");
        assertEquals(86400, t - MyTime.getStringToDate("2027-02-28 08:00:00"));
        assertEquals("2027-03-01 08:00", MyTime.Totime(String.valueOf(t)));
        assertEquals(0, MyTime.getStringToDate("not a time"));
        // 2028 is a leap year
        assertEquals(366, MyTime.daysBetween("2028-01-01", "2029-01-01"));
        assertEquals(-2, MyTime.daysBetween("2027-06-20", "2027-06-18"));
        assertEquals("14 Feb 2027", MyTime.getStringToEngLIshDate("2027-02-14 10:00:00", true));
        assertEquals("Sunday", MyTime.getDayofWeek("2027-02-14"));
    }

    @Test
    public void loginExpiresAfterTenDaysCountedInSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        LoginUtil.LoginOK(context, "7");
        assertFalse(LoginUtil.CheckLoginOutTime(context));

        ShareUtil prefs = new ShareUtil(context);
        int now = (int) MyTime.getStringToDate(MyTime.getTime());
        prefs.SetIntContent("Logintime", now - 863000);
        assertFalse(LoginUtil.CheckLoginOutTime(context));
        prefs.SetIntContent("Logintime", now - 864000);
        assertTrue(LoginUtil.CheckLoginOutTime(context));
    }
}
