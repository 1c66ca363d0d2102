@file:JvmName("RewardPointsFragmentsKt")

package asia.drivemate.android.screens.travelcredit

/**
 * Neither key is read here; the fragment's argument key is EXTRA_MESSAGE.
 */
private val ARG_PARAM1: String? = "param1"

private val ARG_PARAM2: String? = "param2"
