package com.vallevel.live.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.ChatHistory
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveCouponListBean
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.TalkingProduct
import com.dorletec.repo.Resource

/**
 * A live room being watched: its chat (earlier messages, then what arrives), the product the
 * anchor explains, the custom messages (someone entered, buying, likes, watchers, coupons), the
 * replay of an explained product, its coupons and likes. A live room's chat and custom messages
 * come through its IM group, which the user joins (logged in to IM as the host says) once the
 * room's info arrives, and leaves with the room.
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

    /** The IM group handed by the room's opener (else the room info's). */
    private var imGroupId: String? = null
    private var joinedGroup: String? = null
    /** The group being joined or joined: only its messages are this room's, even those before the join's answer. */
    private var roomGroup: String? = null
    private var conversation: TIMConversation? = null
    private val imListener = TIMMessageListener { messages ->
        val group = roomGroup
        messages.filter {
            group != null && it.conversation?.type == TIMConversationType.Group && it.conversation?.peer == group
        }.forEach { receive(it) }
        false
    }

    /** Opens the room [id]: its info and its earlier chat. */
    fun enterRoom(id: String, isReplay: Boolean, imGroupId: String? = null) {
        if (id.isEmpty() || id == liveId) return
        liveId = id
        this.isReplay = isReplay
        this.imGroupId = imGroupId
        receivedMessages.clear()
        loadLiveInfo()
        queryChatHistoryMessage()
    }

    override fun onLiveInfo(info: LiveInfo) {
        // A room opened as live whose info says it finished with a replay (live_state 3) is that replay.
        if (!isReplay && info.liveState == 3) {
            isReplay = true
            getActiveProductList()
        }
        if (!isReplay) joinGroup(imGroupId?.takeIf { it.isNotEmpty() } ?: info.imGroupId ?: "")
    }

    /** Logs in to IM as the host's user and joins [groupId] (leaving the group of a room before). */
    private fun joinGroup(groupId: String) {
        if (groupId.isEmpty() || groupId == joinedGroup || !HostInjection.isInjected()) return
        leaveGroup()
        roomGroup = groupId
        val host = HostInjection.host()
        val im = TIMManager.getInstance()
        im.init(getApplication(), TIMSdkConfig(host.imAppId()))
        im.addMessageListener(imListener)
        im.login(host.imIdentifier(), host.imUserIdSign(), object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}

            override fun onSuccess() {
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "", object : TIMCallBack {
                    override fun onError(code: Int, desc: String) {
                        conversation = im.getConversation(TIMConversationType.Group, groupId)
                    }

                    override fun onSuccess() {
                        joinedGroup = groupId
                        conversation = im.getConversation(TIMConversationType.Group, groupId)
                    }
                })
            }
        })
    }

    private fun leaveGroup() {
        joinedGroup?.let {
            TIMGroupManager.getInstance().quitGroup(it, object : TIMCallBack {
                override fun onError(code: Int, desc: String) {}

                override fun onSuccess() {}
            })
        }
        joinedGroup = null
        conversation = null
    }

    override fun onCleared() {
        leaveGroup()
        TIMManager.getInstance().removeMessageListener(imListener)
    }

    /** A message of the group: its text to the chat, its custom data to [onCustomMessage]. */
    private fun receive(message: TIMMessage) {
        for (i in 0 until message.elementCount) {
            when (val elem = message.getElement(i)) {
                is TIMTextElem -> showChat(message, elem.text ?: "")
                is TIMCustomElem -> runCatching { Gson().fromJson(String(elem.data), CustomMessage::class.java) }
                    .getOrNull()?.let { onCustomMessage(it) }
            }
        }
    }

    /** Adds the message's [text] to the chat under its sender's name. */
    private fun showChat(message: TIMMessage, text: String) {
        message.getSenderProfile(object : TIMValueCallBack<TIMUserProfile> {
            override fun onError(code: Int, desc: String) {
                onChatMessage(ChatHistory.ChatRecord(message.sender ?: "", text))
            }

            override fun onSuccess(profile: TIMUserProfile) {
                onChatMessage(ChatHistory.ChatRecord(profile.nickName.ifEmpty { profile.identifier }, text))
            }
        })
    }

    /** Says [text] in the room's group; [done] hears whether it was sent (then it is in the chat). */
    fun sendMessage(text: String, done: (Boolean) -> Unit) {
        val conversation = conversation ?: return done(false)
        val message = TIMMessage()
        message.addElement(TIMTextElem().apply { this.text = text })
        conversation.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onError(code: Int, desc: String) = done(false)

            override fun onSuccess(sent: TIMMessage) {
                showChat(sent, text)
                done(true)
            }
        })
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
