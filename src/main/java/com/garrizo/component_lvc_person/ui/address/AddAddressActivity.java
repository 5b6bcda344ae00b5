/*
 * Lets the user enter a new address, or edit one passed in the launching intent, and sends it to
 * the presenter. The region is picked through three dialogs in a chain. Tapping the region row
 * loads the province list, which is fetched once and then cached. Confirming a province requests
 * its cities, and confirming a city requests its districts; each presenter success callback fills
 * a list and opens the next dialog. Picks made along the way are held as pending and are copied
 * into the committed province, city and district fields only when a district is confirmed. Submit
 * checks the four text fields and sends every value as one map.
 */
package com.garrizo.component_lvc_person.ui.address;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.ScreenUtils;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.garrizo.common_service.bean.Address;
import com.garrizo.common_service.bean.Province;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.adapter.ProvinceAdapter;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddAddrPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 添加地址
 */

public class AddAddressActivity extends BaseActivity<AddAddrPresenter> implements AddAddrContract.View {

    @BindView(R2.id.tv_province)
    TextView tvProvince;
    @BindView(R2.id.et_addr_detail)
    TextView etAddrDetail;
    @BindView(R2.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R2.id.rb_man)
    RadioButton rbMan;
    @BindView(R2.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R2.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R2.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R2.id.sw_default)
    Switch swDefault;

    /**
     * The province list is kept across dialog openings, so the picker can reopen without another
     * request. The city and district lists are overwritten by each new response.
     */
    private List<Province> provinceList = new ArrayList<>();
    private List<Province> cityList = new ArrayList<>();
    private List<Province> districtList = new ArrayList<>();
    private ProvinceAdapter provinceAdapter, cityAdapter, districtAdapter;
    /**
     * Committed region names and ids that submit sends. They are set from the edited address or
     * when a district is confirmed.
     */
    private String province, city, district;
    private int provinceId, cityId, distrcitId;
    /**
     * Province and city picked in the current run of the dialogs. They are held until a district
     * is confirmed, so cancelling part-way leaves the committed region unchanged.
     */
    private String pendingProvince, pendingCity;
    private int pendingProvinceId, pendingCityId;
    /**
     * Follows the sex radio group and starts with the value that matches rb_man.
     */
    private String nameSuffix = "先生";

