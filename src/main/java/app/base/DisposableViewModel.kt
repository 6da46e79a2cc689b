/*
 * A ViewModel base that, once cleared, disposes its CompositeDisposable if one is held and then
 * drops both that reference and its LiveData.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

abstract class DisposableViewModel : ViewModel() {

    private var disposable: CompositeDisposable? = null

    private var liveData: MutableLiveData<Any>? = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        disposable?.apply {
            dispose()
            disposable = null
        }
        liveData = null
    }
}
