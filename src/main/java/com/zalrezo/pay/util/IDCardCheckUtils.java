/*
 * Checks run in a fixed order and only the first failing check's message is returned. The digit
 * test comes first, so the later substring and date parsing only ever see digits.
 */
package com.zalrezo.pay.util;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验: length, digits, province, birth date and the check character of an 18-digit number
 * (a 15-digit one has none).
 */
public class IDCardCheckUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
            "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    /**
     * @return "" when the number is valid, otherwise the reason it is not
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // The 18th character is left out because it may be X; a 15-digit number must be all
        // digits.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return "身份证号码地区编码错误";
        }
        Date birthday;
        try {
            birthday = IdcardUtils.parseBirthday(idCard);
        } catch (ParseException e) {
            return "身份证号码出生日期无效";
        }
        // Strict parsing in IdcardUtils already rejects impossible dates; a date later than now is
        // rejected here as well.
        if (birthday.after(new Date())) {
            return "身份证号码出生日期无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks
            // the check character. For example, a sum of 189 gives 189 % 11 = 2, so the last
            // character must be X, upper or lower case.
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
