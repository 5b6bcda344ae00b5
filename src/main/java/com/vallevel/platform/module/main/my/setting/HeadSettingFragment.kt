/*
 * A dialog that fetches the offered head image URLs once its view exists and shows them four to a
 * row. A tap hands the URL to mOnHeadClickListener and then dismisses the dialog. The fetch
 * belongs to the fragment itself: its disposable goes into a CompositeDisposable that
 * onDestroyView clears, so a reply that arrives after the view is gone is dropped. The caller sets
 * the listener; if it is null, a tap only closes the dialog.
 */
package com.vallevel.platform.module.main.my.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Lets the user pick a new head image among the ones the server offers (/user_info/user_head_list).
 * The chosen image's URL goes to [mOnHeadClickListener]; the dialog then closes.
 */
class HeadSettingFragment : DialogFragment() {

    interface OnHeadClickListener {
        fun onHeadUrlBack(headUrl: String)
    }

    var mOnHeadClickListener: OnHeadClickListener? = null

    private val disposables = CompositeDisposable()

    private val headAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.tk_item_head_setting) {
        override fun convert(helper: BaseViewHolder, item: String) {
            GlideUtil.loadHead(mContext, item, helper.getView<ImageView>(R.id.iv_head_item))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_dialog_head_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_head)
        recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        headAdapter.bindToRecyclerView(recycler)
        headAdapter.setOnItemClickListener { _, _, position ->
            val url = headAdapter.getItem(position) ?: return@setOnItemClickListener
            mOnHeadClickListener?.onHeadUrlBack(url)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_head_cancel).setOnClickListener { dismiss() }
        loadHeads()
    }

    private fun loadHeads() {
        // A fresh BaseModel is created only to supply model.params for this request; no other
        // field is added.
        val model = BaseModel()
        RetrofitUtil.getDefault().getUserHeadList(model.params)
            .compose(RxResultCompat.handleBaseListResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : MySubscriber<List<String>>() {
                override fun onSubscribe(d: Disposable) {
                    // Calling super keeps MySubscriber's own subscription handling; the disposable
                    // is then kept so onDestroyView can cancel the request.
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun _onNext(list: List<String>) {
                    headAdapter.setNewData(list)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // context is null once the fragment is detached, and the toast is skipped in
                    // that case.
                    context?.let { FlexibleToast.showCustomToast(it, responseThrowable.responseMessage) }
                }
            })
    }

    override fun onDestroyView() {
        // clear disposes the pending fetch but leaves the container usable, so a view created
        // later can load the list again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HeadSettingFragment = HeadSettingFragment()
    }
}
