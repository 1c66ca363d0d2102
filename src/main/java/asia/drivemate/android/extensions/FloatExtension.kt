package asia.drivemate.android.extensions

/**
 * Rounds to the nearest half star, halves going up: 3.2 gives 3.0, 3.3 gives 3.5, 3.75 gives 4.0.
 */
fun Float.roundHalf(): Float = Math.round(this * 2) / 2f

@JvmName("roundHalfOf")
fun roundHalf(value: Float): Float = value.roundHalf()
