/*
 * Produces a value of type T on demand; because T is covariant, a supplier of a subtype fits where
 * a supertype supplier is expected.
 */
package asia.drivemate.data

interface Supplier<out T> {
    fun get(): T
}
