/*
 * Checks a Chinese resident identity number step by step and returns the message of the first
 * failing check, or an empty string when all pass. Both lengths are brought to the 17 body digits
 * of the 18-digit form, so the date and region checks run once for either. Only 18-digit input has
 * a check character to compare.
 */
package com.norleno.gamebox.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 身份证号码校验 (GB 11643-1999): 15- or 18-digit numbers with region code, birth date and, for 18
 * digits, the ISO 7064 MOD 11-2 check character.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));

    /**
     * "" for a valid number, else the reason it is not.
     */
    public static String IDCardValidate(String idStr) throws ParseException {
        // Upper-casing lets a lower-case x match the 'X' check character; null becomes empty and
        // fails the length check.
        String id = idStr == null ? "" : idStr.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // A 15-digit number has a two-digit year, so "19" is inserted after the six-digit region
        // code; yyMMdd becomes 19yyMMdd.
        String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!ai.matches("\\d{17}")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }

        String birthday = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates that do not exist, such as February 30, which a
        // lenient parser would roll into March.
        format.setLenient(false);
        int month = Integer.parseInt(birthday.substring(4, 6));
        int day = Integer.parseInt(birthday.substring(6, 8));
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        if (day < 1 || day > 31) {
            return "身份证日期无效";
        }
        Date birth;
        try {
            birth = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        Calendar earliest = Calendar.getInstance();
        earliest.set(1900, Calendar.JANUARY, 1);
        if (birth.after(new Date()) || birth.before(earliest.getTime())) {
            return "身份证生日不在有效范围";
        }

        if (!PROVINCES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Weighted sum of the 17 digits; sum % 11 picks the expected character, so a
                // remainder of 2 selects 'X'.
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
