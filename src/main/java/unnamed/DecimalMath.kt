package unnamed

import java.math.BigDecimal

/**
 * Decimal Mathematics Tools
 */
object DecimalMath {
    /**
     * Provides (guaranteed) precise enough division. Narrows the result
     * to a [Double].
     * @param dividend the number to be divided.
     * @param divisor the number to divide by.
     * @param scale the decimal place to keep when calculating
     * @return The dividing result, a [Double] number.
     */
    @JvmOverloads
    fun divide(dividend: Double, divisor: Double, scale: Int): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }

        // toString gives the shortest decimal form, so 0.1 stays exactly 0.1, not its binary
        // expansion.
        val dividendBigDecimal = BigDecimal(dividend.toString())
        val divisorBigDecimal = BigDecimal(divisor.toString())

        // Example: 2.0 / 3.0 at scale 2 rounds HALF_UP to 0.67; a zero divisor throws.
        return dividendBigDecimal.divide(divisorBigDecimal, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

}
