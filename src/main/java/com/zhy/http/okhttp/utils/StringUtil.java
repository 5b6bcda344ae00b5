/*
 * Static helpers that turn numeric strings into display text (values above 10000 as a one-decimal
 * count with a 万 suffix, or two decimals) and test strings against regular expressions for digits,
 * passwords, phone numbers, ID numbers and Chinese names. tostLongString relies on isNumeric and
 * on the shared decima1Format. checkStringNoNull is the only helper here that checks for null
 * itself.
 */
package com.zhy.http.okhttp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {

    public static DecimalFormat decima1Format = new DecimalFormat("0.0");

    /**
     * 将长数字字符串以x万形式展示，保留一位小数点，只支持正数
     */
    public static String tostLongString(String origin) {
        String out = "0";
        String mark = "";
        // FLOOR truncates, so 123456 becomes 12.3456 after the divide and prints as 12.3, not
        // 12.4.
        decima1Format.setRoundingMode(RoundingMode.FLOOR);
        if (origin!=null&&isNumeric(origin)) {
            float temp = Float.valueOf(origin);
            // A null or non-numeric input returns "0", and exactly 10000 is returned unchanged
            // with no suffix.
            if (temp > 10000) {
                mark += "万";
                origin = decima1Format.format(new BigDecimal(origin).divide(BigDecimal.valueOf(10000)));
            }
            out = origin;
        }
        return out + mark;
    }

    /**
     * 判断字符串是否有值
     */
    public static boolean checkStringNoNull(String str) {
        if (str == null || str.equals(""))
            return false;
        return true;
    }

    /**
     * 判断是否是数字   小数也算数字型，不包含负数
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        // The pattern rejects signs, leading dots and exponents, so "-1", ".5" and "1e3" all
        // return false.
        return pattern.matcher(str).matches() && !str.trim().equals("");
    }

    /**
     * 密码验证：6到12位字母、数字或下划线
     */
    public static boolean isPasswordValid(String password) {
        if (password.matches("^(?=.*?" + "[a-z])"
                + "|(?=.*?" + "[0-9])"
                + "|[a-zA-Z0-9_]{6,12}$")) {
            return true;
        }
        return false;
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isPhoneNumValid(String str) {
        // Every alternative is a 3-digit prefix plus 8 digits, so it also needs 11 characters. The
        // 15 prefix takes any digit except 4.
        return str.length() == 11 && str.matches("^((1[378][0-9])|(14[57])|(15[^4\\D])|(166)|(17[3568])|(19[89]))\\d{8}$");
    }

    /**
     * 身份证号验证
     */
    public static boolean isCardNumValid(String cardNum) {

        // The first branch is the 18-character form with a 4-digit year starting 18, 19, 2 or 3
        // and a final digit or X. The second branch is the 15-digit form with a 2-digit year.
        return cardNum.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
    }

    /**
     * 中文验证
     *
     * @return 全为汉字返回true
     */
    public static boolean isNameValid(String name) {
        return name.matches("^[\\u4e00-\\u9fa5]+$");
    }

    /**
     * 保留小数点后两位
     */
    public static String fromTowDecimal(float f) {
        // The pattern keeps at least one integer digit and pads to two decimals, so 3.5f gives
        // "3.50".
        return new DecimalFormat("#0.00").format(f);
    }

    public static String fromTowDecimal(String s) {
        // Float.valueOf throws if the string does not parse as a float.
        return fromTowDecimal(Float.valueOf(s));
    }


}
