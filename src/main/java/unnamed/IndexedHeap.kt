/*
 * Keeps a binary min-heap of HeapItem elements in a growable array. Each element records its
 * owning heap and its current array index, so it can be removed without a search. add places an
 * element at the end and sifts it up. removeAt fills the gap with the last element and sifts that
 * element up or down, and swap keeps every stored index in step with the array. remove, poll and
 * peekSync lock on the heap object, while add, peek and removeAt do no locking of their own.
 */
package unnamed

open class IndexedHeap<T> where T : HeapItem, T : Comparable<T> {
    @Volatile
    private var _size = 0

    @JvmField
    var heap: Array<T?>? = null

    var size: Int
        get() = _size
        set(value) {
            _size = value
        }

    fun isEmpty(): Boolean = size == 0

    @PublishedApi
    internal fun peek(): T? = heap?.get(0)

    fun peekSync(): T? {
        return synchronized(this) { peek() }
    }

    @PublishedApi
    internal fun add(hf: T) {
        if (DebugFlags.assertionsEnabled) {
            if (hf.heap != null) throw AssertionError()
        }
        hf.heap = this
        var h = ensureCapacity()
        val index = size
        size++
        h[index] = hf
        hf.index = index
        siftUp(index)
    }

    fun remove(hf: T): Boolean {
        return synchronized(this) {
            if (hf.heap == null) {
                false
            } else {
                if (DebugFlags.assertionsEnabled) {
                    if (hf.index < 0) throw AssertionError()
                }
                removeAt(hf.index)
                true
            }
        }
    }

    fun poll(): T? {
        return synchronized(this) {
            if (size > 0) removeAt(0) else null
        }
    }

    @PublishedApi
    internal fun removeAt(i: Int): T {
        if (DebugFlags.assertionsEnabled) {
            if (size <= 0) throw AssertionError()
        }
        val h = heap!!
        size--
        if (i < size) {
            swap(i, size)
            val p = (i - 1) / 2
            if (i > 0 && h[i]!!.compareTo(h[p]!!) < 0) {
                swap(i, p)
                siftUp(p)
            } else {
                siftDown(i)
            }
        }
        // After the swap the removed item sits in the old last slot, which is cleared and detached
        // from this heap.
        val hf = h[size]!!
        if (DebugFlags.assertionsEnabled) {
            if (hf.heap !== this) throw AssertionError()
        }
        hf.heap = null
        hf.index = -1
        h[size] = null
        return hf
    }

    @Suppress("UNCHECKED_CAST")
    fun ensureCapacity(): Array<T?> {
        var h = heap
        return if (h == null) {
            h = arrayOfNulls<HeapItem>(4) as Array<T?>
            heap = h
            h
        } else if (size >= h.size) {
            // A full array doubles, so the first capacity of 4 becomes 8, then 16.
            val nh = h.copyOf(size * 2)
            heap = nh
            nh
        } else {
            h
        }
    }

    fun siftUp(i: Int) {
        var index = i
        while (index > 0) {
            val h = heap!!
            val p = (index - 1) / 2
            val hp = h[p]!!
            val hc = h[index]!!
            if (hp.compareTo(hc) > 0) {
                swap(index, p)
                index = p
            } else break
        }
    }

    fun siftDown(i: Int) {
        var index = i
        while (true) {
            var mi = 2 * index + 1
            if (mi >= size) break
            val h = heap!!
            val li = mi + 1
            if (li < size) {
                val l = h[li]!!
                val m = h[mi]!!
                if (l.compareTo(m) < 0) mi = li
            }
            val mc = h[index]!!
            val mm = h[mi]!!
            if (mc.compareTo(mm) > 0) {
                swap(index, mi)
                index = mi
            } else break
        }
    }

    fun swap(i: Int, j: Int) {
        val h = heap!!
        val o1 = h[j]!!
        val o2 = h[i]!!
        h[i] = o1
        h[j] = o2
        o1.index = i
        o2.index = j
    }
}
