/*
 * Shows the signed-in user's return and refund applications of one type as one-line text rows, and
 * opens a row's detail screen when it is tapped. onCreate sets up the toolbar, the empty/error
 * text and an initially empty adapter. onResume requests the first page and refills both the bean
 * list and the adapter's row strings together, so a row's position also indexes its bean. Requests
 * are collected in one CompositeDisposable that onDestroy clears, and callers come in through
 * lunch, which passes the type as an extra.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.refund.ReturnRefundListBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.AppActivity

import io.reactivex.disposables.CompositeDisposable

/**
 * 退换/售后: the user's after-sales applications (/return_refunds/list, the type the caller gives:
 * 0 all), read again each time the screen shows; a tap opens the application's detail.
 */
class ReturnRefundManagerActivity : AppActivity() {

    /**
     * Every request's subscription is added here, so onDestroy can dispose all of them at once.
     */
    private val disposables = CompositeDisposable()
    private val model = BaseModel()
    /**
     * The beans behind the rows, in the same order as the adapter's strings.
     */
    private val applications = ArrayList<ReturnRefundListBean>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var emptyTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_refund_manager)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.me_return_refund_title)
        toolbar.setNavigationOnClickListener { finish() }
        emptyTv = findViewById(R.id.tv_return_refund_empty)
        val listView = findViewById<ListView>(R.id.lv_return_refund)
        // The backing list must be a mutable ArrayList: ArrayAdapter.clear and addAll throw
        // UnsupportedOperationException on a fixed-size list.
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        // position indexes applications directly, which holds because onResume refills it and the
        // adapter from the same list.
        listView.setOnItemClickListener { _, _, position, _ ->
            ExchangeDetailActivity.lunch(this, applications[position].return_number)
        }
    }

    override fun onResume() {
        super.onResume()
        val params = HashMap<String, Any>()
        // Falls back to 0 when the extra is missing.
        params["type"] = intent.getIntExtra(KEY_TYPE, 0)
        // Only page 1 is requested, so at most PAGE_SIZE (20) applications are listed.
        params["index"] = 1
        params["pageSize"] = PAGE_SIZE
        disposables.add(
            RetrofitUtil.getDefault().get_return_refunds(model.getParams(params))
                .compose(RxResultCompat.handleBaseListResult(ReturnRefundListBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ list ->
                    applications.clear()
                    applications.addAll(list)
                    // Clearing first keeps rows from doubling when onResume runs again.
                    adapter.clear()
                    adapter.addAll(list.map {
                        // Fills the row format with return number, product name, refund amount and
                        // state name, in that order.
                        getString(R.string.me_return_refund_row, it.return_number, it.product_name, it.refund_amount, it.return_state_name)
                    })
                    // Resets the text, since an earlier failure may have left an error message in
                    // it.
                    emptyTv.text = getString(R.string.me_return_refund_empty)
                    emptyTv.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }, { e ->
                    emptyTv.text = e.message ?: getString(R.string.me_load_failed)
                    emptyTv.visibility = View.VISIBLE
                })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val KEY_TYPE = "com.vallevel.platform.v2.ui.returnrefund.type"
        const val PAGE_SIZE = 20

        @JvmStatic
        fun lunch(context: Context, type: Int) {
            val intent = Intent(context, ReturnRefundManagerActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }
}
