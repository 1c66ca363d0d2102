package asia.drivemate.android.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Watches the activity's content view for the soft keyboard. The keyboard counts as open when it
 * hides more than 15% of the content view's height.
 */
class KeyboardManager(private val activity: Activity) {

    /**
     * Emits on every change only, starting with the state at the first layout pass. The layout
     * listener is added and removed on the main thread, whatever scheduler the caller subscribes
     * on.
     */
    fun status(): Observable<KeyboardStatus> =
        Observable.create<KeyboardStatus> { emitter ->
            val rootView = activity.findViewById<View>(android.R.id.content)
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val visibleFrame = Rect()
                rootView.getWindowVisibleDisplayFrame(visibleFrame)
                val screenHeight = rootView.rootView.height
                val keyboardHeight = screenHeight - visibleFrame.bottom
                emitter.onNext(
                    if (keyboardHeight > screenHeight * 0.15) KeyboardStatus.OPENED
                    else KeyboardStatus.CLOSED
                )
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
            emitter.setCancellable {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
            .distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
}
