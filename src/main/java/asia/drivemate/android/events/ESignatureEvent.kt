/*
 * Holds two independent Boolean flags, one for the owner signature and one for the renter.
 */
package asia.drivemate.android.events

data class ESignatureEvent(val ownerSignature: Boolean, val renterSignature: Boolean)
