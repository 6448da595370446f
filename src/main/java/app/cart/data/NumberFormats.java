/*
 * Builds three number formats once, in a static block, and returns those same instances to every
 * caller.
 */
package app.cart.data;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormats {

  static DecimalFormat yuanFormat;
  static DecimalFormat decimalFormat;
  static NumberFormat currencyFormat;

  static {
    // Shows a yen sign and at most two decimals with no trailing zeros, e.g. 2.0 prints as ¥2 and
    // 3.5 as ¥3.5.
    yuanFormat = new DecimalFormat("\u00a5#.##");
    yuanFormat.setRoundingMode(RoundingMode.HALF_DOWN);

    decimalFormat = new DecimalFormat("#.##");
    decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);

    // Uses the default locale's currency symbol, capped at two fraction digits.
    currencyFormat = NumberFormat.getCurrencyInstance();
    currencyFormat.setMaximumFractionDigits(2);
  }

  public static NumberFormat getYuanFormat() {
    return yuanFormat;
  }

  public static DecimalFormat getDecimalFormat() {
    return decimalFormat;
  }

  public static NumberFormat getCurrencyFormat() {
    return currencyFormat;
  }

}
