/*
 * Narrows the base presenter to views that implement the transaction view contract.
 */
package asia.drivemate.android.ui.base.fragment.transaction

import asia.drivemate.android.ui.base.activity.BaseMvpPresenter

interface BaseTransactionMvpPresenter<V : BaseTransactionMvpView> : BaseMvpPresenter<V>
