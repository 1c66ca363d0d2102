package asia.drivemate.android.screens.payment

/**
 * Empty callback, usable wherever a no-argument action must be supplied.
 */
internal object NoOpPaymentAction8 : () -> Unit {
    override fun invoke() {

    }
}
