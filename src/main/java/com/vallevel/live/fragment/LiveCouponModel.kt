/*
 * View model for live-room coupons that fetches the coupon list and claims a coupon through
 * liveApi. Each request's LiveData is added as a source to a MediatorLiveData and removed once a
 * final result arrives, so each call acts as a one-shot request. The list call sets a refresh flag
 * on success that callers read and reset. Chat history and like are no-ops here.
 */
package com.vallevel.live.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk
import com.vallevel.live.model.LiveCouponListBean
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException

class LiveCouponModel(application: Application) : BaseLiveViewModel(application) {
    private val mLiveCouponList = MediatorLiveData<LiveCouponListBean?>()
    /**
     * Set true after each successful list load; callers reset it with setRefresh.
     */
    private var isRefresh = false
    private val receiveCouponMessage = MediatorLiveData<String>()
    fun getCurrentCouponListLiveData(): LiveData<LiveCouponListBean?> {
        return mLiveCouponList
    }

    fun getReceiveCouponLiveData(): LiveData<String> {
        return receiveCouponMessage
    }

    fun isRefresh(): Boolean {
        return isRefresh
    }

    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    fun getActiveProductList(liveId: String) {
        // An empty id makes no request and leaves the current list unchanged.
        if (liveId.isEmpty()) return
        val liveData = liveApi.getLiveCouponList(liveId)
        mLiveCouponList.addSource(
            liveData,
            Observer<Resource<LiveCouponListBean>> {
                // Detaching on the first non-loading result stops later emissions of this request
                // from reaching the list; errors leave the previous list in place.
                if (it !is Resource.Loading) {
                    mLiveCouponList.removeSource(liveData)
                }
                if (it is Resource.Success) {
                    setRefresh(true)
                    mLiveCouponList.value = it.data
                }
            }
        )
    }

    /**
     * Unlike the list call, there is no empty-id check here.
     */
    fun receiveCoupon(liveId: String) {
        val liveData = liveApi.receiveLiveCoupon(liveId)
        receiveCouponMessage.addSource(
            liveData,
            Observer<Resource<String>> {
                if (it is Resource.Success) {
                    receiveCouponMessage.removeSource(liveData)
                    // Persists the claimed flag with Hawk under a fixed key before posting a fixed
                    // success message.
                    Hawk.put<Boolean>("liveCouponIsReceive", true)
                    receiveCouponMessage.postValue("领取成功")
                } else if (it is Resource.Error) {
                    receiveCouponMessage.removeSource(liveData)
                    // Errors whose reason is not a ResponseException are dropped without posting
                    // any message.
                    if (it.reason is ResponseException) {
                        receiveCouponMessage.postValue((it.reason as ResponseException?)!!.message.toString())
                    }
                } else if (it is Resource.Loading) {
                }
            }
        )
    }

    /**
     * Coupons need no chat history or likes, so these overrides do nothing.
     */
    override fun queryChatHistoryMessage() {}
    override fun like() {}
}
