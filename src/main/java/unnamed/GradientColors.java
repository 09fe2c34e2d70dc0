/*
 * Holds gradient stops as parallel arrays of positions and colors. lerp blends two gradients stop
 * by stop and writes the result into this instance's own arrays. evaluateColor mixes each ARGB
 * channel separately.
 */
package unnamed;

/**
 * The stops of a gradient: positions (0..1) and ARGB colors.
 */
public class GradientColors {
    public final float[] positions;
    public final int[] colors;

    public GradientColors(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int getSize() {
        return colors.length;
    }

    /**
     * Sets this gradient between a and b (which must have this gradient's size) at progress 0..1.
     */
    public void lerp(GradientColors a, GradientColors b, float progress) {
        if (a.colors.length != b.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
                    a.colors.length + " vs " + b.colors.length + ")");
        }
        // Stops beyond the shorter of a and this gradient are left untouched. The positions array
        // must be at least as long as colors for the indexes used.
        for (int i = 0; i < a.colors.length && i < colors.length; i++) {
            positions[i] = a.positions[i] + (b.positions[i] - a.positions[i]) * progress;
            colors[i] = evaluateColor(progress, a.colors[i], b.colors[i]);
        }
    }

    public static int evaluateColor(float fraction, int start, int end) {
        // Each channel is shifted down, masked to 0..255, blended linearly and rounded. For
        // example, alpha 0x00 to 0xFF at fraction 0.5 gives round(127.5) = 128.
        int a = Math.round(((start >>> 24) & 0xff) + (((end >>> 24) & 0xff) - ((start >>> 24) & 0xff)) * fraction);
        int r = Math.round(((start >> 16) & 0xff) + (((end >> 16) & 0xff) - ((start >> 16) & 0xff)) * fraction);
        int g = Math.round(((start >> 8) & 0xff) + (((end >> 8) & 0xff) - ((start >> 8) & 0xff)) * fraction);
        int bl = Math.round((start & 0xff) + ((end & 0xff) - (start & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | bl;
    }
}
