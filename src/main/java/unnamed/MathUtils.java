/*
 * A static helper that rounds an int up to a power of two.
 */
package unnamed;

public final class MathUtils {

    private MathUtils() {
        throw new IllegalStateException("No instances!");
    }

    public static int nextPowerOfTwo(int v) {
        // Subtracting one keeps exact powers unchanged: 8 becomes 7, which has three significant
        // bits, so the result is 8. Likewise 5 becomes 4, which also gives 8.
        int x = v - 1;
        return 1 << (32 - Integer.numberOfLeadingZeros(x));
    }
}
