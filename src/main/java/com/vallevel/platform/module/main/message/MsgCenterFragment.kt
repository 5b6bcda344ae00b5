/*
 * Lists one row per kind of message from getMsgCenterData and opens OldMessageActivity for the
 * tapped row's type and title. refreshView reloads the rows when the fragment resumes, when it is
 * shown again, and when the host calls it. Each request's subscription goes into disposables,
 * which is cleared when the view is destroyed. Errors and an empty result both empty the list and
 * show the empty view.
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
import com.vallevel.platform.bean.message.MsgCenterBean
import com.vallevel.platform.module.main.message.d.OldMessageActivity
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.disposables.CompositeDisposable

/**
 * The message centre: one row per kind of message with its latest text and unread count; a row
 * opens that kind's messages.
 */
class MsgCenterFragment : Fragment() {

    /**
     * Collects every request's subscription so that onDestroyView can cancel them all together.
     */
    private val disposables = CompositeDisposable()
    private val adapter = MsgCenterAdapter()
    /**
     * Null until onViewCreated; the callbacks use safe calls on it.
     */
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_fragment_msg_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.tvMsgCenterEmpty)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerMsgCenter)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // getItem gives null for a position outside the data, and such a tap is ignored.
            if (item != null) {
                OldMessageActivity.lunch(requireContext(), item.type, item.title)
            }
        }
    }

    /** The counts change while a kind's messages are read: the rows are reloaded whenever the screen comes back. */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    /**
     * Reloads the rows.
     */
    fun refreshView() {
        // The host can call this before the view exists or after it is gone; with no view there is
        // no list to fill.
        if (view == null) {
            return
        }
        RetrofitUtil.getDefault().getMsgCenterData(ParamsUtil.getBaseMapRequest())
            .compose(RxResultCompat.handleBaseListResult(MsgCenterBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : MySubscriber<List<MsgCenterBean>>() {
                override fun _onNext(list: List<MsgCenterBean>) {
                    // setNewData takes a mutable list, so the result is copied into one.
                    adapter.setNewData(list.toMutableList())
                    emptyView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    adapter.setNewData(mutableListOf())
                    // The server's error message replaces the empty text, with the default string
                    // used only when there is no message.
                    emptyView?.text = responseThrowable.message ?: getString(R.string.tk_msg_center_empty)
                    emptyView?.visibility = View.VISIBLE
                }
            })
    }

    /**
     * A hide and show by the host does not pass through onResume, so the rows reload here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshView()
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so no response reaches the rows or the empty view once the view is
        // going away.
        disposables.clear()
        super.onDestroyView()
    }

    private class MsgCenterAdapter :
        BaseQuickAdapter<MsgCenterBean, BaseViewHolder>(R.layout.tk_item_msg_center) {
        override fun convert(helper: BaseViewHolder, item: MsgCenterBean) {
            helper.setText(R.id.tvMsgTitle, item.title ?: "")
                .setText(R.id.tvMsgContent, item.content ?: "")
                .setText(R.id.tvMsgTime, item.create_date ?: "")
                .setText(R.id.tvMsgUnread, if (item.unread_count > 99) "99+" else item.unread_count.toString())
                .setGone(R.id.tvMsgUnread, item.unread_count > 0)
        }
    }
}
