/*
 * Loads the home screen's data from the server and hands it to the UI. Each fetch method builds
 * one Retrofit request through ParamsUtil.getMapRequest with this instance's logToken, unwraps the
 * response with RxResultCompat and applies RxSchedulerHepler.io_main. It registers the
 * subscription through addDisposable and publishes the result through the LiveData fields below.
 * The bottom configuration is the exception: it goes into DataCenter instead. The methods share no
 * state except logToken and the LiveData they write, so callers may invoke them in any order and
 * as often as needed.
 */
package com.vallevel.platform.home

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.MainBottomConfig
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.MsgUpdateBean
import com.vallevel.platform.home.data.bean.HomeLogo
import com.vallevel.platform.home.data.bean.HomeMenuInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.BaseAppViewModel

import java.util.UUID

/**
 * 注释：Home 首页的 ViewModel 类
 */
class HomeMainViewModel(application: Application) : BaseAppViewModel(application) {
    /**
     * TopMenu MutableLiveData类
     */
    val menuLiveData = MutableLiveData<HomeMenuInfo>()

    /**
     * 下拉刷新的 Menu MutableLiveData类
     */
    val menuRefreshLiveData = MutableLiveData<HomeMenuInfo>()

    /**
     * Filled from the same top-menu response as the menu, on both initial and refresh loads, so
     * observers get a new logo whenever the menu is fetched.
     */
    val appHomeLogoLiveData = MutableLiveData<HomeLogo>()

    /**
     * Holds the unread count exactly as the count endpoint returns it, as a String; nothing here
     * parses it.
     */
    val messageLiveData = MutableLiveData<String>()//消息中的未读消息

    /**
     * Receives only notices whose context is non-empty; empty or failed fetches go to
     * sysEmptyLiveData instead.
     */
    val sysLiveData = MutableLiveData<MsgUpdateBean>() //系统消息

    //是否空系统未读消息
    val sysEmptyLiveData = MutableLiveData<Boolean>()

    /**
     * Written inside the subscriber below; the UI should observe the read-only
     * hotSearchWordLiveData view of the same object.
     */
    val _hotSearchWordLiveData = MutableLiveData<List<HotSearchBean>>()
    val hotSearchWordLiveData: LiveData<List<HotSearchBean>> = _hotSearchWordLiveData

    /**
     * Created once per ViewModel instance and passed with every request, so all calls from one
     * instance carry the same token.
     */
    val logToken = UUID.randomUUID().toString()

    //首页设置的系统消息
    fun getSystemMessage() {
        RetrofitUtil.getDefault()
                .getMessageUpdate(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(MsgUpdateBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    // Registering the subscription with the base class lets it be disposed along
                    // with the other requests.
                    addDisposable(it)
                }
                .subscribe(object :
                        MySubscriber<MsgUpdateBean>() {
                    // A failed request is reported the same way as an empty notice, so the UI
                    // falls back to its empty state instead of showing an error.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        sysEmptyLiveData.postValue(true)
                    }

                    override fun _onNext(tObjet: MsgUpdateBean) {
                        // For example, context null or "" posts true to sysEmptyLiveData, while
                        // context "maintenance" posts the whole bean to sysLiveData.
                        if (tObjet.context.isNullOrEmpty()) {
                            sysEmptyLiveData.postValue(true)
                        } else {
                            sysLiveData.postValue(tObjet)
                        }
                    }
                })
    }

    fun getMessageCount() {
        // The state value 1 is sent as a request parameter alongside the common parameters.
        val map = mapOf("state" to 1)
        RetrofitUtil.getDefault()
                .getMessageCount(ParamsUtil.getMapRequest(map, logToken))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object :
                        MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: String) {
                        messageLiveData.postValue(tObjet)
                    }
                })
    }

    /**
     * Requests the word list with type 2 and publishes it unchanged.
     */
    fun getHotSearchData() {
        RetrofitUtil.getDefault()
                .get_words_list(
                        ParamsUtil.getMapRequest(
                                mapOf("type" to 2),
                                logToken
                        )
                )
                .compose(RxResultCompat.handleBaseListResult(HotSearchBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(disposable = it)
                }
                .subscribe(object : MySubscriber<List<HotSearchBean>>() {
                    // Errors are ignored, so observers keep whatever list they last received.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                    }

                    override fun _onNext(tObjet: List<HotSearchBean>) {
                        // Uses setValue rather than postValue, unlike the other callbacks, so it
                        // depends on this callback running on the main thread as LiveData
                        // requires.
                        _hotSearchWordLiveData.value = tObjet
                    }
                })
    }

    //首页TAB配置获取
    /**
     * 获取新的首页配置
     */
    fun getNewHomeConfig(isRefresh: Boolean) {
        // isRefresh decides two things: whether a loading state is shown and which LiveData
        // receives the menu.
        RetrofitUtil.getDefault()
                .getPlatformHomeTopMenu(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(HomeMenuInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                    // The loading state is turned on only for the initial load; a refresh request
                    // leaves it untouched.
                    if (!isRefresh) {
                        updateLoadingState(true)
                    }
                }
                .subscribe(object :
                        MySubscriber<HomeMenuInfo>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // The loading state is cleared on failure as well, so a failed first load
                        // does not leave it stuck on.
                        updateLoadingState(false)
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: HomeMenuInfo) {
                        //更新加载状态
                        updateLoadingState(false)

                        // The logo is taken out of the menu response as its link and URL pair.
                        appHomeLogoLiveData.postValue(
                                HomeLogo(
                                        tObjet.logo_link,
                                        tObjet.logo_url
                                )
                        )

                        //更新数据状况
                        if (isRefresh) {
                            // For example, getNewHomeConfig(true) posts here and
                            // getNewHomeConfig(false) posts to menuLiveData, so refresh observers
                            // and first-load observers stay separate.
                            menuRefreshLiveData.postValue(tObjet)
                        } else {
                            menuLiveData.postValue(tObjet)
                        }
                    }
                })
    }

    /**
     * 获取首页底部的配置，目前是funcs_bar2 和 shop_menu
     */
    fun getMainBottomConfig(isRefresh: Boolean) {
        // Nothing is posted to LiveData; the result is stored in DataCenter for other screens to
        // read.
        RetrofitUtil.getDefault()
                .getSysBottomConfig(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(MainBottomConfig::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object :
                        MySubscriber<MainBottomConfig>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }

                    override fun _onNext(tObjet: MainBottomConfig) {
                        // funcs_bar2 is stored on its own, while the whole config object is passed
                        // on for the shop bottom bar.
                        DataCenter.updateFuncs_bar2(tObjet.funcs_bar2)
                        DataCenter.updateShopBottomJson(tObjet)
                    }
                })
    }

}
