package com.vallevel.platform.v2.ui

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.vallevel.platform.module.base.MultipleLoadState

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

    private val _multipleStatusLiveData = MutableLiveData<MultipleLoadState>()
    /** The page the screen's MultipleStatusView shows (content, loading, empty, error, no network). */
    val multipleStatusLiveData: LiveData<MultipleLoadState> = _multipleStatusLiveData

    private val _multipleStatusErrorMessage = MutableLiveData<String>()
    /** The message of the last failure that turned the page to its error view. */
    val multipleStatusErrorMessage: LiveData<String> = _multipleStatusErrorMessage

    protected val disposables = CompositeDisposable()

    /** Set at once on the main thread (so a quick true/false pair both arrive), posted otherwise. */
    protected fun updateLoadingState(isLoading: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) _loadingState.value = isLoading else _loadingState.postValue(isLoading)
    }

    protected fun updateToastMessage(message: String?) {
        val text = message ?: ""
        if (Looper.myLooper() == Looper.getMainLooper()) _toastMessageLiveData.value = text else _toastMessageLiveData.postValue(text)
    }

    protected fun updateMultipleStatus(state: MultipleLoadState) {
        if (Looper.myLooper() == Looper.getMainLooper()) _multipleStatusLiveData.value = state else _multipleStatusLiveData.postValue(state)
    }

    /** A failed load: the message first, then the error page, so an observer of the page finds it. */
    protected fun updateMultipleError(message: String?) {
        val text = message ?: ""
        if (Looper.myLooper() == Looper.getMainLooper()) _multipleStatusErrorMessage.value = text else _multipleStatusErrorMessage.postValue(text)
        updateMultipleStatus(MultipleLoadState.STATUS_ERROR)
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
