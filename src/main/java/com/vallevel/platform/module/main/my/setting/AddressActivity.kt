/*
 * Shows the user's delivery addresses in a one-page ViewPager and, in selection mode, returns a
 * picked AddressBean to the screen that launched it. The companion `lunch` overloads start it for
 * a result with the "canselector", "position" and optional "addressId" extras, which initViews
 * reads with defaults false, 0 and 0. A picked address comes back on one of two paths: a Consumer
 * registered through the presenter's registerRxBus in initViews (and unregistered in onDestroy),
 * or onActivityResult after a new address is added. Both paths put the bean under "address", set
 * RESULT_OK and finish.
 */
package com.vallevel.platform.module.main.my.setting

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.vallevel.platform.R
import com.vallevel.platform.adapter.BaseFragmentAdapter
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.setting.contract.AddressAcContract
import com.vallevel.platform.module.main.my.setting.presenter.AddressAcPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : BaseActivity<AddressAcContract.Presenter>(), Toolbar.OnMenuItemClickListener {

    // Set only from the "canselector" extra. It is handed to the fragment and gates the
    // add-then-select return in onActivityResult.
    private var canSelector: Boolean = false

    override fun createPresenter(): AddressAcContract.Presenter = AddressAcPresenterImpl(this)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        // Key spelling must match the extras put by the `lunch` overloads, or the default false is
        // read.
        canSelector = intent.getBooleanExtra("canselector", false)
        // The adapter holds a single fragment, so 0 is the only index that has a page.
        val position = intent.getIntExtra("position",0)
        // Stays 0 when launched through either overload that does not put "addressId".
        val addressId = intent.getIntExtra("addressId",0)
        initToolBar(toolbar, true, "管理收货地址")
        // Routes toolbar item clicks to onMenuItemClick below.
        toolbar?.setOnMenuItemClickListener(this)
        val title = mutableListOf<String>()
        title.add(resources.getString(R.string.address_receiving))
        val fragmentList = mutableListOf<Fragment>()
        fragmentList.add(AddressFragment.newInstance(1, canSelector,addressId))
        // The title and fragment lists are paired by index, each with exactly one entry.
        mAddressVp.adapter = BaseFragmentAdapter(supportFragmentManager, fragmentList, title)
        mAddressVp.currentItem = position
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)

        // Runs after the pager is set up; onDestroy undoes this registration.
        initRxBus()
    }

    private fun initRxBus() {
        mPresenter.registerRxBus(AddressBean::class.java, object : Consumer<AddressBean> {
                override fun accept(bean: AddressBean) {
                    // An address is returned only when is_exist is 0; any other value keeps the
                    // screen open and shows a prompt to edit the address again.
                    if(bean.is_exist == 0){
                        val intent = Intent()
                        intent.putExtra("address", bean)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }else{
                        showMessage("请先重新编辑地址信息")
                    }
                }
            })
    }

    override fun getData() {}

    override fun attachLayoutRes(): Int = R.layout.activity_address

    override fun onDestroy() {
        // Undoes the registration made in initRxBus.
        mPresenter.unregisterRxBus()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 添加一个地址要马上选择
        if (canSelector && requestCode == 10092 && resultCode == Activity.RESULT_OK) {

            val intent = Intent()
            // The new address arrives under "data" and is re-put under "address", the key the
            // RxBus path also uses, so the caller reads one key for both paths.
            intent.putExtra("address", data!!.getParcelableExtra<AddressBean>("data"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {

        /**
         * All three `lunch` overloads start the activity with this code, so callers match on it in
         * their own onActivityResult.
         */
        const val ADDRESS_REQUEST_CODE = 10002

        /**
         * Started from the fragment, so the result is delivered to that fragment rather than to
         * its activity.
         */
        @JvmStatic
        fun lunch(fragment: Fragment, canSelector: Boolean, position:Int) {
            val intent = Intent(fragment.context, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position",position)
            fragment.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }

        @JvmStatic
        fun lunch(activity: Activity, canSelector: Boolean, position:Int) {
            val intent = Intent(activity, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position",position)
            activity.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }
        /**
         * The only overload that puts "addressId", which is passed on to
         * AddressFragment.newInstance.
         */
        @JvmStatic
        fun lunch(activity: Activity, canSelector: Boolean, position:Int,addressID:Int) {
            val intent = Intent(activity, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position",position)
            intent.putExtra("addressId",addressID)
            activity.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_search) {

            AddressSearchActivity.lunch(this)

        }
        // Returns false for every item, including the search item handled above.
        return false
    }

}
