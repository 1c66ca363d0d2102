/*
 * Fetches the FAQ categories for a language and exposes the request's progress as a Status for the
 * screen to observe. loadFaqs posts Loading first. The API call then runs on the IO scheduler, and
 * its list or error comes back on the main thread as Success or Error.
 */
package asia.drivemate.android.screens.account.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.drivemate.android.service.ApiManager
import asia.drivemate.android.viewmodel.DisposableViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FaqsCategoriesViewModel: DisposableViewModel() {

    /**
     * Only this class writes the status; observers get the read-only faqStatus view of the same
     * object.
     */
    private val mutableStatus: MutableLiveData<Status> = MutableLiveData()
    val faqStatus: LiveData<Status> = mutableStatus

    sealed class Status {
        class Success(val faqsList: List<FaqCategoryItem>) : Status()
        class Loading : Status()
        class Error(val error: Throwable) : Status()
    }

    fun loadFaqs(languageCode: String) {
        // This is set synchronously with setValue, so loadFaqs must be called from the main
        // thread.
        mutableStatus.value = Status.Loading()
        addDisposable(ApiManager.masterService
            .getFaqs(languageCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    mutableStatus.value =
                        Status.Success(it)
                },
                { mutableStatus.value = Status.Error(it) })
        )
    }
}
