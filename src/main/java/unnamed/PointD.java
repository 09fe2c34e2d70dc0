/*
 * Pooled, mutable pair of doubles. obtain takes an instance from a shared pool created with 64 and
 * a starter PointD and overwrites x and y; recycle hands it back; instantiate supplies fresh
 * zeroed instances.
 */
package unnamed;

public class PointD extends ObjectPool.Poolable {
    public static ObjectPool<PointD> POOL;

    static {
        POOL = ObjectPool.create(64, new PointD(0, 0));
        POOL.setReplenishPercentage(0.5f);
    }

    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Any values left from an earlier use are overwritten, so the result always holds the
     * coordinates given here.
     */
    public static PointD obtain(double x, double y) {
        PointD result = POOL.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(PointD instance) {
        POOL.recycle(instance);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new PointD(0, 0);
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
