/*
 * Tracks the Rx subscriptions that subclasses register and disposes all of them at once when the
 * ViewModel is cleared, so none outlive it.
 */
package asia.drivemate.android.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
