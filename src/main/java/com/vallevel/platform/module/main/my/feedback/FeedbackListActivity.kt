/*
 * Hosts the feedback list for FeedbackListPresenterImpl, which sets up and loads the list through
 * this view's getters. initViews assigns the list and refresh views before it asks the presenter
 * to set them up. getRecyclerView and getSmartRefreshLayout return lateinit fields, so those
 * fields must be assigned first. getData asks for page 1 and for the hotline number.
 */
package com.vallevel.platform.module.main.my.feedback

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract
import com.vallevel.platform.module.main.my.feedback.presenter.FeedbackListPresenterImpl

/**
 * 体验反馈: the user's feedback, paged with pull-to-refresh (the presenter does the work); a row
 * opens its detail, "联系客服" the hotline dialog.
 */
class FeedbackListActivity : BaseActivity<FeedbackListContract.Presenter>(), FeedbackListContract.View {

    private lateinit var recyclerView: RecyclerView
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    override fun attachLayoutRes(): Int = R.layout.activity_feedback_list

    /**
     * This activity is passed for both constructor arguments.
     */
    override fun createPresenter(): FeedbackListContract.Presenter = FeedbackListPresenterImpl(this, this)

    override fun initViews() {
        titleTv?.text = getString(R.string.me_feedback_title)
        toolbar?.setNavigationOnClickListener { finish() }
        recyclerView = findViewById(R.id.rv_feedback)
        smartRefreshLayout = findViewById(R.id.srl_feedback)
        // A tap on the service text is handed to the presenter's call dialog.
        findViewById<TextView>(R.id.tv_feedback_service).setOnClickListener { mPresenter.showCallPhoneDialog() }
        // These calls come after both views are assigned: reading the lateinit fields through the
        // getters any earlier would throw.
        mPresenter.initRecyclerView()
        mPresenter.initSmartRefreshLayout()
    }

    override fun getData() {
        // Pages are 1-based, so the first load is page 1.
        mPresenter.getFeedbackData(1)
        mPresenter.getPhoneNumber()
    }

    override fun getRecyclerView(): RecyclerView = recyclerView

    override fun getSmartRefreshLayout(): SmartRefreshLayout = smartRefreshLayout

    companion object {
        @JvmStatic
        fun lunch(context: Context) {
            context.startActivity(Intent(context, FeedbackListActivity::class.java))
        }
    }
}
