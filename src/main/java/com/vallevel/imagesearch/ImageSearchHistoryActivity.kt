/*
 * Shows the stored image-search history as a vertical list, with an empty view when there is none,
 * and a toolbar delete button that asks for confirmation before clearing the store. onCreate must
 * set tv_title first, then load the data, then build the views. This order matters because
 * initToolBar writes to tv_title and the adapter is built on searchList, which
 * getImageHistoryListData fills in place.
 */
package com.vallevel.imagesearch

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.imagesearch.adapter.ImageSearchHistoryContentAdapter
import com.vallevel.imagesearch.model.ImageSerchDataBean
import com.vallevel.imagesearch.utils.ImageStorageUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

class ImageSearchHistoryActivity : AppCompatActivity() {
    private var contentAdapter: ImageSearchHistoryContentAdapter? = null
    private lateinit var tv_title: TextView
    /**
     * Created once for the activity and never reassigned; each load refills it in place with clear
     * and addAll.
     */
    private val searchList: MutableList<ImageSerchDataBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.darkMode(this, false)
        setContentView(R.layout.ac_image_search_history)
        tv_title = findViewById(R.id.tv_title)
        getImageHistoryListData()
        initViews()
    }

    fun initViews() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.toolbar))
        initToolBar(findViewById(R.id.toolbar), true, "历史记录")
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        contentAdapter = ImageSearchHistoryContentAdapter(this, searchList)
        contentAdapter!!.bindToRecyclerView(findViewById(R.id.rv))
        // The dialog's positive button carries the cancel text and its negative button carries the
        // delete action; only the delete button gets a listener here.
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener { view ->  //提示用户是否删除
            TKCommonDialog.Builder(this@ImageSearchHistoryActivity).setTitle("提示").setContent("是否删除历史？")
                    .setPositiveText("取消").setNegativeButton("删除", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            // Delete clears the stored history, then shows the empty view and
                            // hides the list.
                            ImageStorageUtil.getInstance().cleanImageSearchHistoryData()
                            findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                        }
                    }).create().show()
        }
    }

    fun getImageHistoryListData() {
        searchList.clear()
        val data = ImageStorageUtil.getInstance().imageSearchHistoryData
        searchList.addAll(data)
        // The store is read a second time only to build this log message.
        LogUtils.e("保存数据" + ImageStorageUtil.getInstance().imageSearchHistoryData.toString())
        // Visibility follows the freshly loaded list, so an empty store shows the empty view and
        // hides the list.
        if (searchList.isEmpty()) {
            findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
        } else {
            findViewById<View>(R.id.empty_view).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
        }
    }


    /**
     * 初始化toolbar
     */
    protected fun initToolBar(toolbar: Toolbar?, homeAsUpEnabled: Boolean, title: String) {
        if (toolbar == null) {
            // A null toolbar fails here at once instead of later inside setSupportActionBar.
            throw NullPointerException("please init toolbar")
        }
        tv_title.text = title
        // The toolbar's own title is blanked because the title is shown in tv_title instead.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
            if (homeAsUpEnabled) {
                // Back navigation reports RESULT_OK. On API 21 and up, the activity finishes after
                // reversing its transition; below that, it finishes immediately.
                toolbar.setNavigationOnClickListener {
                    setResult(RESULT_OK)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition()
                    } else {
                        finish()
                    }
                }
            }
        }
    }
}
