/*
 * Copies a collection's elements into an array by walking its iterator, so a reported size that
 * differs from the real element count is tolerated. The array starts at that size, grows by about
 * half when more elements arrive, and is trimmed when fewer do. The array-taking form reuses the
 * caller's array when it is big enough and otherwise creates a new one.
 */
package app.jvm.collections

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)


fun Collection<*>.toArray(): Array<Any?>
{
    val size = size
    if (size == 0)
        return EMPTY_ARRAY

    val iterator = this.iterator()
    // The reported size is nonzero but there is nothing to iterate, so the result is treated as
    // empty.
    if (!iterator.hasNext())
        return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext())
                return result

            // the collection yields more elements than its size reported: grow by about half
            val newCapacity = (i * 3 + 1).ushr(1)
            // For example, i = 10 gives (31)>>>1 = 15. If i*3+1 overflows, newCapacity is not
            // above i, so the size jumps to 2147483645 unless i has already reached that value.
            val newSize = when (newCapacity <= i) {
                true -> {
                    if (i >= 2147483645)
                        throw OutOfMemoryError()

                    2147483645
                }
                false -> newCapacity
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext())
            return result.copyOf(i)
    }
}

@JvmName("toTypedArray")
fun Collection<*>.toArray(array: Array<Any?>?): Array<Any?>
{
    if (array == null)
        throw NullPointerException()

    val size = size
    if (size == 0) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    var result = when {
        // The new array is created by reflection with the caller's component type, so the element
        // type of the returned array matches the array passed in.
        size <= array.size -> array
        else -> java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }

    var i = 0
    while (true) {
        result[i] = iterator.next()
        if (++i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }

            // the collection yields more elements than its size reported: grow by about half
            val newCapacity = (i * 3 + 1).ushr(1)
            val newSize = when (newCapacity <= i) {
                true -> {
                    if (i >= 2147483645)
                        throw OutOfMemoryError()

                    2147483645
                }
                false -> newCapacity
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return when {
                // the caller's array was filled in place: mark the end with null
                result === array -> {
                    array[i] = null
                    array
                }
                else -> result.copyOf(i)
            }
        }
    }
}
