/*
 * Receives SMS broadcasts, builds an SmsMessage from each PDU in the intent extras and forwards
 * its body to one listener held statically in the companion object. The listener must be bound
 * through bindListener before messages arrive. With none bound, messages are still parsed but
 * dropped. A message split across several PDUs reaches the listener as several separate calls.
 */
package asia.drivemate.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage

class SmsReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SMS_RECEIVED) {
            val bundle = intent.extras
            if (bundle != null) {
                val pdusObj =  bundle.get("pdus") as Array<*>
                (0 until pdusObj.size).map {
                    var smsMessage: SmsMessage? = null
                    var format: String? = ""
                    // From API 23 each PDU is parsed with the "format" extra sent alongside it.
                    // Older versions use the single-argument createFromPdu.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        format=bundle.getString("format")
                        smsMessage =  SmsMessage.createFromPdu(pdusObj[it] as ByteArray,format)
                    } else {
                        smsMessage = SmsMessage.createFromPdu(pdusObj[it] as ByteArray)
                    }
                    val messageText = smsMessage!!.getMessageBody()
                    mListener?.messageReceived(messageText)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every receiver instance, so binding null stops delivery everywhere.
         */
        private var mListener: SmsListener? = null
        fun bindListener(listener: SmsListener?) {
            mListener = listener
        }
        const val SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED"
    }
}
