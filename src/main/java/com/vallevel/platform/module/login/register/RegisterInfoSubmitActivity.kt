/*
 * Collects a new user's profile (real name, sex, QQ, company region, detail address and one
 * working group) and submits it through the presenter. The submission also carries the phone, user
 * name and password handed in by the launching intent. initViews wires views and listeners, then
 * getData asks the presenter for working groups, and results come back through the View callbacks
 * loadManagerState, loadRegisterInfo, loadRegisterSuccess and loadRegisterFail. mList holds the
 * group items, and their isSelect flags carry the single group choice, while region ids come from
 * AddressDialog. On success the user is saved and the success screen replaces this one, and going
 * back may ask for confirmation depending on isLoadSuccess.
 */
package com.vallevel.platform.module.login.register

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.register.RegisterAdapter
import com.vallevel.platform.bean.login.RegisterInfoBean
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.WorkingGroupBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract
import com.vallevel.platform.module.login.register.presenter.RegisterFinishPresenterImpl
import com.vallevel.platform.module.login.register.utils.MapResultParser
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.platform.widgets.dialog.AddressDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import com.dorletec.encode.json.JsonUtil
import kotlinx.android.synthetic.main.activity_register_submit.*
import java.util.concurrent.TimeUnit

class RegisterInfoSubmitActivity : BaseActivity<RegisterFinishContract.Presenter>(), RegisterFinishContract.View {



    //地址选择弹窗
    private lateinit var mAddressDialog: AddressDialog




    /**
     * This is the same ArrayList instance the adapter is built on, and both the click handler and
     * loadRegisterInfo walk it to set each item's isSelect flag.
     */
    private var mList = ArrayList<WorkingGroupBean>()
    private var mAdapter = RegisterAdapter(mList)
    //性别
    private lateinit var chooseSex: String

    /**
     * Region ids come from the AddressDialog callback and stay 0 until a region is chosen. They
     * are sent as strings on submit, so 0 becomes "0".
     */
    private var province_id = 0
    private var city_id = 0
    private var county_id = 0
    /**
     * These are filled from loadRegisterInfo or from the map result in onActivityResult, and hold
     * an empty string when their source value is null.
     */
    private var province = ""
    private var city = ""
    private var county = ""
    private var companyLocation = ""
    private var userLatitude = ""
    private var userLongitude = ""

    private var phone = ""
    private var userName = ""
    private var passWord = ""

    /**
     * Decides in onBackPressedSupport whether a confirmation dialog appears. It is true after
     * getData or loadRegisterInfo and false after loadRegisterFail.
     */
    private var isLoadSuccess = false

    override fun attachLayoutRes(): Int {
        return R.layout.activity_register_submit
    }

