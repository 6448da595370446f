/*
 * Gives view models the application context, a shared message LiveData and a CompositeDisposable;
 * subscriptions passed to addSubscription are all disposed together when the view model is
 * cleared.
 */
package app.account.login

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    val message = MutableLiveData<String>()

    fun addSubscription(subscription: Disposable) {
        disposables.add(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
