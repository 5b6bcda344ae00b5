/*
 * Drives the popups shown at startup: a version check comes first, and it leads either to an
 * update prompt or to loading the main ad. When the ad fails, a one-time product notice is shown
 * instead. getShowInfoDialog sets the loading state, bridges the repository's version LiveData
 * into _updateInfo, and falls through to getAdInfo when no update is required or the check fails.
 * getAdInfo posts the first ad, or posts null and calls getProductAlertInfo. Every subscription is
 * registered through addDisposable so it is tied to the view model's lifetime.
 */
package com.vallevel.platform.v2.ui.ad

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.api.SplashAdService
import com.vallevel.platform.bean.splash.AdData
import com.vallevel.platform.bean.splash.AdPostData
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.v2.api.ADApi
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.repo.entity.MainADInfo
import com.vallevel.platform.v2.ui.BaseAppViewModel
import com.vallevel.platform.v2.utils.SharedPrefs
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MainAdViewModel(application: Application) : BaseAppViewModel(application) {
    /**
     * Created lazily on first use, which happens when getAdInfo makes its first call.
     */
    private val mWebService: ADApi by lazy { RetrofitUtil.createCustomService(ADApi::class.java) }
    
    private val mAdInfo = MutableLiveData<MainADInfo>()
    val adInfoLiveData: LiveData<MainADInfo> get() = mAdInfo
    
    /**
     * A MediatorLiveData lets the repository's per-request LiveData be attached as a source and
     * removed again later.
     */
    private val _updateInfo = MediatorLiveData<Common.UpdateInfo>()
    fun updateInfo(): LiveData<Common.UpdateInfo> = _updateInfo
//    控制是否需要显示弹窗
    private val _isNeedShowAlertLiveData:MutableLiveData<Boolean> = MutableLiveData()
    val isNeedShowAlertLiveData:LiveData<Boolean> get() = _isNeedShowAlertLiveData
    fun getShowInfoDialog(versionName: String?) {
        updateLoadingState(true)
        // A null or empty version name skips the version check and goes straight to the ad
        // request.
        if (!versionName.isNullOrEmpty()) {
            val updateLiveData = AppDataRepository.get().requestObjectResult(
                "version", mapOf(
                    "version" to versionName,
                    "system" to "android",
                    "type" to "2"
                ),
                Common.UpdateInfo::class.java
            )
            _updateInfo.addSource(updateLiveData) {
                // Loading emissions are ignored. The first final result detaches the source, so
                // any later emission cannot restart the flow.
                if (it !is Resource.Loading) {
                    _updateInfo.removeSource(updateLiveData)
                    if (it is Resource.Success) {
                        if (isNeedUpData(it.data)) {
                            // Only an update that is actually required is posted. Any other
                            // success, and every error, continues to the ad.
                            _updateInfo.postValue(it.data)
                            updateLoadingState(false)
                        } else {
                            getAdInfo()
                        }
                    } else {
                        getAdInfo()
                    }
                }
            }
        } else {
            getAdInfo()
        }
    }
    
    private fun getAdInfo() {
        mWebService.getMainAdInfo(CommonUtil.getInstance().userID)
                .doOnSubscribe { addDisposable(it) }
                .map {
                    // An empty list is raised as an error rather than producing an ad, and only
                    // the first entry of a non-empty list is used.
                    if (it.isEmpty()) {
                        throw NullPointerException("list it null")
                    } else {
                        it[0]
                    }
                }
                .subscribe(object : MySubscriber<MainADInfo>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // The null value clears any earlier ad for observers before the one-time
                        // notice is tried.
                        mAdInfo.postValue(null)
                        getProductAlertInfo()
                        updateLoadingState(false)
                    }
                    
                    override fun _onNext(tObjet: MainADInfo) {
                        mAdInfo.postValue(tObjet)
                        updateLoadingState(false)
                    }
                })
    }
    
    /**
     * 判断是否需要升级
     */
    private fun isNeedUpData(updateInfo: Common.UpdateInfo?): Boolean {
        if (updateInfo == null) {
            return false
        }
        // Type 2 always requires an update. Type 1 requires one unless the skip flag stored under
        // the new version name is set; for example, a stored flag "3.9.0" = true means no prompt
        // for 3.9.0. A missing version name falls back to the "1.0.0" key, and any other type
        // needs no update.
        return if (updateInfo.updateType == 2L) {
            true
        } else if (updateInfo.updateType == 1L) {
            !SharedPrefs(getApplication())
                    .getBoolean(updateInfo.newVersionInfo?.versionName ?: "1.0.0", false) // 暂不更新标记
        } else {
            false
        }
    }
    
    fun getSplashAdData() {
        val service = RetrofitUtil.createCustomService(SplashAdService::class.java)
        // The request body carries the current screen width and height, and the base result is
        // unwrapped into AdData. Both subscribing and observing happen on the io scheduler.
        val observable = service.getSplashAdInfo(
            ParamsUtil.getRequestBody(
                AdPostData(
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight()
                )
            )
        )
            .compose(RxResultCompat.handleBaseResult(AdData::class.java))
        .flatMap { Observable.just(it) }
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        observable
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<AdData>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {}

                override fun _onNext(tObjet: AdData) {}
            })
    
    }
    

    
    /**
     * 定时任务：延迟1分钟后每2分钟执行一次
     */
    fun intervalLog() {
        
        // The disposable is registered with the view model, so the timer stops when the view model
        // is cleared.
        val disposable = Observable.interval(1, 2, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe { }
        addDisposable(disposable)
    }

    fun getProductAlertInfo() {
        // The notice of this version is shown once per device.
        val prefs = SharedPrefs(getApplication())
        if (!prefs.getBoolean(V_380_ALERT_KEY, false)) {
            // The flag is saved before the value is posted, so later calls on this device post
            // nothing. Only true is ever posted.
            prefs.putBoolean(V_380_ALERT_KEY, true)
            _isNeedShowAlertLiveData.postValue(true)
        }
    }
    companion object {
        const val V_380_ALERT_KEY = "com.vallevel.platform.v2.ui.ad.v3.8.0"
        private val TAG = MainAdViewModel::class.java.simpleName
    }

}
