/*
 * Holds the constant string key IO for scheduler types.
 */
package asia.drivemate.data

class SchedulerTypes {

    companion object {
        const val IO = "IO"
    }
}
