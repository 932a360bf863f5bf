package app.answer.config;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Amounts as the server sends them: text in yuan, e.g. "0.3". Text that does not parse counts as
 * 0.
 */
public final class AmountParser {
    private static final Random random = new Random();

    private AmountParser() {
    }

    /**
     * The amount in whole fen (cents), so "0.3" gives 30 and "300" gives 30000.
     */
    public static int parse(String yuan) {
        try {
            // BigDecimal keeps yuan exact, so "0.29" gives 29, and HALF_UP rounds "0.295" to 30.
            // Null text throws and counts as 0. intValue keeps only the low 32 bits of an amount
            // past int range.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseAmount(String yuan) {
        try {
            // A float, so 0.3 is not held exactly; use parse for sums in fen.
            return Float.parseFloat(yuan.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A random amount from min to max, rounded to fen.
     */
    public static float randomBetween(float min, float max) {
        // nextFloat lies in [0, 1), so before rounding the value is at least min and below max;
        // rounding may reach max. Example: min 0.1 and max 0.5 can give 0.37.
        float value = min + random.nextFloat() * (max - min);
        return Math.round(value * 100) / 100f;
    }
}
