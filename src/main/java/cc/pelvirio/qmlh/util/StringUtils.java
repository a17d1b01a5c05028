package cc.pelvirio.qmlh.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    private static final Pattern INTEGER = Pattern.compile("-?[0-9]+");

    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Digits with an optional leading minus that fit in an int, so Integer.parseInt accepts it.
     */
    public static boolean isInteger(String str) {
        if (str == null || !INTEGER.matcher(str).matches()) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

}
