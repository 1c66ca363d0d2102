package asia.drivemate.data.entities

data class StateData<D> (
    val inProgress: Boolean,
    val data: D,
    val error: Throwable?
) {

    /**
     * An error counts only once loading has ended, even if one is already set.
     */
    val isError: Boolean get() = !inProgress && error != null

}
