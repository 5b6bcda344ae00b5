/*
 * Runs the search through AddressModelImpl directly; the presenter is used only to hold the
 * request's disposable. Each result replaces the contents of addressList, which the adapter shows.
 * Tapping a row's user info posts its AddressBean on RxBus and closes this screen, and the edit
 * icon opens NewAddressActivity for that address and its type. When a result comes back with
 * request code 10001 and RESULT_OK, the keyword still in the box is searched again.
 */
package com.vallevel.platform.module.main.my.setting

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.setting.AddressAdapter
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.setting.contract.AddressAcContract
import com.vallevel.platform.module.main.my.setting.model.AddressModelImpl
import com.vallevel.platform.module.main.my.setting.presenter.AddressAcPresenterImpl
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber

/**
 * Searches the address book (both kinds) by receiver, phone or address. Tapping an address posts
 * it on the bus, as the address lists do, so that the address screen that opened this one can
 * hand it back to its caller; the pencil opens the address for editing.
 */
class AddressSearchActivity : BaseActivity<AddressAcContract.Presenter>() {

    private val model = AddressModelImpl()
    /**
     * addressList is the adapter's backing list; it is cleared and refilled in place on each
     * result, so positions from click callbacks index it directly.
     */
    private val addressList = mutableListOf<AddressBean>()
    private lateinit var addressAdapter: AddressAdapter

    override fun createPresenter(): AddressAcContract.Presenter = AddressAcPresenterImpl(this as IBaseView)

    override fun attachLayoutRes(): Int = R.layout.tk_activity_address_search

    override fun initViews() {
        initToolBar(toolbar, true, "搜索地址")
        addressAdapter = AddressAdapter(addressList)
        addressAdapter.setSearch(true)
        val recycler = findViewById<RecyclerView>(R.id.rv_address_search)
        recycler.layoutManager = LinearLayoutManager(this)
        addressAdapter.bindToRecyclerView(recycler)
        addressAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            if (position !in addressList.indices) return@OnItemChildClickListener
            val bean = addressList[position]
            when (view.id) {
                R.id.rl_user_info -> {
                    RxBus.getIntanceBus().post(bean)
                    finish()
                }
                R.id.iv_edit -> NewAddressActivity.lunch(this, NewAddressActivity.ADDRESS_EDIT, bean, bean.address_type)
            }
        }
        val searchEdt = findViewById<EditText>(R.id.edt_address_search)
        searchEdt.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(searchEdt.text.toString())
                true
            } else {
                false
            }
        }
        findViewById<TextView>(R.id.tv_address_search).setOnClickListener { search(searchEdt.text.toString()) }
    }

    override fun getData() {}

    private fun search(keyword: String) {
        // A blank keyword shows a prompt and sends nothing; any other keyword is trimmed before
        // sending, so "  138 " is searched as "138".
        if (keyword.isBlank()) {
            showMessage("请输入搜索内容")
            return
        }
        // The request is made outside the presenter, but its disposable is handed to the
        // presenter's addDisposable so the presenter can still cancel it.
        model.searchAddressList(keyword.trim())
            .compose(bindToLife())
            .doOnSubscribe { mPresenter.addDisposable(it) }
            .subscribe(object : MySubscriber<List<AddressBean>>() {
                override fun _onNext(list: List<AddressBean>) {
                    addressList.clear()
                    addressList.addAll(list)
                    addressAdapter.setNewData(addressList)
                    // An empty result shows the no-address layout inside the list.
                    if (addressList.isEmpty()) {
                        addressAdapter.setEmptyView(R.layout.empty_no_address_layout, findViewById(R.id.rv_address_search))
                    }
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    showMessage(responseThrowable.message)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An address was edited or deleted: search again so the list shows it as stored.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            val keyword = findViewById<EditText>(R.id.edt_address_search).text.toString()
            // If the box has been cleared since the last search, nothing is sent and the old
            // results stay on screen.
            if (keyword.isNotBlank()) search(keyword)
        }
    }

    companion object {
        @JvmStatic
        fun lunch(activity: Activity) {
            activity.startActivity(Intent(activity, AddressSearchActivity::class.java))
        }
    }
}
