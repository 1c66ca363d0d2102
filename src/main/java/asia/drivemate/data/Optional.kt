/*
 * Wraps a value that may be null; storing null through of or through empty both make isEmpty
 * return true.
 */
package asia.drivemate.data

class Optional<T> private constructor(private var data: T? = null) {

    fun get(): T? {
        return data
    }

    fun isEmpty() = data == null

    companion object {
        fun <T> of(data: T) = Optional<T>(data)
        fun <T> empty() = Optional<T>(null)
    }
}
