/*
 * Collects invoice details for one order item and returns them to the calling screen as an
 * EventBus InvoiceMessageEvent tagged with the "position" extra. lunch packs the position and a
 * serializable detail bean into the Intent. onCreate reads them, initViews wires the address
 * picker and buttons, and initData prefills the fields from the bean's selectInvoiceBean. Save
 * checks three required fields, builds a new OrderInvoiceBean and passes it to the view model.
 * Only when its liveData emits true is the event posted and the screen closed, while cancel posts
 * the event with a null bean.
 */
package com.vallevel.platform.module.confirmorder.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.NewConfirmOrderServiceBean
import com.vallevel.platform.bean.confirmorder.OrderInvoiceBean
import com.vallevel.platform.module.confirmorder.v2.model.CheckInvoiceModel
import com.vallevel.platform.module.sku.event.InvoiceMessageEvent
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.widgets.dialog.AddressDialog

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class IssuedInvoiceActivity : TkAppActivity() {
    private var province_name = ""
    private var city_name = ""
    private var county_name = ""
    /**
     * Set only from the "invoiceBean" extra. When it is null, initData leaves every field empty.
     */
    private var bean: NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean? = null
    /**
     * Assigned either by initData from the incoming bean or by the save handler just before
     * checkInvoiceMessage. The liveData observer reads it, so it must be assigned before the view
     * model reports success.
     */
    private lateinit var orderInvoiceBean: OrderInvoiceBean
    private var mAddressDialog: AddressDialog? = null
    /**
     * The ids stay 0, and the names stay empty, until the address dialog or a prefilled bean sets
     * them. Saving without picking an address therefore sends zeros and empty names.
     */
    private var province_id = 0
    private var city_id = 0
    private var county_id = 0
    private val viewModel by lazy {
        ViewModelProvider(this).get(CheckInvoiceModel::class.java)
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_issued_invoice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        StatusBarUtil.darkMode(this, true)
        getTitleTv()?.setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<View>(R.id.toolbar)?.let {
            StatusBarUtil.setPaddingSmart(this, it)
            findViewById<View>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            initToolBar(it as Toolbar, true, "代开发票")
        }
        // A false value does nothing, which leaves the user on the screen to correct the input.
        viewModel.liveData.observe(this, Observer {
            if (it) {
                // The position falls back to -1 when the launcher supplied none.
                EventBus.getDefault().post(InvoiceMessageEvent(orderInvoiceBean, intent.getIntExtra("position", -1)))
                finish()
            }
        })
        // The cast is to a nullable type, so a missing extra yields null rather than an exception.
        bean = intent.getSerializableExtra("invoiceBean") as NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean?
        initViews()
        initData()
    }

    fun initViews() {
        mAddressDialog = AddressDialog(this)
        // The listener stores both the ids and the names so the save handler can copy them into
        // the bean. The !! on each name throws if the dialog hands back null.
        mAddressDialog!!.setOnCitySelectorListener(object : AddressDialog.OnCitySelectorListener {
            override fun onCitySelector(
                province: String?,
                city: String?,
                county: String?,
                id_1: Int,
                id_2: Int,
                id_3: Int
            ) {
                LogUtils.d("provice: $province:$id_1   city:  $city:$id_2  county  :$county:$id_3")
                province_id = id_1
                city_id = id_2
                county_id = id_3
                province_name = province!!
                city_name = city!!
                county_name = county!!
                loadReceivingData(province, city, county)
            }
        })
        findViewById<RelativeLayout>(R.id.rl_detail_location).setOnClickListener {
            mAddressDialog!!.show()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            if (checkInputComplete()) {
                // A new bean is built on each save, so any field of a prefilled bean that is not
                // set below is not carried over.
                orderInvoiceBean = OrderInvoiceBean()
                orderInvoiceBean.invoice_title = findViewById<EditText>(R.id.edt_invoice_title).text.toString()
                orderInvoiceBean.tax_number = findViewById<EditText>(R.id.edt_tax_number).text.toString()
                orderInvoiceBean.contact_name = findViewById<EditText>(R.id.edt_contact_name).text.toString()
                orderInvoiceBean.address_province_id = province_id
                orderInvoiceBean.address_city_id = city_id
                orderInvoiceBean.address_county_id = county_id
                orderInvoiceBean.address_province_name = province_name
                orderInvoiceBean.address_city_name = city_name
                orderInvoiceBean.address_county_name = county_name
                orderInvoiceBean.address_details = findViewById<EditText>(R.id.edt_address_detail).text.toString()
                orderInvoiceBean.email = findViewById<EditText>(R.id.edt_email).text.toString()
                viewModel.checkInvoiceMessage(orderInvoiceBean)
            }
        }

        findViewById<Button>(R.id.btn_canel).setOnClickListener {
            EventBus.getDefault().post(InvoiceMessageEvent(null, intent.getIntExtra("position", -1)))
            finish()
        }
    }

    fun initData() {
        bean?.let {
            // If the detail bean exists but has no selected invoice, return@let skips all
            // prefilling and orderInvoiceBean stays unassigned.
            orderInvoiceBean = bean?.selectInvoiceBean ?: return@let
            findViewById<EditText>(R.id.edt_invoice_title).setText(orderInvoiceBean.invoice_title)
            findViewById<EditText>(R.id.edt_tax_number).setText(orderInvoiceBean.tax_number)
            findViewById<EditText>(R.id.edt_contact_name).setText(orderInvoiceBean.contact_name)
            findViewById<EditText>(R.id.edt_email).setText(orderInvoiceBean.email)
            findViewById<EditText>(R.id.edt_address_detail).setText(orderInvoiceBean.address_details)
            province_id = orderInvoiceBean.address_province_id
            city_id = orderInvoiceBean.address_city_id
            county_id = orderInvoiceBean.address_county_id
            province_name = orderInvoiceBean.address_province_name
            city_name = orderInvoiceBean.address_city_name
            county_name = orderInvoiceBean.address_county_name
            loadReceivingData(
                orderInvoiceBean.address_province_name,
                orderInvoiceBean.address_city_name,
                orderInvoiceBean.address_county_name
            )
        }
    }

    /**
     * Checks the title, then the tax number, then the email, and stops at the first empty one with
     * a toast. Contact name and address are not required.
     */
    fun checkInputComplete(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edt_invoice_title).text)) {
            ToastUtils.showShort("请输入发票抬头")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edt_tax_number).text)) {
            ToastUtils.showShort("请输入纳税人识别号")
            return false
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edt_email).text)) {
            ToastUtils.showShort("请输入电子邮箱")
            return false
        }
        return true
    }

    /**
     * The parameters shadow the fields with the same names. Only the label is updated, not the
     * stored address fields.
     */
    fun loadReceivingData(
        province_name: String?,
        city_name: String?,
        county_name: String?
    ) {
        // Sets the label's text colour to color333 once an address is shown.
        findViewById<TextView>(R.id.tv_address_province).setTextColor(ContextCompat.getColor(this, R.color.color333))
        findViewById<TextView>(R.id.tv_address_province).text = getString(
            R.string.address_province_string,
            province_name,
            city_name,
            county_name
        )
    }

    companion object {
        /**
         * The position passed here is sent back in every InvoiceMessageEvent so the receiver can
         * match the result to its item.
         */
        fun lunch(
            context: Context,
            position: Int,
            bean: NewConfirmOrderServiceBean.NewConfirmOrderServiceDetailBean?
        ) {
            val intent = Intent()
            intent.setClass(context, IssuedInvoiceActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("invoiceBean", bean as Serializable?)
            context.startActivity(intent)
        }
    }
}
