package app.cutprice

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Subscriptions added here live until the ViewModel is cleared, so requests cannot deliver results
 * after the screen is gone.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    var compositeDisposable = g.a.u0.b_2()


    fun addDisposable(disposable: g.a.u0.c_2) {
        compositeDisposable.b(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
