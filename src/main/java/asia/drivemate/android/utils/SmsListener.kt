/*
 * Callback that SmsReceiver uses to hand each received message body to a consumer.
 */
package asia.drivemate.android.utils

interface SmsListener {
    fun messageReceived(messageText: String)
}
