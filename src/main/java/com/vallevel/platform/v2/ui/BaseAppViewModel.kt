package com.vallevel.platform.v2.ui

import android.app.Application
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * BaseViewModel for view models that need the application: a loading flag for the screen, and the
 * Rx requests in flight, ended with the view model.
 */
open class BaseAppViewModel(application: Application) : AndroidViewModel(application) {

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Set at once on the main thread, posted otherwise. */
    protected fun updateLoadingState(isLoading: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) _loadingState.value = isLoading else _loadingState.postValue(isLoading)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
