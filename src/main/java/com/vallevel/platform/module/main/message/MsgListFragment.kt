/*
 * Serves as the base of every message list: a subclass gives the request and optional extra
 * params, and refreshView sends them with index 1 and pageSize 20, parses MessageBean rows and
 * replaces the adapter's data. Tapping an unread row posts it as read and, on success, reloads the
 * list so its mark goes away. Subscriptions are kept in disposables and cleared when the view is
 * destroyed. It uses the same layout ids as the message centre.
 */
package com.vallevel.platform.module.main.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.bean.message.MessageBean
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.RequestBody

/**
 * A list of messages of one kind, first page (20), newest first; an unread one is marked until it is
 * tapped. The kind is the request a subclass makes.
 */
abstract class MsgListFragment : Fragment() {

    /**
     * Collects the list and read requests so that onDestroyView can cancel them.
     */
    private val disposables = CompositeDisposable()
    private val adapter = MessageAdapter()
    private var emptyView: TextView? = null

    /** The request of this kind's messages. */
    protected abstract fun request(body: RequestBody): Observable<RequestParams<String>>

    /** The parameters besides the page. */
    protected open fun params(): Map<String, Any> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the message centre layout, which gives the list and empty view ids found below.
        return inflater.inflate(R.layout.tk_fragment_msg_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.tvMsgCenterEmpty)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerMsgCenter)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // a tap opens the message: an unread one is read from then on
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only an unread message (state 0) with an id is reported; tapping one that is already
            // read does nothing.
            if (item?.message_id != null && item.state == 0) {
                read(item.message_id)
            }
        }
        // The list loads once when the view is created; this class has no reload on resume.
        refreshView()
    }

    /** Tells the server the message was read (/message/read), then shows the list anew. */
    private fun read(messageId: String) {
        // The body carries only the message id; ParamsUtil builds the rest of the request.
        RetrofitUtil.getDefault().messageRead(ParamsUtil.getMapRequest(hashMapOf<String, Any>("message_id" to messageId)))
            .compose(RxResultCompat.handleResult<String>())
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(t: String) {
                    // Instead of patching the row, the whole first page is reloaded, so the mark's
                    // state comes from the server.
                    refreshView()
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // A response that arrives after the fragment has detached has no context, so
                    // no toast is shown.
                    context?.let { FlexibleToast.showCustomToast(it, responseThrowable.message) }
                }
            })
    }

    /**
     * Reloads the first page.
     */
    fun refreshView() {
        // Called again from read; without a view there is no list to fill.
        if (view == null) {
            return
        }
        // Subclass params are copied first and the paging keys overwrite them: OldMessageFragment
        // with type 3 sends {type: 3, index: 1, pageSize: 20}.
        val map = HashMap<String, Any>(params())
        map["index"] = 1
        map["pageSize"] = PAGE_SIZE
        request(ParamsUtil.getMapRequest(map))
            .compose(RxResultCompat.handleBaseListResult(MessageBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : MySubscriber<List<MessageBean>>() {
                override fun _onNext(list: List<MessageBean>) {
                    adapter.setNewData(list.toMutableList())
                    // The text is reset because an earlier error may have replaced it with the
                    // server's message.
                    emptyView?.setText(R.string.tk_msg_center_empty)
                    emptyView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    adapter.setNewData(mutableListOf())
                    // The server's message is shown in the empty view, with the default text used
                    // when there is none.
                    emptyView?.text = responseThrowable.message ?: getString(R.string.tk_msg_center_empty)
                    emptyView?.visibility = View.VISIBLE
                }
            })
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private class MessageAdapter :
        BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.tk_item_msg_center) {
        override fun convert(helper: BaseViewHolder, item: MessageBean) {
            helper.setText(R.id.tvMsgTitle, item.title ?: "")
                .setText(R.id.tvMsgContent, item.content ?: "")
                .setText(R.id.tvMsgTime, item.create_date ?: "")
                .setText(R.id.tvMsgUnread, "未读")
                .setGone(R.id.tvMsgUnread, item.state == 0)
        }
    }

    companion object {
        /**
         * Only the first page is requested, so at most this many messages are shown.
         */
        private const val PAGE_SIZE = 20
    }
}
