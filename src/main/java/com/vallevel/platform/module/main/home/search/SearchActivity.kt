/*
 * Search screen that shows saved history and hot keywords as wrapping chips, suggests entries
 * while the user types, and then either opens a result screen or hands the chosen keyword back to
 * the caller. onCreate runs initViews first, because the lateinit adapters must exist before
 * initViewModel's observers and getData use them. The hot list is first filled from the Hawk cache
 * and later replaced by the view model's result. getHisList rebuilds historyList in place, and
 * that list is both the chip adapter's data and what the click handler indexes into. The type
 * extra picks between navigating and returning an activity result.
 */
package com.vallevel.platform.module.main.home.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.orhanobut.hawk.Hawk
import com.vallevel.platform.Content
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.adapter.search.SearchAdapter
import com.vallevel.platform.adapter.search.SearchEntryAdapter
import com.vallevel.platform.bean.main.category.ProductKeyBean
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.HotTitleBean
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.bean.main.home.SearchEntryInfo
import com.vallevel.platform.bean.main.home.SearchTitleBean
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.dialog.MessageAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_search.*
import java.util.concurrent.TimeUnit

/**
 * Search activity whose behaviour depends on the launch type; see PRODUCT_SEARCH_TYPE and
 * PRODUCT_SELF_SEARCH_TYPE.
 */
