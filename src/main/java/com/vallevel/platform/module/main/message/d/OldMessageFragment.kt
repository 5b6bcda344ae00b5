package com.vallevel.platform.module.main.message.d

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
import com.vallevel.platform.bean.message.MessageBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.disposables.CompositeDisposable

/**
 * The messages of one kind (/message/list), newest first; type 0 asks for every kind.
 */
class OldMessageFragment : Fragment() {

    private val disposables = CompositeDisposable()
    private val adapter = MessageAdapter()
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
        refreshView()
    }

    /**
     * Reloads the first page of messages.
     */
    fun refreshView() {
        if (view == null) {
            return
        }
        val type = arguments?.getInt(KEY_TYPE, 0) ?: 0
        RetrofitUtil.getDefault().getMessagerList(
            ParamsUtil.getMapRequest(mapOf("type" to type, "index" to 1, "pageSize" to 20))
        )
            .compose(RxResultCompat.handleBaseListResult(MessageBean::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : MySubscriber<List<MessageBean>>() {
                override fun _onNext(list: List<MessageBean>) {
                    adapter.setNewData(list.toMutableList())
                    emptyView?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    adapter.setNewData(mutableListOf())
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
        private const val KEY_TYPE = "com.vallevel.platform.message_type"

        @JvmStatic
        fun newInstance(type: Int): OldMessageFragment {
            val fragment = OldMessageFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            return fragment
        }
    }
}
