/*
 * Checks Util's handling of timestamps in seconds (formatting and elapsed-time text) and its
 * mobile number and ID card checks.
 */
package com.beldaria.com.yistudent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void serverSecondsFormatAndDifferences() {
        long stamp = Util.getTimeStamp("2024-05-06 07:08", "yyyy-MM-dd HH:mm");
        // Round trip: the stamp is in seconds and formats back to the same minute, and an empty
        // stamp gives an empty string.
        assertEquals("2024-05-06 07:08", Util.getStrTime(String.valueOf(stamp), "yyyy-MM-dd HH:mm"));
        assertEquals("", Util.getStrTime("", "yyyy-MM-dd"));

        String start = String.valueOf(stamp);
        // 86400 + 7200 + 1800 = 95400 seconds reads 1天2小时30分钟. With exactly 7200 seconds the empty
        // days and minutes are left out, giving 2小时.
        assertEquals("1天2小时30分钟", Util.calculatedBeforTimeDiff(start, String.valueOf(stamp + 86400 + 2 * 3600 + 1800)));
        assertEquals("2小时", Util.calculatedBeforTimeDiff(start, String.valueOf(stamp + 7200)));

        long now = System.currentTimeMillis() / 1000;
        // Each past time is set 60 seconds beyond a whole unit, so the text stays 3小时前 or 2天前 even
        // if time passes before the call.
        assertEquals("3小时前", Util.calculatedBeforTimeDiff(String.valueOf(now - 3 * 3600 - 60)));
        assertEquals("2天前", Util.calculatedBeforTimeDiff(String.valueOf(now - 2 * 86400 - 60)));
    }

    @Test
    public void mobileAndIdCardChecks() {
        assertTrue(Util.isMobileNum("13800000001"));
        // A second digit of 2 is refused, and so is a number of only ten digits.
        assertFalse(Util.isMobileNum("12800000001"));
        assertFalse(Util.isMobileNum("1380000000"));

        // The last character is a check digit, accepted as X in either case. A wrong check digit
        // fails, and so does a birth month of 13.
        assertTrue(Util.checkIDCard("11010519491231002X"));
        assertTrue(Util.checkIDCard("11010519491231002x"));
        assertFalse("wrong check digit", Util.checkIDCard("110105194912310021"));
        assertFalse("no such birthday", Util.checkIDCard("110105194913310021"));
    }
}
