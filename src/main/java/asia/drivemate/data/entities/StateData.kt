/*
 * Carries one load's progress flag, optional result and optional error.
 */
package asia.drivemate.data.entities

data class StateData<D> (
    val inProgress: Boolean = false,
    val data: D? = null,
    val error: Throwable? = null
) {

    /**
     * An error only counts once loading has stopped.
     */
    val isError: Boolean get() = !inProgress && error != null

}
