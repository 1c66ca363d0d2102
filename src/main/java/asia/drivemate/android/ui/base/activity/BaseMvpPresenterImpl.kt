/*
 * Tracks the attached view and a fresh CompositeDisposable for each attach. attachView must run
 * before detachView, which clears that lateinit container.
 */
package asia.drivemate.android.ui.base.activity

import asia.drivemate.android.service.response.Response
import io.reactivex.disposables.CompositeDisposable

open class BaseMvpPresenterImpl<V : BaseMvpView> : BaseMvpPresenter<V> {
    protected var mView: V? = null
    protected lateinit var compositeDisposable: CompositeDisposable

    override fun attachView(view: V) {
        this.mView = view
        compositeDisposable = CompositeDisposable()
    }

    override fun detachView() {
        this.mView = null
        compositeDisposable.clear()
    }

    fun manageApiError(response: Response<*>){
        // Only code "401" acts, calling logout if a view is attached; other codes do nothing.
        when(response.code){
            "401"->{
                mView?.logout()
            }
        }
    }

}
