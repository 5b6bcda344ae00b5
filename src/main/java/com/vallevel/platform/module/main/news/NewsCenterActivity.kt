/*
 * Shows the news list screen and wires its widgets to NewsCenterViewModel. User gestures call
 * getData or getMoreData, and the activity only reacts to the view model's LiveData. The first
 * page replaces the list and ends a refresh, further pages are appended, and the page state picks
 * the loading, empty, error, no-network or content view. The first load is started at the end of
 * onCreate, after every observer is in place.
 */
package com.vallevel.platform.module.main.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.classic.common.MultipleStatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.NavHelper

/**
 * 新闻中心: the platform's news articles, newest first; pull to refresh, scroll for more, a tap
 * opens the article's page.
 */
class NewsCenterActivity : TkAppActivity() {

    companion object {
        @JvmStatic
        fun lunch(context: Context) {
            context.startActivity(Intent(context, NewsCenterActivity::class.java))
        }
    }

    /**
     * ViewModelProvider(this) keys the view model to this activity, so it outlives a configuration
     * change.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(NewsCenterViewModel::class.java) }
    private val adapter = NewsCenterAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_news_center)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToolBar(toolbar, true, "新闻中心")
        StatusBarUtil.darkMode(this)

        val statusView = findViewById<MultipleStatusView>(R.id.multipleStatusView)
        val refresh = findViewById<SmartRefreshLayout>(R.id.smartRefresh)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recycler)
        // getItem can return null for a stale position, and then the tap does nothing. Otherwise
        // the item's id picks the detail page.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { NavHelper.navToNewDetailPage(this, it.id) }
        }
        // Retry and the first load pass false so the loading page covers the screen. A
        // pull-to-refresh passes true and keeps the list visible under the refresh header.
        statusView.setOnRetryClickListener { viewModel.getData(false) }
        refresh.setOnRefreshListener { viewModel.getData(true) }
        refresh.setOnLoadMoreListener { viewModel.getMoreData() }

        viewModel.newsLiveData.observe(this, Observer {
            adapter.setNewData(it)
            refresh.finishRefresh()
            // A new first page clears an earlier end-of-list mark so scrolling can load pages
            // again.
            refresh.resetNoMoreData()
        })
        viewModel.moreNewsLiveData.observe(this, Observer {
            // An empty page is the view model's sign that the list has ended.
            if (it.isEmpty()) {
                refresh.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(it)
                refresh.finishLoadMore()
            }
        })
        viewModel.loadMoreFailed.observe(this, Observer { refresh.finishLoadMore(false) })
        viewModel.multipleStatusLiveData.observe(this, Observer {
            when (it) {
                MultipleLoadState.STATUS_LOADING -> statusView.showLoading()
                MultipleLoadState.STATUS_EMPTY -> statusView.showEmpty()
                MultipleLoadState.STATUS_ERROR -> {
                    // A failed refresh reports itself only through this error state, so the
                    // refresh header is closed here as failed.
                    refresh.finishRefresh(false)
                    statusView.showError()
                    // The failure's message arrives just before the error page.
                    val message = viewModel.multipleStatusErrorMessage.value
                    if (!message.isNullOrEmpty()) {
                        // error_view_tv is looked up inside the status view's error layout and
                        // skipped if absent. Without a message, the layout's own text stays.
                        statusView.findViewById<TextView>(R.id.error_view_tv)?.text = message
                    }
                }
                MultipleLoadState.STATUS_NO_NETWORK -> statusView.showNoNetwork()
                else -> statusView.showContent()
            }
        })
        viewModel.toastMessageLiveData.observe(this, Observer { FlexibleToast.showCustomToast(this, it) })
        viewModel.getData(false)
    }
}
