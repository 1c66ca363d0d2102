/*
 * Declares the UI callbacks a presenter can drive: loading state, errors, messages, dialogs,
 * logout and opening a URL.
 */
package asia.drivemate.android.ui.base.activity

interface BaseMvpView {
    fun showLoading()
    fun hideLoading()
    fun logError(e: Throwable?)
    fun onError(message: String)
    fun showMessage(message: String)
    fun onNoConnection()
    /**
     * The title defaults to "Message", and both button callbacks may be left null.
     */
    fun showDialog(title:String="Message",message:String,onPositive:(()-> Unit)?=null,onNegative:(()-> Unit)?=null)
    fun onUnKnowError()
    fun logout()
    fun openChromeTab(url: String)
}
