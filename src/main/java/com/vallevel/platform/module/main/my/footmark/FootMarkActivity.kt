/*
 * Lists the products the user has viewed and opens one on tap. onCreate sets up a plain-text
 * ArrayAdapter and runs one request for page 1. A result fills two parallel lists, footMarks with
 * the beans and the adapter with one formatted row per bean, so a tapped position finds its bean
 * at the same index. The request is held in a CompositeDisposable that onDestroy clears.
 */
package com.vallevel.platform.module.main.my.footmark

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.FootMarkBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.ui.AppActivity

import io.reactivex.disposables.CompositeDisposable

/**
 * 我的足迹: the products the user has looked at, latest first (/user_info/product_track, one page of
 * [PAGE_SIZE]); a tap opens the product.
 */
class FootMarkActivity : AppActivity() {

    private val disposables = CompositeDisposable()
    private val model = BaseModel()
    /**
     * Holds the beans in the same order as the adapter's rows. The click listener indexes into it
     * by position, so both lists are refilled together.
     */
    private val footMarks = ArrayList<FootMarkBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_foot_mark)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.me_foot_mark_title)
        toolbar.setNavigationOnClickListener { finish() }
        val listView = findViewById<ListView>(R.id.lv_foot_mark)
        val emptyTv = findViewById<TextView>(R.id.tv_foot_mark_empty)
        // Each row is a plain string built from a bean's name and price through me_foot_mark_row.
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ArrayList())
        listView.adapter = adapter
        // The position indexes footMarks directly; rows exist only after a successful load has
        // filled both lists, so a tapped position always has a bean.
        listView.setOnItemClickListener { _, _, position, _ ->
            IntentUtil.lunchProductDetail(this, footMarks[position].product_itemnumber, footMarks[position].image_url)
        }
        // The empty view doubles as the loading and error display until a result arrives.
        emptyTv.text = getString(R.string.me_loading)
        val params = HashMap<String, Any>()
        // Only page 1 with PAGE_SIZE rows is asked for; no further pages are loaded.
        params["index"] = 1
        params["pageSize"] = PAGE_SIZE
        disposables.add(
            RetrofitUtil.getDefault().getUserFootMark(model.getParams(params))
                .compose(RxResultCompat.handleBaseListResult(FootMarkBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe({ list ->
                    footMarks.clear()
                    // footMarks is cleared before it is refilled, and the adapter likewise, so a
                    // result replaces the list rather than adding to it.
                    footMarks.addAll(list)
                    adapter.clear()
                    adapter.addAll(list.map { getString(R.string.me_foot_mark_row, it.product_name, it.price) })
                    // The empty text is always set but is visible only when the list is empty;
                    // with 3 items it is hidden.
                    emptyTv.text = getString(R.string.me_foot_mark_empty)
                    emptyTv.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                }, { e ->
                    emptyTv.text = e.message ?: getString(R.string.me_load_failed)
                    // On error, the message is shown in the empty view and the list keeps whatever
                    // rows it already had.
                    emptyTv.visibility = View.VISIBLE
                })
        )
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Number of rows asked for in the single request.
         */
        const val PAGE_SIZE = 20

        @JvmStatic
        fun lunch(context: Context) {
            context.startActivity(Intent(context, FootMarkActivity::class.java))
        }
    }
}
