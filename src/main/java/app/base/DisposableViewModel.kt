package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.l_2
import nh.a_2

abstract class DisposableViewModel : ViewModel() {

    private var disposable: a_2? = null

    private var liveData: l_2<Any>? = l_2()

    /**
     * Disposes the held subscription and drops both references, so nothing is kept past the
     * ViewModel's life.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.apply {
            dispose()
            disposable = null
        }
        liveData = null
    }
}
