/*
 * Keeps reusable Poolable objects in an array used as a stack, where objectsPointer is the index
 * of the top object and -1 means empty. get() pops, first refilling from modelObject.instantiate()
 * when the stack is empty, and recycle() pushes, doubling the array when it is full.
 * currentOwnerId records which pool holds an object, so the same object cannot be recycled twice
 * or into two pools; get() clears it on hand-out.
 */
package unnamed;

/**
 * A fixed-capacity pool of reusable objects. When it runs empty it is refilled with new instances made by
 * the template object's {@link Poolable#instantiate()} (a share of the capacity given by the replenish
 * percentage); when it is full it grows.
 */
public class ObjectPool<T extends ObjectPool.Poolable> {

    /** An object that can be kept in a pool. */
    public static abstract class Poolable {
        public static final int NO_OWNER = -1;
        public int currentOwnerId = NO_OWNER;

        public abstract Poolable instantiate();
    }

    /**
     * A shared counter gives each pool made through create() its own poolId; pools built with the
     * constructor directly keep poolId 0.
     */
    public static int ids = 0;

    public int poolId;
    public int desiredCapacity;
    public Object[] objects;
    public int objectsPointer;
    public final T modelObject;
    public float replenishPercentage;

    public static synchronized <T extends Poolable> ObjectPool<T> create(int withCapacity, T object) {
        ObjectPool<T> result = new ObjectPool<>(withCapacity, object);
        result.poolId = ids;
        ids++;
        return result;
    }

    public ObjectPool(int withCapacity, T object) {
        if (withCapacity <= 0) {
            throw new IllegalArgumentException("Object Pool must be instantiated with a capacity greater than 0!");
        }
        this.desiredCapacity = withCapacity;
        this.objects = new Object[withCapacity];
        this.objectsPointer = 0;
        this.modelObject = object;
        this.replenishPercentage = 1.0f;
        // The replenish percentage starts at 1.0, so a new pool starts completely full.
        refillPool(replenishPercentage);
    }

    /**
     * Values are clamped to the range 0 to 1.
     */
    public void setReplenishPercentage(float percentage) {
        float p = percentage;
        if (p > 1) {
            p = 1;
        } else if (p < 0f) {
            p = 0f;
        }
        this.replenishPercentage = p;
    }

    @SuppressWarnings("unchecked")
    public void refillPool(float percentage) {
        // Example: capacity 10 at 0.3 makes 3 objects in slots 0–2 and sets the pointer to 2; tiny
        // fractions still make at least one. Refilling writes from slot 0 over whatever is there.
        int portionOfCapacity = (int) (desiredCapacity * percentage);
        if (portionOfCapacity < 1) {
            portionOfCapacity = 1;
        } else if (portionOfCapacity > desiredCapacity) {
            portionOfCapacity = desiredCapacity;
        }
        for (int i = 0; i < portionOfCapacity; i++) {
            this.objects[i] = modelObject.instantiate();
        }
        objectsPointer = portionOfCapacity - 1;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        // An empty pool is refilled with the current replenish percentage before popping.
        if (this.objectsPointer == -1 && this.replenishPercentage > 0.0f) {
            refillPool(replenishPercentage);
        }
        T result = (T) objects[this.objectsPointer];
        // Handed-out objects are marked ownerless, so they can later be recycled into any pool.
        result.currentOwnerId = Poolable.NO_OWNER;
        this.objectsPointer--;
        return result;
    }

    public synchronized void recycle(T object) {
        // An object still carrying this pool's id or another pool's is rejected before the stack
        // changes, which stops a double recycle or a cross-pool recycle.
        if (object.currentOwnerId != Poolable.NO_OWNER) {
            if (object.currentOwnerId == this.poolId) {
                throw new IllegalArgumentException("The object passed is already stored in this pool!");
            }
            throw new IllegalArgumentException("The object to recycle already belongs to pool " + object.currentOwnerId
                    + ".  Object cannot belong to two different pool instances simultaneously!");
        }
        this.objectsPointer++;
        // Example: capacity 4 full at pointer 3; recycling moves the pointer to 4, the array grows
        // to 8 with old contents copied, and desiredCapacity becomes 8, so later refills fill up
        // to 8.
        if (this.objectsPointer >= objects.length) {
            Object[] grown = new Object[objects.length * 2];
            System.arraycopy(objects, 0, grown, 0, objects.length);
            objects = grown;
            desiredCapacity = grown.length;
        }
        object.currentOwnerId = poolId;
        objects[this.objectsPointer] = object;
    }
}