    override fun initViews() {
        initToolBar(toolbar, true, "加入侣橙")
        // Routes the toolbar arrow through onBackPressedSupport, so it follows the same
        // isLoadSuccess check as that method.
        toolbar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressedSupport()
            }
        })
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)

        // A missing extra is stored as "". They are the ones put by lunch(context, phone,
        // userName, passWord) and are sent unchanged with both submit and skip.
        phone = intent.getStringExtra("phone") ?: ""
        userName = intent.getStringExtra("userName") ?: ""
        passWord = intent.getStringExtra("passWord") ?: ""
        // Default sex, kept until a sex button is tapped or loadRegisterInfo supplies a value.
        chooseSex = "男"
        //注册数据适配器
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        mAdapter.bindToRecyclerView(recyclerView)
        // Single choice: the tapped index becomes the only selected item. For example, tapping
        // position 1 of three items clears items 0 and 2 and marks item 1.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            val size = mList.size
            for (i in 0 until size) {
                mList[i].isSelect = i == position
            }
            mAdapter.notifyDataSetChanged()

        }
        btnMan.setOnClickListener {
            // Stores the button's label text as the sex value sent on submit.
            chooseSex = btnMan.text.toString()
        }
        btnWoman.setOnClickListener {
            chooseSex = btnWoman.text.toString()
        }

        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // does not send two register requests.
        mPresenter.addDisposable(RxView.clicks(btnSubmitAudit).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife()).subscribe {

                    // Proceeds only when inputInfoEmpty returns true, which means every required
                    // field is filled. Otherwise a message has already been shown and nothing is
                    // sent.
                    if (inputInfoEmpty()) {


                        // Holds the type_id of the first selected group, not a list index, and
                        // stays -1 when nothing is selected. For example, items with type_id 3, 5
                        // and 7 with the second one selected give 5.
                        var position = -1
                        run {
                            mList.forEach {
                                if (it.isSelect) {
                                    position = it.type_id
                                    // Leaves the run block, which ends the forEach at the first
                                    // match.
                                    return@run
                                }
                            }
                        }
                        val qq = etQQName.text.toString()
                        val less = etDetailAddress.text.toString()

                        mPresenter.getUserRegister(phone, userName, passWord, etRealName.text.toString(), chooseSex, qq, province_id.toString(), city_id.toString(), county_id.toString(), less, position)

                    }
                })

        // Skip sends only the account fields, with empty strings for every profile field and -1
        // for the group.
        mPresenter.addDisposable(RxView.clicks(btn_skip).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLife()).subscribe { mPresenter.getUserRegister(phone, userName, passWord, "", "", "", "", "", "", "", -1) })

        // mAddressDialog is read only when tapped. By then the assignment below has run, because
        // initViews returns before any click is handled.
        ll_location.setOnClickListener {
            mAddressDialog.show()
        }

        mAddressDialog = AddressDialog(this)
        mAddressDialog.setOnCitySelectorListener(object : AddressDialog.OnCitySelectorListener {
            // Only the ids are kept for submission, while the names go to the label through
            // loadReceivingData.
            override fun onCitySelector(province: String, city: String, county: String, province_id: Int, city_id: Int, county_id: Int) {
                LogUtils.d("provice: $province:$province_id   city:  $city:$city_id  county  :$county:$county_id")
                this@RegisterInfoSubmitActivity.province_id = province_id
                this@RegisterInfoSubmitActivity.city_id = city_id
                this@RegisterInfoSubmitActivity.county_id = county_id
                loadReceivingData(province, city, county)

            }
        })

    }

    /**
     * Switches the label to the filled text color and shows the three names through the
     * address_province_string format.
     */
    fun loadReceivingData(province_name: String, city_name: String, county_name: String) {
        tv_location.setTextColor(ContextCompat.getColor(this, R.color.color333))
        tv_location.text = getString(R.string.address_province_string, province_name, city_name, county_name)
    }


    override fun getData() {
        // Set before the request is made, so going back asks for confirmation unless
        // loadRegisterFail later clears the flag.
        isLoadSuccess = true
        mPresenter.getUserWorkingGroup()
    }


    override fun createPresenter(): RegisterFinishContract.Presenter? {
        return RegisterFinishPresenterImpl(this)
    }


    /**
     * 判断信息录入是否为空
     */
    private fun inputInfoEmpty(): Boolean {
        // Checks the fields in order: name, QQ, location label, then detail address. The first
        // empty one shows its own message and ends the check with false.
        if (TextUtils.isEmpty(etRealName.text)) {
            showMessage("请输入真实姓名")
            return false
        } else if (TextUtils.isEmpty(etQQName.text)) {
            showMessage("请输入QQ号")
            return false
        } else if (TextUtils.isEmpty(tv_location.text)) {
            showMessage("请选择公司地址")
            return false
        } else if (TextUtils.isEmpty(etDetailAddress.text)) {
            showMessage("请输入公司详细地址")
            return false
        } else {
            return true
        }
    }


    /**
     * mList takes the same bean objects that setNewData gives the adapter, so flags set through
     * mList show up after notifyDataSetChanged.
     */
    override fun loadManagerState(beans: List<WorkingGroupBean>) {
        mList.clear()
        mList.addAll(beans)
        mAdapter.setNewData(beans)
    }

    /**
     * The user is stored and push is bound before the success screen opens with the new id, and
     * only then does this screen close.
     */
    override fun loadRegisterSuccess(userBean: UserBean) {
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()

        //清除WebView的Cookies
        WebViewHelper.cleanWebViewCookie(this)
        //提交成功 并且跳转到 完成页面
        RegisterSuccessActivity.lunch(this, userBean.id)
        finish()
    }

    /**
     * Fills the form from saved data. A null sex falls back to "男", and only the button matching
     * "男" or "女" is marked selected.
     */
    override fun loadRegisterInfo(registerInfoBean: RegisterInfoBean) {
        isLoadSuccess = true

        etRealName.setText(registerInfoBean.user_manage_name)
        chooseSex = registerInfoBean.user_manage_sex ?: "男"
        when (registerInfoBean.user_manage_sex) {
            "男" -> {
                btnMan.isSelected = true
            }
            "女" -> {
                btnWoman.isSelected = true
            }
        }
        province = registerInfoBean.company_province_name ?: ""
        city = registerInfoBean.company_city_name ?: ""

        county = registerInfoBean.company_county_name ?: ""


        tv_location.text = registerInfoBean.user_company_location_address
        userLatitude = registerInfoBean.user_latitude ?: ""
        userLongitude = registerInfoBean.user_longitude ?: ""

        // Groups whose type_id equals user_company_type are marked selected and all others
        // cleared, which affects only the items already in mList at this point.
        val typeId = registerInfoBean.user_company_type
        // The detail field is filled from doorplate only when user_company_address_deails is
        // non-empty.
        if (!TextUtils.isEmpty(registerInfoBean.user_company_address_deails)){
            etDetailAddress.setText(registerInfoBean.doorplate)
        }
        mList.forEach {
            it.isSelect = it.type_id == typeId
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun loadRegisterFail() {
        isLoadSuccess = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1000 answered with result code 1000 and carrying data is handled, and
        // every other result is ignored.
        if (requestCode == 1000 && resultCode == 1000 && data != null) {

            val llocationjson = data.getStringExtra("company_location")

            var jsonObject = JsonUtil.decode(llocationjson, JsonObject::class.java)

            // A result that does not decode to a JsonObject leaves every field and the label
            // unchanged.
            if (null != jsonObject) {

                val province = MapResultParser.readProvinceName(jsonObject)

                val city = MapResultParser.readCityName(jsonObject)
                val county = MapResultParser.readAreaName(jsonObject)
                val addressInfo = MapResultParser.readAddressInfo(jsonObject)
                val address = MapResultParser.readAddress(jsonObject)
                // Null parts count as empty, so addressInfo "A" with a null address gives "A".
                companyLocation = (addressInfo ?: "") + (address ?: "")
                this.province = province
                this.city = city ?: ""
                this.county = county ?: ""
                // Missing or empty coordinate extras are stored as empty strings.
                this.userLatitude = if (StringUtils.isEmpty(data.getStringExtra("user_latitude"))) "" else data.getStringExtra("user_latitude")
                this.userLongitude = if (StringUtils.isEmpty(data.getStringExtra("user_longitude"))) "" else data.getStringExtra("user_longitude")

                tv_location.text = companyLocation
            }
        }
    }

    override fun onBackPressedSupport() {

        // With loaded data, leaving needs confirmation through the dialog's negative button, while
        // "取消" just closes the dialog. Otherwise the screen leaves straight away.
        if (isLoadSuccess){
            TKCommonDialog.Builder(this)
                    .setTitle("系统消息")
                    .setContent("返回上一步将中断注册，填写的信息将不会保存，你确定要返回吗？")
                    .setNegativeButton("确定返回", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            // Opens MainActivity through lunchTabFragment with 4 and true, then
                            // closes this screen, exactly as the else branch does.
                            MainActivity.lunchTabFragment(this@RegisterInfoSubmitActivity, 4, true)
                            finish()
                        }
                    })
                    .setPositiveText("取消")
                    .create().show()
        }else{
            MainActivity.lunchTabFragment(this, 4, true)
            finish()
        }
    }

    companion object {
        fun lunch(context: Context, phone: String, userName: String, passWord: String) {
            val intent = Intent(context, RegisterInfoSubmitActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("userName", userName)
            intent.putExtra("passWord", passWord)
            context.startActivity(intent)
        }

        /**
         * Without extras, both submit and skip send empty account fields.
         */
        fun lunch(context: Context) {
            val intent = Intent(context, RegisterInfoSubmitActivity::class.java)
            context.startActivity(intent)
        }


    }

}