    private Address address;
    private int selectIndex = -1;
    /**
     * Positions last clicked in each dialog, where -1 means none. Each is passed to a new adapter
     * so that a reopened dialog restores the previous pick.
     */
    private int selectIndexProvince = -1;
    private int selectIndexCity = -1;
    private int selectIndexDistrict = -1;
    /**
     * 1 when the default switch is on, otherwise 0, and sent as status on submit.
     */
    private int status;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module holding this view, then
        // injects the presenter into this activity.
        DaggerPersonActivityComponent
                .builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initUI() {

        // A null extra means a new address. Otherwise the form is prefilled, and the address id is
        // sent later so the same call updates it.
        address = (Address) getIntent().getSerializableExtra("address");
        setCurrentTitle(address == null ? "新增地址" : "修改地址");
        if (address != null) {
            // Names are joined with no separator, so A, B and C show as ABC, the same form that
            // the district confirm writes.
            tvProvince.setText(address.getProvinceName() + address.getCityName() + address.getDistrictName());
            etAddrDetail.setText(address.getDetailAddress());
            etUserName.setText(address.getConsignee());
            etMobile.setText(address.getMobile());
            // Ids and names are copied so that submitting without reopening the picker resends the
            // stored region.
            provinceId = address.getProvinceId();
            cityId = address.getCityId();
            distrcitId = address.getDistrictId();

            province = address.getProvinceName();
            city = address.getCityName();
            district = address.getDistrictName();
            // status is set here directly because the switch listener is attached only afterwards,
            // so this setChecked call never reaches it.
            if (address.getStatus().equals("1")){
                swDefault.setChecked(true);
                status = 1;
            }else{
                swDefault.setChecked(false);
            }
        }
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rb_man yields the second suffix.
                nameSuffix = (i == R.id.rb_man) ? "先生" : "女士";
            }
        });
        swDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                status = b?1:0;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R2.id.ll_select_province)
    void onSelectProvince() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // An empty cache means no non-empty response has arrived yet. The list is then fetched,
        // and the dialog opens from onGetProvinceListSuccess. An empty response leaves the cache
        // empty, so the next tap fetches again.
        if (provinceList.isEmpty()) {
            getProvince();
        } else {
            showProvinceDialog();
        }
    }

    @OnClick(R2.id.tv_submit)
    void submit() {
        // Fields are checked in this order and only the first empty one is reported, with its hint
        // used as the toast text.
        if (checkEmpty(tvProvince)) {
            return;
        }
        if (checkEmpty(etUserName)) {
            return;
        }
        if (checkEmpty(etAddrDetail)) {
            return;
        }
        if (checkEmpty(etMobile)) {
            return;
        }

        // The id key is present only when editing, so one presenter call serves both adding and
        // updating. The outcome arrives in onAddAddrSuccess.
        final TreeMap<String, Object> map = new TreeMap<>();
        if (address != null) map.put("id", address.getId());
        map.put("consignee", StringUtil.viewGetText(etUserName));
        map.put("mobile", StringUtil.viewGetText(etMobile));
        map.put("provinceId", provinceId);
        map.put("provinceName", province);
        map.put("cityId", cityId);
        map.put("cityName", city);
        map.put("districtId", distrcitId);
        map.put("districtName", district);
        map.put("detailAddress", StringUtil.viewGetText(etAddrDetail));
        map.put("postCode", "");
        map.put("status", status);
        mPresenter.addAddress(map);
    }

    /**
     * Returns true after showing the view's hint when StringUtil finds its text empty.
     */
    private boolean checkEmpty(TextView view) {
        if (StringUtil.viewGetTextIsEmpty(view)) {
            ToastUtil.showToast(String.valueOf(view.getHint()));
            return true;
        }
        return false;
    }

    private void getProvince() {
        mPresenter.getProvinceList();
    }

    private void getCity() {
        // Uses the pending province, because the committed one changes only after a district is
        // confirmed.
        mPresenter.getCityList(pendingProvinceId);
    }

    private void getDistrict() {
        mPresenter.getDistricList(pendingCityId);
    }

    @Override
    public void onGetProvinceListSuccess(List<Province> provinces) {
        // An empty list opens no dialog and keeps the previous contents, so the chain stops at
        // this step.
        if (provinces.isEmpty()) {
            return;
        }
        provinceList.clear();
        provinceList.addAll(provinces);
        showProvinceDialog();
    }

    @Override
    public void onGetCityListSuccess(List<Province> provinces) {
        // With no cities, the pending province stays uncommitted and no district step follows.
        if (provinces.isEmpty()) {
            return;
        }
        cityList.clear();
        cityList.addAll(provinces);
        showCityDialog();
    }

    @Override
    public void onGetDistrictListSuccess(List<Province> provinces) {
        // With no districts, nothing is committed and the label keeps its old text.
        if (provinces.isEmpty()) {
            return;
        }
        districtList.clear();
        districtList.addAll(provinces);
        showDistrictDialog();
    }

    /**
     * Reassigned on every show. The cancel and confirm handlers dismiss through these fields,
     * which by then hold the dialog that owns them.
     */
    AlertDialog proviceAlertDialog, cityAlertDialog, districtDialog;

    private void showProvinceDialog() {

        // Each opening inflates a new view, dialog and adapter over the same shared list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        proviceAlertDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(true).create();
        ListView listview = view.findViewById(R.id.list_view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        // Restores the last clicked province, which stays valid because the province list is not
        // reloaded between openings.
        provinceAdapter.setSelectIndex(selectIndexProvince);
        listview.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                provinceAdapter.setSelectIndex(position);
                provinceAdapter.notifyDataSetChanged();
                // Kept in the field so that the next dialog over the same list can restore it.
                selectIndexProvince = position;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proviceAlertDialog.dismiss();
            }
        });
        // Confirming only holds the province as pending; province, provinceId and the label change
        // after the district step confirms. The selection is read from the adapter, not from
        // selectIndexProvince.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (provinceAdapter.getSelectIndex() != -1) {
                    pendingProvince = provinceList.get(provinceAdapter.getSelectIndex()).getName();
                    pendingProvinceId = provinceList.get(provinceAdapter.getSelectIndex()).getId();
                    // The city list is about to be replaced by the new province's cities, so an
                    // old index would point into a different list.
                    selectIndexCity = -1;
                    getCity();
                    proviceAlertDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        proviceAlertDialog.show();
    }

    private void showCityDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        cityAlertDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(true).create();
        ListView listview = view.findViewById(R.id.list_view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        cityAdapter = new ProvinceAdapter(mContext, cityList);
        // Province confirm resets this to -1 before the cities are requested, so a new city list
        // opens with nothing picked.
        cityAdapter.setSelectIndex(selectIndexCity);
        listview.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                cityAdapter.setSelectIndex(position);
                cityAdapter.notifyDataSetChanged();
                selectIndexCity = position;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityAlertDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the adapter. Both start at the same value and are
                // set together on each item click.
                if (selectIndexCity != -1) {
                    pendingCity = cityList.get(selectIndexCity).getName();
                    pendingCityId = cityList.get(selectIndexCity).getId();
                    // Reset for the same reason as the city index, because the district list is
                    // about to be replaced.
                    selectIndexDistrict = -1;
                    getDistrict();
                    cityAlertDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        cityAlertDialog.show();
    }

    private void showDistrictDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        districtDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(true).create();
        ListView listview = view.findViewById(R.id.list_view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        districtAdapter = new ProvinceAdapter(mContext, districtList);
        districtAdapter.setSelectIndex(selectIndexDistrict);
        listview.setAdapter(districtAdapter);
        districtAdapter.notifyDataSetChanged();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                districtAdapter.setSelectIndex(position);
                districtAdapter.notifyDataSetChanged();
                selectIndexDistrict = position;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                districtDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending province and city are committed only here, together with the
                // district and the label. For example, picks A, B and C set tvProvince to ABC.
                if (selectIndexDistrict != -1) {
                    province = pendingProvince;
                    provinceId = pendingProvinceId;
                    city = pendingCity;
                    cityId = pendingCityId;
                    district = districtList.get(selectIndexDistrict).getName();
                    distrcitId = districtList.get(selectIndexDistrict).getId();
                    tvProvince.setText(province + city + district);
                    districtDialog.dismiss();
                } else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        districtDialog.show();
    }

    @Override
    public void onAddAddrSuccess(Object o) {
        // The message depends on whether an address was passed in, and finish then closes this
        // screen.
        ToastUtil.showToast(address == null ? "添加地址成功" : "修改地址成功");
        finish();
    }

    @Override
    public void onAddAddrFailed() {

    }

    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> fileList) {

    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile file) {

    }
}
