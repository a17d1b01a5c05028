package cc.pelvirio.qmlh.util;

import java.util.regex.Pattern;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

/**
 * String checks.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String str) {
        return StrUtil.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * True when Integer.parseInt accepts it, so values beyond an int are not integers.
     */
    public static boolean isInteger(String str) {
        return NumberUtil.isInteger(str);
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

}
