/*
 * Runs a seller sign-up screen. The user fills in text fields, picks five images and a province,
 * city and district address, and the form is then posted as one request. Each image goes from the
 * picker to onActivityResult, then to the presenter upload, then back through
 * onUploadSingleImgSuccess, and its field holds a usable value only after that last step. The
 * address is built by a three-step chain: each confirm asks the presenter for the next level, and
 * that level's success callback opens the next dialog. tvSubmit reads all of this shared state and
 * posts it only when every check passes.
 */
package com.garrizo.component_lvc_person.ui;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.ScreenUtils;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrizo.common_service.bean.Province;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.adapter.ProvinceAdapter;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddAddrContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddAddrPresenter;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through the ARouter path below. setupActivityComponent injects the presenter, which runs
 * both the image uploads and the address lookups and answers through the AddAddrContract.View
 * methods in this class.
 */
@Route(path = "/mine/manufacturer")

public class ManufacturerActivity extends BaseActivity<AddAddrPresenter> implements AddAddrContract.View {

    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.et_manufacturer)
    ClearEditText etManufacturer;
    @BindView(R.id.et_company_name)
    ClearEditText etCompanyName;
    @BindView(R.id.et_brand_name)
    ClearEditText etBrandName;
    @BindView(R.id.ig_business_license)
    ImageView igBusinessLicense;
    @BindView(R.id.ig_trademark)
    ImageView igTrademark;
    @BindView(R.id.ig_card_font)
    ImageView igCardFont;
    @BindView(R.id.ig_card_reverse)
    ImageView igCardReverse;
    @BindView(R.id.ig_logo)
    ImageView igLogo;
    @BindView(R.id.et_address_details)
    ClearEditText etAddressDetails;
    @BindView(R.id.et_creditCode)
    ClearEditText etCreditCode;
    @BindView(R.id.et_legal_person)
    ClearEditText etLegalPerson;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.et_psd)
    ClearEditText etPsd;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;

    /**
     * Each of these five fields is one image slot. It is null when unset, briefly holds the local
     * compressed path while a pick is handled, and then holds the server full path after upload.
     * tvSubmit requires all five to be non-null.
     */
    private String BusinessImgs = null;
    private String TrademarkImgs = null;
    private String CardFontImgs = null;
    private String CardReverseImgs = null;
    private String LogoImgs = null;
    /**
     * Slot for the picker that is open now: 1 business license, 2 trademark, 3 card front, 4 card
     * reverse, 5 logo. OnClick sets it, and onActivityResult and uploadImage read it.
     */
    private int type = 0;

    private String province;//地址
    private String city;//地址
    private String district;//地址

    /**
     * Ids of the confirmed address levels, sent as strings. Confirming a new province resets the
     * city and district ids to 0.
     */
    private int provinceId;
    private int cityId;
    private int distrcitId;

    private ImageLoader imageLoader;

    /**
     * The last picker result, replaced on each handled result.
     */
    List<LocalMedia> selectList;

    /**
     * Backing lists for the three dialogs. The presenter callbacks refill them in place before the
     * dialog is built over them.
     */
    private List<Province> provinceList = new ArrayList<>();
    private List<Province> cityList = new ArrayList<>();
    private List<Province> districtList = new ArrayList<>();

    AlertDialog proviceAlertDialog;
    private ProvinceAdapter provinceAdapter;
    private int selectIndex = -1;

    AlertDialog cityAlertDialog;
    private ProvinceAdapter cityAdapter;
    /**
     * These indices remember the chosen row so that a reopened dialog highlights it, and -1 means
     * nothing is chosen. Confirming a new province resets the city index, and confirming a new
     * city resets the district index.
     */
    private int selectIndexProvince = -1;

    AlertDialog districtDialog;
    private ProvinceAdapter districtAdapter;
    private int selectIndexCity = -1;

    private int selectIndexDistrict = -1;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manufacturer;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the module's view and injects it, which sets
        // mPresenter. This must run before any mPresenter call in this class.
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("厂家入驻");
        imageLoader = Utils.getAppComponent().imageLoader();
    }

    /**
     * Every image view opens the same single-image gallery with compression under request code
     * 188, so only type tells the results apart. Setting type after launching is enough because
     * the result arrives later, in onActivityResult.
     */
    @OnClick({R.id.ig_business_license, R.id.ig_trademark, R.id.ig_card_font, R.id.ig_card_reverse,R.id.ig_logo})
    void OnClick(View view){
        if (view.getId() == R.id.ig_business_license){
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(1).compress(true).minimumCompressSize(100).forResult(188);
            type = 1;
        }else if (view.getId() == R.id.ig_trademark){
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(1).compress(true).minimumCompressSize(100).forResult(188);
            type = 2;
        }else if (view.getId() == R.id.ig_card_font){
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(1).compress(true).minimumCompressSize(100).forResult(188);
            type = 3;
        }else if (view.getId() == R.id.ig_card_reverse){
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(1).compress(true).minimumCompressSize(100).forResult(188);
            type = 4;
        }else if (view.getId() == R.id.ig_logo){
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                    maxSelectNum(1).compress(true).minimumCompressSize(100).forResult(188);
            type = 5;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-cancelled results with request code 188 are handled here; anything else just
        // reaches the superclass.
        if (resultCode == RESULT_OK && requestCode == 188){
            selectList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) limits the list to one item, so the loop leaves at most one
            // compressed path, in the slot named by type.
            for (int i=0; i<selectList.size();i++){
                if (type == 1){
                    // The slot holds the local compressed path only for the preview and upload;
                    // it is then cleared until onUploadSingleImgSuccess sets the server's full path.
                    BusinessImgs = selectList.get(i).getCompressPath();
                }else if (type == 2){
                    TrademarkImgs = selectList.get(i).getCompressPath();
                }else if (type == 3){
                    CardFontImgs = selectList.get(i).getCompressPath();
                }else if (type == 4){
                    CardReverseImgs= selectList.get(i).getCompressPath();
                }else if (type == 5){
                    LogoImgs = selectList.get(i).getCompressPath();
                }
            }
            // Shows the local file in its image view, starts the upload with the same path, then
            // clears the slot. For example, with type 1 the license appears in igBusinessLicense
            // and is uploaded, and BusinessImgs stays null until the server path arrives.
            if (type == 1){
                if (!BusinessImgs.isEmpty()) {
                    Glide.with(mContext).load(BusinessImgs)
                            .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                            .into(igBusinessLicense);
                    uploadImage(BusinessImgs);
                }
                BusinessImgs = null;
            }else if (type == 2){
                if (!TrademarkImgs.isEmpty()) {
                    Glide.with(mContext).load(TrademarkImgs)
                            .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                            .into(igTrademark);
                    uploadImage(TrademarkImgs);
                }
                TrademarkImgs = null;
            }else if (type == 3){
                if (!CardFontImgs.isEmpty()) {
                    Glide.with(mContext).load(CardFontImgs)
                            .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                            .into(igCardFont);
                    uploadImage(CardFontImgs);
                }
                CardFontImgs = null;
            }else if (type == 4){
                if (!CardReverseImgs.isEmpty()) {
                    Glide.with(mContext).load(CardReverseImgs)
                            .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                            .into(igCardReverse);
                    uploadImage(CardReverseImgs);
                }
                CardReverseImgs = null;
            }else if (type == 5){
                if (!LogoImgs.isEmpty()) {
                    Glide.with(mContext).load(LogoImgs)
                            .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                            .into(igLogo);
                    uploadImage(LogoImgs);
                }
                LogoImgs = null;
            }
        }

    }


    /**
     * Uploads whichever image was picked; the result comes back through
     * onUploadSingleImgSuccess with the slot it was picked for.
     */
    private void uploadImage(String path){
        mPresenter.uploadSingleImg(path, type);
    }

    @Override
    public void onAddAddrSuccess(Object o) {

    }

    @Override
    public void onAddAddrFailed() {

    }

    /**
     * This overload does nothing; slots are filled only by the two-argument version below.
     */
    @Override
    public void onUploadSingleImgSuccess(UploadFile uploadFile) {
    }

    /**
     * The server path goes into the slot the upload was started for, whichever slot is picked
     * meanwhile.
     */
    @Override
    public void onUploadSingleImgSuccess(UploadFile uploadFile, int type) {
        // A type outside 1 to 5 leaves every slot unchanged.
        if (type == 1){
            BusinessImgs = uploadFile.getFullPath();
        }else if (type == 2){
            TrademarkImgs = uploadFile.getFullPath();
        }else if (type == 3){
            CardFontImgs = uploadFile.getFullPath();
        }else if (type == 4){
            CardReverseImgs = uploadFile.getFullPath();
        }else if (type == 5){
            LogoImgs = uploadFile.getFullPath();
        }
    }

    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> uploadImage) {

    }

    @OnClick(R.id.tv_submit)
    void tvSubmit(){
        // The || chain stops at the first empty field, so only that field's hint is shown and
        // nothing else runs. tvCompanyAddress counts as empty until a district has been confirmed.
        if (checkEmpty(etUserName) || checkEmpty(etManufacturer) || checkEmpty(etCompanyName)
                || checkEmpty(etBrandName) || checkEmpty(etAddressDetails) || checkEmpty(etCreditCode)
                || checkEmpty(etLegalPerson) || checkEmpty(tvCompanyAddress)){

        }else if(!StringUtil.isMobileNumber(etMobile.getText().toString())){
            // The remaining checks run one at a time in order; the first one that fails shows its
            // message and skips the post.
            ToastUtil.showToast("请输入正确手机号");
        }else if(!StringUtil.isPwdValidate(etPsd.getText().toString())){
            ToastUtil.showToast("密码为6-16位数字字母下划线组成");
        }else if (BusinessImgs == null){
            // A null slot means its upload has not succeeded yet, because onActivityResult clears
            // the local path right after starting the upload.
            ToastUtil.showToast("请上传营业执照");
        }else if (TrademarkImgs == null){
            ToastUtil.showToast("请上传注册商标");
        }else if (CardFontImgs == null){
            ToastUtil.showToast("请上传身份证正面");
        }else if (CardReverseImgs == null){
            ToastUtil.showToast("请上传身份证反面");
        }else if (LogoImgs == null){
            ToastUtil.showToast("请上公司LOGO");
        }else {
            // Builds the form parameters; the int ids become strings, so a provinceId of 12 is
            // sent as "12".
            Map<String,String> map = new HashMap<>();
            map.put("userName", StringUtil.viewGetText(etUserName));
            map.put("password", StringUtil.viewGetText(etPsd));
            map.put("mobile", StringUtil.viewGetText(etMobile));
            map.put("companyName", StringUtil.viewGetText(etCompanyName));
            map.put("brandName", StringUtil.viewGetText(etBrandName));
            // The text of etManufacturer is sent under the qqNum key.
            map.put("qqNum",StringUtil.viewGetText(etManufacturer));
            map.put("provinceId",provinceId+"");
            map.put("provinceName",province);
            map.put("cityId",cityId+"");
            map.put("cityName",city);
            map.put("districtId",distrcitId+"");
            map.put("districtName",district);
            map.put("detailAddress",etAddressDetails.getText().toString());
            map.put("creditCode",StringUtil.viewGetText(etCreditCode));
            // These image parameters carry the server paths set by onUploadSingleImgSuccess.
            map.put("logo",LogoImgs);
            map.put("licenseImg",BusinessImgs);
            map.put("trademarkImg",TrademarkImgs);
            map.put("legalName",StringUtil.viewGetText(etLegalPerson));
            map.put("legalCardFront",CardFontImgs);
            map.put("legalCardContrary",CardReverseImgs);
            // Posts the map as form parameters. On success the user is told the application was
            // sent and the screen closes; on failure the form stays filled, so it can be sent
            // again.
            OkHttpUtils.post().url("https://api.shop.example:443/br/site/member/sellerRegister").params(map).build().execute(new HttpArrayCallback<BaseBean>(this,false) {
                @Override
                protected void onSuccess(BaseBean baseBean) {
                    ToastUtil.showToast("入驻申请已提交");
                    finish();
                }
                @Override
                protected void onFail(int i, String s) {
                }
            });
        }
    }

    /**
     * Takes a TextView so that tvCompanyAddress can be checked alongside the ClearEditText fields.
     * When the text is empty it shows the view's hint as the error message and returns true.
     */
    private boolean checkEmpty(TextView editText) {
        if (StringUtil.viewGetTextIsEmpty(editText)) {
            ToastUtil.showToast(String.valueOf(editText.getHint()));
            return true;
        }
        return false;
    }



    @OnClick(R.id.tv_company_address)
    void address(){
        // Ignores rapid repeat taps, so one tap cannot start two fetches or stack two dialogs.
        if (CommonUtil.isFastDoubleClick()){
            return;
        }
        // The province list is fetched once and kept, and later taps reopen the dialog from
        // memory. Cities and districts are fetched again for each confirmed parent.
        if (provinceList.isEmpty()){
            getProvince();
        }else {
            showProvinceDialog();
        }
    }

    private void getProvince(){
        mPresenter.getProvinceList();
    }

    private void getCity(){
        // Uses the provinceId set by the province confirm.
        mPresenter.getCityList(provinceId);
    }

    private void getDistrict(){
        // Uses the cityId set by the city confirm.
        mPresenter.getDistricList(cityId);
    }

    @Override
    public void onGetProvinceListSuccess(List<Province> list) {
        // An empty reply opens no dialog and keeps the old list. For provinces this leaves
        // provinceList empty, so the next tap fetches again.
        if (list.isEmpty()){
            return;
        }
        provinceList.clear();
        provinceList.addAll(list);
        showProvinceDialog();
    }

    @Override
    public void onGetCityListSuccess(List<Province> list) {
        // An empty reply stops the chain here. The address text, already cleared by the province
        // confirm, stays empty, so tvSubmit rejects the form.
        if (list.isEmpty()){
            return;
        }
        cityList.clear();
        cityList.addAll(list);
        showCityDialog();
    }

    @Override
    public void onGetDistrictListSuccess(List<Province> list) {
        // An empty reply leaves the address text empty as well, so the form cannot be submitted
        // until districts arrive.
        if (list.isEmpty()){
            return;
        }
        districtList.clear();
        districtList.addAll(list);
        showDistrictDialog();
    }

    private void showProvinceDialog() {
        // Each call inflates a fresh view and creates a new dialog. The dialog is kept in a field
        // so the button listeners can dismiss it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        proviceAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(true)
                .create();
        ListView listView = view.findViewById(R.id.list_view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        // Restores the last chosen row, so reopening the dialog shows the earlier choice
        // highlighted.
        provinceAdapter.setSelectIndex(selectIndexProvince);
        listView.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelectIndex(position);
                provinceAdapter.notifyDataSetChanged();
                // A tap only marks the row; nothing is committed until confirm.
                selectIndexProvince = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proviceAlertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the adapter's index. A new province wipes the city and district
                // choices, empties the address text and fetches that province's cities; for
                // example, confirming row 2 sets provinceId to that item's id and passes it to
                // getCity.
                if (provinceAdapter.getSelectIndex() != -1) {
                    province = provinceList.get(provinceAdapter.getSelectIndex()).getName();
                    provinceId = provinceList.get(provinceAdapter.getSelectIndex()).getId();
                    city = null;
                    district = null;
                    cityId = 0;
                    distrcitId = 0;
                    tvCompanyAddress.setText("");
                    selectIndexCity = -1;
                    getCity();
                    proviceAlertDialog.dismiss();
                }else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        proviceAlertDialog.show();
    }

    private void showCityDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        cityAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(true)
                .create();
        ListView listView = view.findViewById(R.id.list_view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        cityAdapter = new ProvinceAdapter(mContext, cityList);
        // The city index restarts at -1 after each new province, so rows from an earlier province
        // list are not highlighted.
        cityAdapter.setSelectIndex(selectIndexCity);
        listView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelectIndex(position);
                cityAdapter.notifyDataSetChanged();
                selectIndexCity = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityAlertDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the field, not the adapter. A new city resets the district index
                // and fetches its districts; the address text stays empty until a district is
                // confirmed.
                if (selectIndexCity != -1) {
                    city = cityList.get(selectIndexCity).getName();
                    cityId = cityList.get(selectIndexCity).getId();
                    selectIndexDistrict = -1;
                    getDistrict();
                    cityAlertDialog.dismiss();
                }else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        cityAlertDialog.show();
    }

    private void showDistrictDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_province_list, null);
        ScreenUtils.getScreenWidth(mContext);
        districtDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(true)
                .create();
        ListView listView = view.findViewById(R.id.list_view);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        districtAdapter = new ProvinceAdapter(mContext, districtList);
        // The district index is -1 after each new city, so the list opens with no row marked.
        districtAdapter.setSelectIndex(selectIndexDistrict);
        listView.setAdapter(districtAdapter);
        districtAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtAdapter.setSelectIndex(position);
                districtAdapter.notifyDataSetChanged();
                selectIndexDistrict = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectIndexDistrict != -1) {
                    district = districtList.get(selectIndexDistrict).getName();
                    distrcitId = districtList.get(selectIndexDistrict).getId();
                    // The address text is filled only here, by joining the three names with no
                    // separator; for example, names A, B and C give "ABC". This is the text that
                    // checkEmpty(tvCompanyAddress) tests.
                    tvCompanyAddress.setText(province+city+district);
                    districtDialog.dismiss();
                }else {
                    ToastUtil.showToast("请选择地址信息");
                }
            }
        });
        districtDialog.show();
    }
}
