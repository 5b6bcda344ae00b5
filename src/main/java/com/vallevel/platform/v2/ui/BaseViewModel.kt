package com.vallevel.platform.v2.ui

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the screens' view models: a loading flag and toast messages for the screen to show, and
 * the Rx requests in flight, ended with the view model.
 */
open class BaseViewModel : ViewModel() {

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val _toastMessageLiveData = MutableLiveData<String>()
    val toastMessageLiveData: LiveData<String> = _toastMessageLiveData

    protected val disposables = CompositeDisposable()

    /** Set at once on the main thread (so a quick true/false pair both arrive), posted otherwise. */
    protected fun updateLoadingState(isLoading: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) _loadingState.value = isLoading else _loadingState.postValue(isLoading)
    }

    protected fun updateToastMessage(message: String?) {
        val text = message ?: ""
        if (Looper.myLooper() == Looper.getMainLooper()) _toastMessageLiveData.value = text else _toastMessageLiveData.postValue(text)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Stops the requests in flight (the user cancelled the progress dialog). */
    open fun clean() {
        disposables.clear()
        updateLoadingState(false)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
