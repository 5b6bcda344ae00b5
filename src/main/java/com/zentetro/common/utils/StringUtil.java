package com.zentetro.common.utils;

import android.widget.TextView;

import java.util.List;

public class StringUtil {

    public static final String EMPTY = "";

    /**
     * Separator of listToString; listToString2 joins the items of one list element, so it uses
     * another one.
     */
    private static final String SEPARATOR = ",";
    private static final String SEPARATOR2 = ";";

    /**
     * null, "" and blank text count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The view's text without leading/trailing blanks; "" for a null view text.
     */
    public static String viewGetText(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? EMPTY : text.toString().trim();
    }

    public static boolean viewGetTextIsEmpty(TextView textView) {
        return isEmpty(viewGetText(textView));
    }

    /**
     * Mainland mobile number: 11 digits, starting with 13-19.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Hides the middle four digits of a mobile number: 13812345678 gives 138****5678. Shorter
     * text comes back unchanged, null as "".
     */
    public static String getPhone(String phone) {
        if (phone == null) {
            return EMPTY;
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Bank card number: 15 to 19 digits whose last digit is the Luhn check digit.
     */
    public static boolean isBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{15,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int digit = cardNo.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * Password of 6 to 16 letters, digits or underscores.
     */
    public static boolean isPwdValidate(String pwd) {
        return pwd != null && pwd.matches("^[A-Za-z0-9_]{6,16}$");
    }

    /**
     * Joins the items with ",": [1, 2, 3] gives "1,2,3"; null or empty gives "".
     */
    public static String listToString(List<String> list) {
        return join(list, SEPARATOR);
    }

    /**
     * Joins the items with ";", for a list that becomes one item of a listToString list.
     */
    public static String listToString2(List<String> list) {
        return join(list, SEPARATOR2);
    }

    private static String join(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
