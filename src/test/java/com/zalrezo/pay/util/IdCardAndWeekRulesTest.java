/*
 * Covers ID-card checks, where IDCardValidate returns "" for a valid number and a non-empty
 * message otherwise. It also covers reading the birthday and gender from 18- and 15-digit numbers,
 * StringUtil's format check, and WeekUtils turning a comma list of day numbers into names.
 */
package com.zalrezo.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ID-card rules of the real-name form and the morning call's weekday encoding. */
@RunWith(RobolectricTestRunner.class)
public class IdCardAndWeekRulesTest {

    @Test
    public void idCardNumbersAreCheckedAndRead() throws Exception {
        assertEquals("", IDCardCheckUtils.IDCardValidate("110101199003071233"));
        // A lowercase x as the check character is accepted.
        assertEquals("", IDCardCheckUtils.IDCardValidate("44030420011231104x"));
        // The 15-digit form, which has no century and no check character, also passes.
        assertEquals("", IDCardCheckUtils.IDCardValidate("110101900307123"));
        // wrong check character, impossible date, unknown province, wrong length, letters
        assertNotEquals("", IDCardCheckUtils.IDCardValidate("110101199003071234"));
        assertNotEquals("", IDCardCheckUtils.IDCardValidate("110101199013071233"));
        assertNotEquals("", IDCardCheckUtils.IDCardValidate("000101199003071233"));
        assertNotEquals("", IDCardCheckUtils.IDCardValidate("1101011990030712"));
        assertNotEquals("", IDCardCheckUtils.IDCardValidate("11010119900307123A"));

        assertEquals("1990-03-07", IdcardUtils.getBirthday("110101199003071233"));
        // The 15-digit number carries "900307" and is read as 1990-03-07, the same birthday as its
        // 18-digit form.
        assertEquals("1990-03-07", IdcardUtils.getBirthday("110101900307123"));
        // The 17th digit is 3 here and 4 in the next number, giving M for odd and F for even.
        assertEquals("M", IdcardUtils.getGenderByIdCard("110101199003071233"));
        assertEquals("F", IdcardUtils.getGenderByIdCard("44030420011231104X"));

        assertTrue(StringUtil.isIDCard("11010119900307123X"));
        assertFalse(StringUtil.isIDCard("1101011990030712"));
        assertFalse(StringUtil.isIDCard(""));
    }

    @Test
    public void weekDaysAreReadFromTheirNumbers() {
        WeekUtils weeks = new WeekUtils();
        weeks.saveAll("7,1,3");
        // Input "7,1,3" comes out Monday first, with 7 read as Sunday and put last regardless of
        // input order.
        assertEquals("周一 周三 周日", weeks.getWeekDayName());
        weeks.saveAll("0, 5,8,x");
        // 0, 8 and "x" are dropped, while " 5" with a leading space is still read as Friday.
        assertEquals("周五", weeks.getWeekDayName());
        weeks.saveAll(null);
        // Null input leaves no days, so the name string is empty.
        assertEquals("", weeks.getWeekDayName());
    }
}
