package unnamed

import java.util.ArrayList

// holder is either null, a single element, or an ArrayList of elements
@JvmInline
value class InlineList<E>(private val holder: Any? = null) {
    /**
     * Returns a new wrapper. Once the holder is an ArrayList, that same list is mutated, so
     * earlier wrappers sharing it also see the addition.
     */
    fun addImpl(element: E): InlineList<E> {
        // elements themselves must not be lists
        if (DebugFlags.assertionsEnabled && element is List<*>) throw AssertionError()
        val h = holder
        return when {
            h == null -> InlineList(element)
            h is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                val list = h as ArrayList<E>
                list.add(element)
                InlineList(h)
            }

            else -> {
                // A second element turns the single holder into a list: holder x plus y gives [x,
                // y].
                val list = ArrayList<Any?>(4)
                list.add(h)
                list.add(element)
                InlineList(list)
            }
        }
    }
}
