/*
 * Builds lookup tables indexed by enum ordinal when the class loads. VALUES is sized to the number
 * of CosmeticCategory constants and holds 1 at index 1 and 0 everywhere else.
 */
package app.pal.ui;

import app.net.result.CosmeticCategory;
import app.net.result.CurrencyType;

public abstract class ProductTypeSwitchMap {
    public static final int[] VALUES;

    static {
        int[] currencyValues = new int[CurrencyType.values().length];
        try {
            currencyValues[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Object companion = CurrencyType.Companion;
            currencyValues[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] categoryValues = new int[CosmeticCategory.values().length];
        try {
            categoryValues[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        VALUES = categoryValues;
    }
}
