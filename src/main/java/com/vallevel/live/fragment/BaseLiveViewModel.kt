package com.vallevel.live.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallevel.live.api.LiveApi
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.AnchorInfo
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.ShareInfo
import com.dorletec.repo.Resource

/**
 * What every live room screen shares: the room ([liveId]) and its info, the anchor, the likes,
 * the share data and the "someone is buying" message; the subclass adds the chat and likes.
 */
abstract class BaseLiveViewModel(application: Application) : AndroidViewModel(application) {

    /** The room's state as the overlays show it. */
    enum class LiveState {
        /** Live, chat open. */
        NORMAL,
        /** Showing a replay of an explained product. */
        PLAYBACK,
        /** The live has ended. */
        ENDED
    }

    val liveApi = LiveApi()

    var liveId: String = ""

    /** The room is a finished live's replay. */
    var isReplay: Boolean = false

    protected val userId: String
        get() = if (HostInjection.isInjected()) HostInjection.host().userId() else ""

    protected val username: String
        get() = if (HostInjection.isInjected()) HostInjection.host().username() else ""

    protected val mAnchorInfo = MutableLiveData<AnchorInfo>()
    val anchorInfoLiveData: LiveData<AnchorInfo> = mAnchorInfo

    protected val mLikeCount = MutableLiveData<Int>()
    val likeCountLiveData: LiveData<Int> = mLikeCount

    private val mShareInfo = MediatorLiveData<LiveDataOnceDeliver<ShareInfo>>()
    val shareInfo: LiveData<LiveDataOnceDeliver<ShareInfo>> = mShareInfo

    protected val mLiveInfo = MediatorLiveData<LiveInfo>()
    val liveInfoLiveData: LiveData<LiveInfo> = mLiveInfo

    /** Loads the room (or its replay, [isReplay]) and publishes its info, anchor and likes. */
    fun loadLiveInfo() {
        if (liveId.isEmpty()) return
        val source = if (isReplay) liveApi.getReplayInfo(liveId, userId) else liveApi.getLiveInfo(liveId, userId)
        mLiveInfo.addSource(source) {
            if (it !is Resource.Loading) mLiveInfo.removeSource(source)
            if (it is Resource.Success) {
                it.data?.let { info ->
                    mLiveInfo.value = info
                    mAnchorInfo.value = info
                    mLikeCount.value = info.praiseCount
                    onLiveInfo(info)
                }
            }
        }
    }

    /** The room's info arrived (after it is published). */
    protected open fun onLiveInfo(info: LiveInfo) {
    }

    /** Asks for the room's share data; the overlay shares it once it arrives. */
    fun requestShareInfo() {
        if (liveId.isEmpty()) return
        val source = liveApi.getShareInfo(liveId, userId)
        mShareInfo.addSource(source) {
            if (it !is Resource.Loading) mShareInfo.removeSource(source)
            if (it is Resource.Success) {
                mShareInfo.value = LiveDataOnceDeliver(it.data)
            } else if (it is Resource.Error) {
                mShareInfo.value = LiveDataOnceDeliver(null)
            }
        }
    }

    /** Tells the room that this user is buying the product (the "正在下单" popup of the others). */
    fun sendPurchaseMessage(saleProductId: String) {
        if (liveId.isEmpty()) return
        runOnce(liveApi.sendPurchaseMessage(liveId, username, saleProductId))
    }

    /** Loads the room's earlier chat. */
    abstract fun queryChatHistoryMessage()

    /** Likes the room once. */
    abstract fun like()

    /** Runs a request whose answer nobody reads, until it ends. */
    protected fun <T> runOnce(source: LiveData<Resource<T>>, onEnd: (Resource<T>) -> Unit = {}) {
        val observer = object : Observer<Resource<T>> {
            override fun onChanged(value: Resource<T>) {
                if (value !is Resource.Loading) {
                    source.removeObserver(this)
                    onEnd(value)
                }
            }
        }
        source.observeForever(observer)
    }
}
