package cc.pelvirio.qmlh.util;

import java.math.BigDecimal;

/**
 * Money formatting.
 */
public class AmountUtil {

    /**
     * Hundredths to yuan with two decimals: 1234 gives "12.34", -5 gives "-0.05".
     */
    public static String formatAmount(long hundredths) {
        return BigDecimal.valueOf(hundredths, 2).toPlainString();
    }

}
