/*
 * Shows the user's collected products in a paged list backed by a presenter. Pull-to-refresh and
 * the first load ask the presenter for a full list, which loadCollectionList puts in place.
 * Load-more asks for the next page, which loadMoreCollectionList appends. Tapping a row opens its
 * product detail, and the cancel button sends a cancel request whose success removes that row.
 * mCollectionList is the list the adapter shows, so size checks against it match what is on
 * screen.
 */
package com.vallevel.platform.module.main.my

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.adapter.setting.CollectAdapter
import com.vallevel.platform.bean.main.my.CollectionBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.contract.CollectionContract
import com.vallevel.platform.module.main.my.presenter.CollectionPresenterImpl
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_collection.*
import java.util.ArrayList

/**
 * 描述：收藏
 */
class CollectionActivity : BaseActivity<CollectionContract.Presenter>(), CollectionContract.View {
    /**
     * Handed to the adapter at creation and again in setNewData, so adapter edits such as addData
     * and remove change this list too.
     */
    private var mCollectionList: MutableList<CollectionBean> = ArrayList()
    private lateinit var mCollectAdapter: CollectAdapter
    /**
     * Index of the row whose cancel request is pending; cancelSuccess removes the row at this
     * index.
     */
    private var cancelPostion = 0
    override fun createPresenter(): CollectionContract.Presenter {
        return CollectionPresenterImpl(this)
    }

    override fun initViews() {
        initToolBar(toolbar, true, "收藏夹")
        StatusBarUtil.darkModeToolbar(this, toolbar)
        mCollectAdapter = CollectAdapter(mCollectionList)
        recyclerColl.layoutManager = LinearLayoutManager(this)
        recyclerColl.addItemDecoration(DividerLine.getDefaultLine())
        recyclerColl.addItemDecoration(CollectionItemDecoration())
        mCollectAdapter.bindToRecyclerView(recyclerColl)
        mCollectAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?,
                                          view: View, position: Int) {
                if (view.id == R.id.tv_item_cancel_collection) {
                    if (position < mCollectionList.size) {
                        cancelPostion = position
                        mPresenter!!.cancelCollection(mCollectionList[position].sale_product_id)
                    }
                }
            }
        }
        mCollectAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (position < mCollectionList.size) {
                    IntentUtil.lunchProductDetail(this@CollectionActivity, mCollectionList[position].sale_product_id)
                }
            }
        }
        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh passes true and the first load in getData passes false to the same
                // presenter call.
                mPresenter!!.getCollectionList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter!!.getMoreCollectionList()
            }
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_collection
    }

    override fun getData() {
        mPresenter!!.getCollectionList(false)
    }

    override fun loadCollectionList(collectionList: List<CollectionBean>) {
        // The list is refilled in place rather than replaced, so the adapter keeps the same list
        // object.
        mCollectionList.clear()
        mCollectionList.addAll(collectionList)
        mCollectAdapter.setNewData(mCollectionList)
        if (mCollectionList.size == 0) {
            showEmpty("")
            smartRefresh.finishLoadMoreWithNoMoreData()
        } else {
            showContent()
        }
        // Runs on every full load, so load-more is enabled again after an earlier page reported no
        // more data.
        smartRefresh.resetNoMoreData()
        smartRefresh.finishRefresh()
    }

    override fun loadMoreCollectionList(collectionList: List<CollectionBean>) {
        mCollectAdapter.addData(collectionList)
        // An empty page marks the end of the list; otherwise the footer stops loading and allows
        // another page.
        if (collectionList.isEmpty()) {
            smartRefresh.finishLoadMoreWithNoMoreData()
        } else {
            smartRefresh.finishLoadMore()
        }
    }

    override fun cancelSuccess() {
        mCollectAdapter.remove(cancelPostion)
        // The size is read after remove, so deleting the last row switches the screen to the empty
        // view.
        if (mCollectionList.size == 0) {
            showEmpty("")
        }
    }

    override fun refreshError() {
        // Passing false ends the refresh in its failed state.
        smartRefresh.finishRefresh(false)
    }

    override fun loadMoreError() {
        smartRefresh.finishLoadMore(false)
    }

    companion object {
        @JvmStatic
        fun lunch(mContext: Context) {
            val intent = Intent(mContext, CollectionActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
