/*
 * Activity screen for adding or editing a receiving address; a presenter does the add, update,
 * delete, load and parse calls and reports back through the view callbacks. The "type" extra picks
 * new or edit mode, and "address_type" picks a normal or ADDRESS_DF address. initViews reads both,
 * fills or clears the form, and sets up the region dialog and the row of platform chips. The
 * region ids live in fields that the dialog, the edited bean or a parse result overwrite, and
 * saveAddress sends them with the form text. Each success callback ends the screen, and add, edit
 * and delete also set RESULT_OK.
 */
package com.vallevel.platform.module.main.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.setting.AddressTypeAdapter;
import com.vallevel.platform.bean.main.my.AddAddressTypeBean;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.my.NewAddressBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.module.main.my.setting.presenter.NewAddressPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.AddressDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.textwatcher.TkNormalTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/*
 * 新增/编辑地址
 * */
public class NewAddressActivity extends BaseActivity<NewAddressContract.Presenter> implements NewAddressContract.View, Toolbar.OnMenuItemClickListener {
    @BindView(R.id.tv_location)
    TextView locationTv;
    @BindView(R.id.edt_name)
    EditText nameEdt;
    @BindView(R.id.edt_phone)
    EditText phoneEdt;
    @BindView(R.id.edt_detail)
    EditText detailEdt;
    @BindView(R.id.edt_add_code)
    EditText codeEdt;
    @BindView(R.id.chx_is_default)
    CheckBox mCheckBox;
    /**
     * Holds the paste-and-parse area: visible in new mode, gone when editing.
     */
    @BindView(R.id.rl_edit_address_message)
    RelativeLayout rl_edit_address_message;
    @BindView(R.id.tv_address_message)
    EditText tv_address_message;
    /**
     * Visible only when the edited address has is_exist equal to 1.
     */
    @BindView(R.id.tv_address_is_exist)
    TextView isExistTv;
    /**
     * Horizontal row of AddAddressTypeBean chips; tapping one sets selectType.
     */
    @BindView(R.id.recy_type)
    RecyclerView recyType;
    /*
     * 0     新增地址
     * 1     编辑地址
     * */
    private int type;
    /**
     * ADDRESS_NEW and ADDRESS_EDIT are values for type, while ADDRESS_DF is compared against
     * address_type, where it hides the default checkbox.
     */
    public static final int ADDRESS_NEW = 0, ADDRESS_EDIT = 1, ADDRESS_DF = 2;
    /**
     * Default for address_type when the extra is missing; any other value gets the 代发 titles.
     */
    public static final int ADDRESS_NORMAL = 1;
    /*
     * 1     普通地址
     * 2     代发地址
     * */
    private int address_type;
    /**
     * The address passed in edit mode; it stays null in new mode, and delete and update read its
     * id.
     */
    private AddressBean mAddressBean;
    private AddressDialog mAddressDialog;
    private TextWatcher addressDetailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = detailEdt.getText().toString();
            String newString = checkReceivingAddress(string);
            if (!string.equals(newString)) {
                detailEdt.setText(newString);
                detailEdt.setSelection(newString.length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Region ids sent on save; in new mode they stay 0 until the dialog or a parse result sets
     * them.
     */
    private int province_id, city_id, county_id;
    /**
     * Copied from the edited bean: 1 shows isExistTv, and 0 lets getData reload the address.
     */
    private int is_exist = 0;
    private AddressTypeAdapter mAdapter;
    /**
     * Chip data shared with mAdapter by reference, so flipping a bean's select flag and notifying
     * redraws that chip.
     */
    private List<AddAddressTypeBean> mList = new ArrayList<>();
    /**
     * Type code of the selected chip, sent along with the text to parse; initAddresstypeData sets
     * it to "99".
     */
    private String selectType = "";

    /**
     * Starts this screen for a result with request code 10001. The bean is attached only in edit
     * mode, so in new mode initViews finds no "data" extra.
     */
    public static void lunch(Activity mContext, int type, AddressBean addressBean, int addressType) {
        Intent mIntent = new Intent(mContext, NewAddressActivity.class);
        if (type == ADDRESS_EDIT) {
            mIntent.putExtra("data", addressBean);
        }
        mIntent.putExtra("type", type);
        mIntent.putExtra("address_type", addressType);
        mContext.startActivityForResult(mIntent, 10001);
    }

    /**
     * Same as the Activity launcher, but started from a fragment, so the fragment receives the
     * result.
     */
    public static void lunch(Fragment mContext, int type, AddressBean addressBean, int addressType) {
        Intent mIntent = new Intent(mContext.getContext(), NewAddressActivity.class);
        if (type == ADDRESS_EDIT) {
            mIntent.putExtra("data", addressBean);
        }
        mIntent.putExtra("type", type);
        mIntent.putExtra("address_type", addressType);
        mContext.startActivityForResult(mIntent, 10001);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.tk_activity_new_address;
    }

    /**
     * mAddressDialog is built in initViews, so this handler relies on initViews having run.
     */
    @OnClick(2131363921)
    void selectorAddress() {
        mAddressDialog.show();
    }

    @Override
    protected NewAddressContract.Presenter createPresenter() {
        return new NewAddressPresenterImpl(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Whether the delete item is visible; it is set true only in edit mode and applied in
     * onPrepareOptionsMenu.
     */
    private boolean mMenuVisible = false;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_delete).setVisible(mMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void initViews() {
        // Missing extras default to new mode and a normal address.
        type = getIntent().getIntExtra("type", ADDRESS_NEW);
        address_type = getIntent().getIntExtra("address_type", ADDRESS_NORMAL);
        String title = "";
        if (type == ADDRESS_NEW) {
            mMenuVisible = false;
            title = address_type == ADDRESS_NORMAL ? "新增收货地址" : "新增代发地址";
            rl_edit_address_message.setVisibility(View.VISIBLE);
        } else if (type == ADDRESS_EDIT) {
            mMenuVisible = true;
            title = address_type == ADDRESS_NORMAL ? "编辑收货地址" : "编辑代发地址";
            mAddressBean = getIntent().getParcelableExtra("data");
            rl_edit_address_message.setVisibility(View.GONE);
        }
        initToolBar(toolbar, true, title);
        if (type == ADDRESS_EDIT && mAddressBean != null) {
            nameEdt.setText(mAddressBean.getReceiving_name());
            phoneEdt.setText(mAddressBean.getReceiving_phone());
            locationTv.setText("");
            detailEdt.setText(mAddressBean.getReceiving_address_details());
            codeEdt.setText(mAddressBean.getReceiving_postcode());
            // An is_default of 2 means default, matching the 2 that saveAddress sends for a
            // checked box.
            if (mAddressBean.getIs_default() == 2) {
                mCheckBox.setChecked(true);
            }
            province_id = mAddressBean.getReceiving_address_province_id();
            city_id = mAddressBean.getReceiving_address_city_id();
            county_id = mAddressBean.getReceiving_address_county_id();
            is_exist = mAddressBean.getIs_exist();
            // Only shows the stored region names; the ids set above are what save sends.
            loadReceivingData(mAddressBean.getProvince_name(), mAddressBean.getCity_name(), mAddressBean.getCounty_name());
            LogUtils.d("省会:" + province_id + "  城市:" + city_id + " 地区:" + county_id);
        } else {
            nameEdt.setText("");
            phoneEdt.setText("");
            locationTv.setText("");
            detailEdt.setText("");
            codeEdt.setText("");
            mCheckBox.setChecked(false);
        }
        // ADDRESS_DF addresses are never default: the box is unchecked and hidden, so saveAddress
        // sends 1.
        if (address_type == ADDRESS_DF) {
            mCheckBox.setChecked(false);
            mCheckBox.setVisibility(View.GONE);
        }
        if (is_exist == 1) {
            isExistTv.setVisibility(View.VISIBLE);
        } else {
            isExistTv.setVisibility(View.GONE);
        }
        detailEdt.addTextChangedListener(new TkNormalTextWatcher(detailEdt));
        nameEdt.addTextChangedListener(new TkNormalTextWatcher(nameEdt));
        //省市区选择
        mAddressDialog = new AddressDialog(this);
        // A pick from the dialog replaces all three ids and the shown text together, so they stay
        // in step.
        mAddressDialog.setOnCitySelectorListener(new AddressDialog.OnCitySelectorListener() {
            @Override
            public void onCitySelector(String provice, String city, String county, int proviceId, int cityId, int countyId) {
                LogUtils.d("provice: " + provice + ":" + proviceId + "   city:  " + city + ":" + cityId + "  county  :" + county + ":" + countyId);
                province_id = proviceId;
                city_id = cityId;
                county_id = countyId;
                loadReceivingData(provice, city, county);
            }

        });
        // Rebuilds the menu so that onPrepareOptionsMenu applies the mMenuVisible value set above.
        supportInvalidateOptionsMenu();
        toolbar.setOnMenuItemClickListener(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
        // Fills mList before the adapter is built. Calling it a second time would append the six
        // chips again.
        initAddresstypeData();
        mAdapter = new AddressTypeAdapter(mList);
        recyType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter.bindToRecyclerView(recyType);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then the tapped chip is marked and the
                // whole list is redrawn.
                if (view.getId() == R.id.tv_text) {
                    selectType = mList.get(position).getType();
                    resetData();
                    mList.get(position).setSelect(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void resetData() {
        for (AddAddressTypeBean addressTypeBean : mList) {
            addressTypeBean.setSelect(false);
        }
    }

    /**
     * Adds six chips in display order, each with a type code and a label. "其他", code "99", starts
     * selected and seeds selectType.
     */
    public void initAddresstypeData() {
        AddAddressTypeBean other = new AddAddressTypeBean("99", "其他");
        other.setSelect(true);
        selectType = other.getType();
        mList.add(other);
        AddAddressTypeBean address1688 = new AddAddressTypeBean("1", "1688");
        mList.add(address1688);
        AddAddressTypeBean tmall = new AddAddressTypeBean("2", "天猫");
        mList.add(tmall);
        AddAddressTypeBean pinduoduo = new AddAddressTypeBean("3", "拼多多");
        mList.add(pinduoduo);
        AddAddressTypeBean vip = new AddAddressTypeBean("5", "唯品会");
        mList.add(vip);
        AddAddressTypeBean taobao = new AddAddressTypeBean("6", "淘宝网");
        mList.add(taobao);

    }

    /**
     * Deletes each run of characters outside the class, then trims. The class keeps ASCII letters,
     * digits, underscore, the CJK range U+4E00 to U+9FA5, a backslash and the characters s and *.
     * Spaces and punctuation are removed. Example: "A-1 路#2" becomes "A1路2".
     */
    public static String checkReceivingAddress(String check) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9_\u4E00-\u9FA5\\\\s*]+";//非中英文数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(check);
        return m.replaceAll("").trim();
    }

    @Override
    protected void getData() {
        // Asks the presenter for the saved address only when editing and is_exist is 0; new mode
        // loads nothing.
        if (type == ADDRESS_EDIT && mAddressBean != null && is_exist == 0) {
            mPresenter.getReceivingData(mAddressBean.getId());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Delete asks for confirmation first. Only the confirm button calls the presenter, and
        // deleteAddressSuccess then closes the screen.
        if (item.getItemId() == R.id.menu_delete) {
            new MessageAlertDialog(this).setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                @Override
                public void onClick(MessageAlertDialog dialog) {
                    mPresenter.deleteAddress(mAddressBean.getId());
                    dialog.dismiss();
                }
            }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                @Override
                public void onClick(MessageAlertDialog dialog) {
                    dialog.dismiss();
                }
            }).setMessage("是否要删除地址").show();
        }
        // Returns false for every item, delete included.
        return false;
    }

    @OnClick(R.id.btn_save_address)
    void saveAddress(View v) {
        // is_default is 1 for not default and 2 for default.
        if (v.getId() == R.id.btn_save_address) {
            int is_default = 1;
            if (mCheckBox.isChecked()) {
                is_default = 2;
            }
            // Any exception from building the request is printed and shown to the user, and the screen stays open.
            try {
                // New mode sends address_type with the form values, and edit mode also sends the
                // bean's id. Any other type value sends nothing.
                if (type == ADDRESS_NEW) {
                    mPresenter.addNewAddress(address_type, nameEdt.getText().toString(), province_id, city_id, county_id, detailEdt.getText().toString(), phoneEdt.getText().toString(), codeEdt.getText().toString(), is_default);
                } else if (type == ADDRESS_EDIT) {
                    LogUtils.d("编辑操作");
                    mPresenter.updateAddressInfo(mAddressBean.getId(), address_type, nameEdt.getText().toString(), province_id, city_id, county_id, detailEdt.getText().toString(), phoneEdt.getText().toString(), codeEdt.getText().toString(), is_default);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("保存失败");
            }
        }
    }

    @OnClick(R.id.tv_analysis)
    void analysisAddress() {
        // Blank text is not sent; selectType tells the presenter which platform chip is picked.
        if (!TextUtils.isEmpty(tv_address_message.getText().toString())) {
            mPresenter.analysisAddressText(tv_address_message.getText().toString(), selectType);
        }
    }

    @Override
    public void analysisAddressSuccess(NewAddressBean addressBean) {
        // Fills the form from the parse result, including all three region ids, so a later save
        // uses them.
        nameEdt.setText(addressBean.getReceiving_name());
        phoneEdt.setText(addressBean.getReceiving_phone());
        detailEdt.setText(addressBean.getReceiving_address_details());
        codeEdt.setText(addressBean.getReceiving_postcode());
        locationTv.setText(getString(R.string.address_province_string, addressBean.getProvince_name(), addressBean.getCity_name(), addressBean.getCounty_name()));
        locationTv.setTextColor(ContextCompat.getColor(this, R.color.color333));
        province_id = addressBean.getReceiving_address_province_id();
        city_id = addressBean.getReceiving_address_city_id();
        county_id = addressBean.getReceiving_address_county_id();
    }

    @Override
    public void loadReceivingData(String pro, String city, String county) {
        // Formats the three names through a string resource and switches the text to the filled
        // color.
        locationTv.setTextColor(ContextCompat.getColor(this, R.color.color333));
        locationTv.setText(getString(R.string.address_province_string, pro, city, county));
    }

    @Override
    public void updateAddressSuccess() {
        // setResult is called before finish so the caller sees RESULT_OK for request 10001.
        setResult(RESULT_OK);
        showMessage("编辑成功");
        finish();
    }

    @Override
    public void addAddressSuccess() {
        setResult(RESULT_OK);
        showMessage("添加成功");
        finish();
    }

    @Override
    public void deleteAddressSuccess() {
        showMessage("删除成功");
        setResult(RESULT_OK);
        finish();
    }
}
