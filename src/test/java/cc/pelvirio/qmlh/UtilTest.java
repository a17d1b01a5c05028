/*
 * Checks the input rules of StringUtils and the money formatting of AmountUtil through accepted
 * and refused examples.
 */
package cc.pelvirio.qmlh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.pelvirio.qmlh.util.AmountUtil;
import cc.pelvirio.qmlh.util.StringUtils;

import org.junit.Test;

/** The rules the screens' checks rest on. */
public class UtilTest {

    @Test
    public void phoneNumbersAreMainlandMobiles() {
        assertTrue(StringUtils.checkPhone("13800138000"));
        assertTrue(StringUtils.checkPhone("19912345678"));
        // Eleven digits starting with 1 are not enough: a second digit of 2 is refused, while 3
        // and 9 pass.
        assertFalse(StringUtils.checkPhone("12800138000"));
        // Ten and twelve digits are both refused, so the length must be exactly eleven.
        assertFalse(StringUtils.checkPhone("1380013800"));
        assertFalse(StringUtils.checkPhone("138001380001"));
        assertFalse(StringUtils.checkPhone("1380013800a"));
        assertFalse(StringUtils.checkPhone(null));
    }

    @Test
    public void integersAreWhatParseIntTakes() {
        assertTrue(StringUtils.isInteger("12"));
        assertTrue(StringUtils.isInteger("-5"));
        assertFalse(StringUtils.isInteger("1.5"));
        assertFalse(StringUtils.isInteger("abc"));
        // This is one past Integer.MAX_VALUE (2147483647), so an all-digit string that overflows
        // int is refused.
        assertFalse(StringUtils.isInteger("2147483648"));
        assertTrue(StringUtils.isBlank(" "));
        assertFalse(StringUtils.isBlank(" 1"));
    }

    @Test
    public void amountsAreHundredths() {
        assertEquals("12.34", AmountUtil.formatAmount(1234));
        // The integer counts hundredths: 5 gives 0.05, so the fraction is always padded to two
        // digits.
        assertEquals("0.05", AmountUtil.formatAmount(5));
        assertEquals("1.00", AmountUtil.formatAmount(100));
        assertEquals("0.00", AmountUtil.formatAmount(0));
    }
}