class SearchActivity : TkAppActivity() {
    companion object {

        /**
         * Starts the screen for a result under requestCode, with a keyword that onResume writes
         * into the input field on every resume.
         */
        @JvmStatic
        fun lunch(activity: Activity, type: Int, searchValue: String = "") {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(SEARCH_VALUE, searchValue)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * Like lunch, but the string is shown as the field hint in onResume, and searchMethod
         * searches for it when the user submits an empty field.
         */
        @JvmStatic
        fun lunchHint(activity: Activity, type: Int, searchHintValue: String = "") {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(SEARCH_HINT_VALUE, searchHintValue)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        /**
         * Sends no type extra, so type stays PRODUCT_SEARCH_TYPE and no result is expected; the
         * cast throws if context is not an Activity.
         */
        fun lunch(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }

        /**
         * Extra keys are prefixed with the app package name, so they cannot collide with extras
         * from other apps.
         */
        val SEARCH_VALUE = AppUtils.getAppPackageName() + ".search.value"
        val SEARCH_HINT_VALUE = AppUtils.getAppPackageName() + ".search.hint"
        @JvmField
        val SEARCH_DATA = AppUtils.getAppPackageName() + ".SEARCH_DATA"
        /**
         * Request code shared by both lunch variants; callers match it in onActivityResult to read
         * SEARCH_DATA.
         */
        const val requestCode = 10020
        /**
         * searchMethod navigates only when type equals 0, while chip clicks navigate for any type
         * other than PRODUCT_SELF_SEARCH_TYPE.
         */
        const val PRODUCT_SEARCH_TYPE = 0
        const val PRODUCT_SELF_SEARCH_TYPE = 1
        /**
         * Cap on saved history: with 20 stored keywords, a new search keeps the newest 20 and
         * drops the oldest.
         */
        const val maxHisKeySize = 20
    }

    /**
     * Read once from the intent in initViews; onNewIntent does not refresh it.
     */
    private var type = 0


    private lateinit var mFlexboxLayoutManager: FlexboxLayoutManager
    lateinit var mSearchAdapter: SearchAdapter
    private lateinit var mSearchEntryAdapter: SearchEntryAdapter
    /**
     * Backing list of mSearchAdapter: hot title, hot items, search title, then history, in that
     * order.
     */
    private val historyList: MutableList<BaseSearch> = mutableListOf()
    /**
     * Scratch copy of the persisted history, refilled on every getHisList call.
     */
    private val searchList: MutableList<BaseSearch> = mutableListOf()
    /**
     * Hot keywords, taken from the Hawk cache at start and replaced by loadHotSearch.
     */
    private val hotList: MutableList<HotSearchBean> = mutableListOf()
    /**
     * Backing list of mSearchEntryAdapter; it is cleared and refilled on every suggestion result.
     */
    private val searchEntryData: MutableList<SearchEntryInfo> = mutableListOf()
    /**
     * Held so onDestroy can stop the text-change stream.
     */
    private var textChangeDisposable: Disposable? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
        initViewModel()
        getData()
    }

    /**
     * setIntent makes onResume, which runs after this, read the new extras; type is still the
     * value read in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun initViewModel() {
        viewModel.hotDataLiveData.observe(this, Observer {
            loadHotSearch(it)
        })
        // When the suggestion result is empty, the list stays visible only while the field has
        // text; for example, typing "abc" with no matches keeps it shown.
        viewModel.searchEntryLiveData.observe(this, Observer {
            searchEntryData.clear()
            if (it.isEmpty()) {
                if (edt_search_capture.text.toString().isNotEmpty()) {
                    recyclerEntry.visibility = View.VISIBLE
                } else {
                    recyclerEntry.visibility = View.GONE
                }
            } else {
                recyclerEntry.visibility = View.VISIBLE
            }
            searchEntryData.addAll(it)
            mSearchEntryAdapter.setNewData(searchEntryData)
        })
        // Debounces typing by 300 ms. skip(1) drops the current text that the stream emits on
        // subscribe, and observeOn returns to the main thread, since debounce emits on another
        // scheduler. Text that arrives while the screen is not RESUMED is ignored.
        textChangeDisposable = RxTextView.textChanges(edt_search_capture).debounce(300,TimeUnit.MILLISECONDS).skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                LogUtils.d(it.toString())
                if (Lifecycle.State.RESUMED == this@SearchActivity.lifecycle.currentState) {
                    mSearchEntryAdapter.setEntryValue(it.toString())
                    viewModel.searchEntry(it.toString())
                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Shows history, and any cached hot items, at once; the fresh hot list arrives later through
     * hotDataLiveData.
     */
    private fun getData() {
        mSearchAdapter.setNewData(getHisList())
        viewModel.getHotSearchData()
    }

    private fun initViews() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, top_view)
        type = intent.getIntExtra("type", PRODUCT_SEARCH_TYPE)
        // Cache written by loadHotSearch on an earlier visit; it is skipped when nothing is
        // stored.
        if (Hawk.get<Any>(Content.HOT_SEARCH_KEY) != null) {
            hotList.addAll(Hawk.get(Content.HOT_SEARCH_KEY))
        }
        recyclerEntry.layoutManager = LinearLayoutManager(this)
        mSearchEntryAdapter = SearchEntryAdapter(searchEntryData)
        mSearchEntryAdapter.bindToRecyclerView(recyclerEntry)
        recyclerEntry.addItemDecoration(DividerLine.getDefaultLine())
        // The insert icon only copies the text into the field, which sets off a debounced
        // suggestion refresh. Tapping the row saves history and routes on info.type: 1 opens a
        // shop, 2 opens product detail, and anything else opens the product list. This happens
        // whatever the screen's type.
        mSearchEntryAdapter.setOnItemChildClickListener { adapter, view, position ->
            val info = searchEntryData[position]
            if (view.id == R.id.ivInsertEntry) {
                edt_search_capture.setText(info.text)
                edt_search_capture.setSelection(info.text.length)

            } else if (view.id == R.id.llSearchEntry) {
                setHistoryData(info.text)
                if (info.type == 1){
                    ShopActivity.lunch(this,info.stationed_user_id.toLong())
                }else if (info.type == 2){
                    IntentUtil.lunchProductDetail(this,info.sale_product_id)
                }else{
                    ProductListActivity.lunch(this, info.text, "", null, true)
                }
            }
        }
        btn_image_search.setOnClickListener {
            NavHelper.navToImageSearch(this)
        }
        mSearchAdapter = SearchAdapter(historyList)
        mSearchAdapter.bindToRecyclerView(recycler)
        mFlexboxLayoutManager = FlexboxLayoutManager(this)
        mFlexboxLayoutManager.flexWrap = FlexWrap.WRAP
        recycler.layoutManager = mFlexboxLayoutManager
        recycler.itemAnimator = DefaultItemAnimator()
        // Clearing asks for confirmation first; after the stored history is wiped, the list is
        // rebuilt, so the hot section stays.
        mSearchAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                //删除历史数据
                R.id.tv_item_clean_his -> {
                    MessageAlertDialog.Builder(this)
                        .setMessage("确认删除全部历史记录吗？")
                        .setCancelButton(
                            "取消",
                            MessageAlertDialog.OnMessageClickListener { dialog ->
                                dialog.dismiss()
                            })
                        .setConfirmButton("确定", MessageAlertDialog.OnMessageClickListener {
                            it.dismiss()
                            CommonUtil.getInstance().cleanSearchHistoryData()
                            mSearchAdapter.setNewData(getHisList())
                        }).create().show()
                }
            }
        }
        // Title rows are neither SearchBean nor HotSearchBean, so clicks on them do nothing; the
        // size check guards against positions beyond the current list.
        mSearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < historyList.size) {
                val item = historyList[position]
                if (item is SearchBean) {
                    // In navigating mode the activity stays open beneath the product list, with
                    // the field showing the tapped keyword.
                    if (type != PRODUCT_SELF_SEARCH_TYPE) {
                        edt_search_capture.setText(item.itemValue)
                        edt_search_capture.text?.let {
                            edt_search_capture.setSelection(it.length)
                        }
                        ProductListActivity.lunch(
                            this@SearchActivity,
                            item.itemValue, "", null, true
                        )
                    } else {
                        val intent = Intent()
                        intent.putExtra(SEARCH_DATA, item.itemValue)
                        setResult(Activity.RESULT_OK, intent)
                        onFinish()
                    }
                } else if (item is HotSearchBean) {
                    if (type != PRODUCT_SELF_SEARCH_TYPE) {
                        // Hot items carry paramsJson; the parsed ProductKeyBean supplies the
                        // keyword and the sort passed on with it.
                        val bean =
                            GsonUtil.getInstance().fromJson(
                                item.paramsJson,
                                ProductKeyBean::class.java
                            )
                        ProductListActivity.lunch(
                            this@SearchActivity,
                            bean.keyword, bean.sort, item.paramsJson, true
                        )
                    } else {
                        // In self mode the caller receives the keyword plus the raw params JSON
                        // and sort under ProductListActivity's keys.
                        val intent = Intent()
                        val bean =
                            GsonUtil.getInstance().fromJson(
                                item.paramsJson,
                                ProductKeyBean::class.java
                            )
                        intent.putExtra(SEARCH_DATA, bean.keyword)
                        intent.putExtra(ProductListActivity.PARAMS_JSON, item.paramsJson)
                        intent.putExtra(ProductListActivity.SORT_TYPE, bean.sort)
                        setResult(Activity.RESULT_OK, intent)
                        onFinish()
                    }

                }
            }
        }
        // Returns true for every action, so the editor action is always consumed; only the search
        // action submits.
        edt_search_capture.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMethod()
            }
            true
        }
        tv_search.setOnClickListener { this.searchMethod() }
        icv_back.setOnClickListener { this.onFinish() }


    }

    /**
     * Records the typed text, ignoring blanks, before acting. Type 0 refreshes the chips and opens
     * the product list. An empty field falls back to the hint extra, and if that is empty too, it
     * searches for the empty text. Any other type returns the text as the result, even when empty.
     */
    private fun searchMethod() {
        setHistoryData(edt_search_capture.text.toString())
        if (type == PRODUCT_SEARCH_TYPE) {
            mSearchAdapter.setNewData(getHisList())
            if (TextUtils.isEmpty(edt_search_capture.text.toString())) {
                val stringExtra = intent.getStringExtra(SEARCH_HINT_VALUE)
                if (!TextUtils.isEmpty(stringExtra)) {
                    ProductListActivity.lunch(this, stringExtra, "", null, true)
                } else {
                    ProductListActivity.lunch(
                        this,
                        edt_search_capture.text.toString(), "", null, true
                    )
                }
            } else {
                ProductListActivity.lunch(
                    this,
                    edt_search_capture.text.toString(), "", null, true
                )
            }
        } else {
            val intent = Intent()
            intent.putExtra(SEARCH_DATA, edt_search_capture.text.toString())
            setResult(Activity.RESULT_OK, intent)
            onFinish()
        }
    }

    /**
     * Hides the keyboard whenever the screen loses the foreground, including when it opens a
     * result screen.
     */
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(edt_search_capture)
    }

    /**
     * Disposed before super so no debounced event reaches the views during teardown.
     */
    override fun onDestroy() {
        textChangeDisposable?.dispose()
        textChangeDisposable = null
        super.onDestroy()
    }

    /**
     * Every exit path goes through here so the fade matches the one used when opening.
     */
    private fun onFinish() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The keyboard request is posted with a 200 ms delay on the field.
     */
    override fun onResume() {
        super.onResume()
        edt_search_capture.postDelayed(
            { KeyboardUtils.showSoftInput(edt_search_capture) }, 200
        )
        // Runs on every resume, so coming back from the product list resets the field to the
        // launch keyword and overwrites any edits.
        val stringExtra = intent.getStringExtra(SEARCH_VALUE)
        stringExtra?.let {
            edt_search_capture.setText(it)
            edt_search_capture.setSelection(it.length)
        }
        val hintValue = intent.getStringExtra(SEARCH_HINT_VALUE)
        hintValue?.let {
            edt_search_capture.hint = it
        }
    }

    /**
     * 保存搜索历史数据
     *
     * @param keystore 关键词
     */
    private fun setHistoryData(keystore: String) {
        // Blank or whitespace-only input is never stored.
        if (StringUtils.isTrimEmpty(keystore)) {
            return
        }
        // The pattern is the two characters backslash and n, not a real line break.
        val itemValue = keystore.replace("\\n", "")
        // 获取原数据
        val datas =
            CommonUtil.getInstance().searchHistoryData ?: mutableListOf()

            // 将同名的清除
            var i = datas.size
            // Walks backwards so removeAt does not shift unvisited indexes, which drops every
            // duplicate; for example, history [a, b] searched with b becomes [b, a].
            while (--i >= 0) {
                if (datas.get(i).itemValue == itemValue) {
                    datas.removeAt(i)
                }
            }

            // 添加最新一条
            val data = SearchBean()
            data.itemValue = itemValue
            // The newest keyword goes to the front; at 21 entries, subList keeps indexes 0 to 19.
            datas.add(0, data)
            // 最多保留 20 条历史记录
            val saveData = if (datas.size > maxHisKeySize) datas.subList(0, maxHisKeySize) else datas
            // 保存历史记录
            CommonUtil.getInstance().saveSearchHistoryData(saveData)
        }


    /**
     * The hot section appears only when hotList is non-empty, while the search title row is always
     * added. Returns historyList itself, so the adapter keeps the same list instance.
     */
    fun getHisList(): MutableList<BaseSearch> {
        val list: MutableList<BaseSearch> = mutableListOf()
        if (hotList.size > 0) {
            list.add(HotTitleBean())
            list.addAll(hotList)
        }
        list.add(SearchTitleBean())
        searchList.clear()

        searchList.addAll(CommonUtil.getInstance().searchHistoryData)
        list.addAll(searchList)
        historyList.clear()
        historyList.addAll(list)
        return historyList
    }

    /**
     * A non-empty result is cached and the chips are fully rebuilt. An empty result clears the
     * cache and removes entries with itemType 3 or 4 in place. Walking down leaves positionStart
     * at the lowest removed index and j as the count; for example, removing indexes 2, 1 and 0
     * notifies a range starting at 0 with length 3.
     */
    private fun loadHotSearch(hotSearchList: List<HotSearchBean>) {
        if (hotSearchList.isNotEmpty()) {
            Hawk.put(Content.HOT_SEARCH_KEY, hotSearchList)
            hotList.clear()
            hotList.addAll(hotSearchList)
            mSearchAdapter.setNewData(getHisList())
        } else {
            Hawk.put(Content.HOT_SEARCH_KEY, null)
            hotList.clear()
            var positionStart = -1
            var j = 0
            var i = historyList.size - 1
            while (i >= 0) {
                if (historyList[i].itemType == 4 || historyList[i].itemType == 3) {
                    positionStart = i
                    historyList.removeAt(i)
                    j++
                }
                i--
            }
            if (positionStart != -1) {
                mSearchAdapter.notifyItemRangeRemoved(positionStart, j)
            }
        }
    }

    /**
     * Layout used by onCreate; the synthetic view properties come from this layout.
     */
    @LayoutRes
    private fun attachLayoutRes(): Int {
        return R.layout.activity_search
    }
}
