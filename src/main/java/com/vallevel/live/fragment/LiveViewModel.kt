package com.vallevel.live.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.live.model.ChatHistory
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveCouponListBean
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.TalkingProduct
import com.dorletec.repo.Resource

/**
 * A live room being watched: its chat (earlier messages, then what arrives), the product the
 * anchor explains, the custom messages (someone entered, buying, likes, watchers, coupons), the
 * replay of an explained product, its coupons and likes.
 */
class LiveViewModel(application: Application) : BaseLiveViewModel(application) {

    /** The chat shown, oldest first. */
    val receivedMessages: MutableList<ChatHistory.ChatRecord> = ArrayList()

    private val mChatMessageArrived = MutableLiveData<Int>()
    /** How many messages were just added to [receivedMessages]. */
    val chatMessageArrivedLiveData: LiveData<Int> = mChatMessageArrived

    private val mClickedProduct = MutableLiveData<LiveDataOnceDeliver<SaleProduct>>()
    val clickedProductLiveData: LiveData<LiveDataOnceDeliver<SaleProduct>> = mClickedProduct

    private val mCurrentProductList = MediatorLiveData<List<TalkingProduct>>()
    val currentProductListLiveData: LiveData<List<TalkingProduct>> = mCurrentProductList

    private val mCustomMessage = MutableLiveData<CustomMessage>()
    val customMessageLiveData: LiveData<CustomMessage> = mCustomMessage

    private val mPlaybackUrl = MutableLiveData<LiveDataOnceDeliver<String>>()
    val playbackUrlLiveData: LiveData<LiveDataOnceDeliver<String>> = mPlaybackUrl

    private val mPlaybackState = MutableLiveData<Boolean>()
    /** True while a product's replay plays instead of the live. */
    val playbackStateLiveData: LiveData<Boolean> = mPlaybackState

    private val mLiveState = MutableLiveData<LiveState>(LiveState.NORMAL)
    val liveStateLiveData: LiveData<LiveState> = mLiveState

    private val mCurrentCouponList = MediatorLiveData<LiveCouponListBean>()
    val currentCouponListLiveData: LiveData<LiveCouponListBean> = mCurrentCouponList

    /** Opens the room [id]: its info and its earlier chat. */
    fun enterRoom(id: String, isReplay: Boolean) {
        if (id.isEmpty() || id == liveId) return
        liveId = id
        this.isReplay = isReplay
        loadLiveInfo()
        queryChatHistoryMessage()
    }

    override fun queryChatHistoryMessage() {
        if (liveId.isEmpty()) return
        runOnce(liveApi.getLiveChatHistory(userId, liveId)) { res ->
            val list = (res as? Resource.Success)?.data?.list ?: return@runOnce
            receivedMessages.addAll(list)
            mChatMessageArrived.value = list.size
        }
    }

    /** A message (custom message of the room's group) arrived. */
    fun onCustomMessage(message: CustomMessage) {
        mCustomMessage.value = message
    }

    /** A chat message arrived (or this user's own was sent). */
    fun onChatMessage(record: ChatHistory.ChatRecord) {
        receivedMessages.add(record)
        mChatMessageArrived.value = 1
    }

    override fun like() {
        if (liveId.isEmpty()) return
        mLikeCount.value = (mLikeCount.value ?: 0) + 1
        runOnce(liveApi.addLike(liveId, 1))
    }

    /** Shows [product] as the one the user tapped (the card over the room). */
    fun showClickedProduct(product: SaleProduct) {
        mClickedProduct.value = LiveDataOnceDeliver(product)
    }

    /** Plays the replay of an explained product instead of the live. */
    fun playback(url: String) {
        mPlaybackUrl.value = LiveDataOnceDeliver(url)
        mPlaybackState.value = true
        mLiveState.value = LiveState.PLAYBACK
    }

    /** Back from a replay to the live. */
    fun resumeLive() {
        mPlaybackState.value = false
        mLiveState.value = LiveState.NORMAL
    }

    fun getShareInfo_2() {
        requestShareInfo()
    }

    /** Loads the products the anchor is explaining (in a replay, those the replay explains). */
    fun getActiveProductList() {
        if (liveId.isEmpty()) return
        if (isReplay) showTalking(liveApi.getReplayProductList(liveId, userId))
        else showTalking(liveApi.getTalkingProductList(liveId, userId))
    }

    private fun <T : TalkingProduct> showTalking(source: LiveData<Resource<List<T>>>) {
        mCurrentProductList.addSource(source) {
            if (it !is Resource.Loading) mCurrentProductList.removeSource(source)
            if (it is Resource.Success) mCurrentProductList.value = it.data ?: emptyList()
        }
    }

    /** Loads the room's coupons. */
    fun getLiveCouponList() {
        if (liveId.isEmpty()) return
        val source = liveApi.getLiveCouponList(liveId)
        mCurrentCouponList.addSource(source) {
            if (it !is Resource.Loading) mCurrentCouponList.removeSource(source)
            if (it is Resource.Success) it.data?.let { bean -> mCurrentCouponList.value = bean }
        }
    }
}
