package com.zalrezo.pay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证信息: the birthday and sex an ID card number holds (18 digits, or the older 15).
 */
public class IdcardUtils {

    /** The birth date, "yyyy-MM-dd"; ParseException when that part is no date. */
    public static String getBirthday(String idCard) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").format(parseBirthday(idCard));
    }

    /** "M" when the sequence digit is odd (male), "F" otherwise. */
    public static String getGenderByIdCard(String idCard) {
        // The sequence digit is the 15th of 15 digits, or the 17th of 18.
        char sexDigit = idCard.length() == 15 ? idCard.charAt(14) : idCard.charAt(16);
        return (sexDigit - '0') % 2 == 1 ? "M" : "F";
    }

    static Date parseBirthday(String idCard) throws ParseException {
        // A 15-digit number holds a two-digit year at 6..11, read as 19xx. An 18-digit one holds
        // yyyyMMdd at 6..13.
        String birth = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as month 02 day 30 instead of rolling them into March.
        format.setLenient(false);
        return format.parse(birth);
    }
}
