package asia.drivemate.android.ui.base.activity

/**
 * Base interface for presenters; a presenter is bound to a view while that view is alive.
 */
interface BaseMvpPresenter<V : BaseMvpView> {
    /**
     * Attaches the given View to this Presenter.
     */
    fun attachView(view: V)

    /**
     * This will detach the attached view to release the instance ref
     */
    fun detachView()
}
