// Stand-in for the EBG receipt host: currency codes; the host and the bank stand-in both use ISO 4217.
package kd.ebg.receipt.common.framework.utils;

import java.util.Currency;

public class CurrencyUtils {
    public static String convert2Bank(String currency) {
        return Currency.getInstance(currency).getCurrencyCode();
    }
}
