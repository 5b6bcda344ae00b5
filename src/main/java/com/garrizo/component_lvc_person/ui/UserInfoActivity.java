/*
 * Profile screen that shows the locally stored user record and lets the user change avatar, name,
 * shop ID, shop name, email, sex and birthday, with the mobile row opening a separate screen. Text
 * fields go out to EditUserInfoActivity under request codes 0x1111 to 0x1114 and come back in
 * onActivityResult. Sex and birthday come straight from dialogs. The avatar is picked under code
 * 188, uploaded through the presenter, and its server path arrives in onUploadSingleImgSuccess.
 * All of these edits end in updateUserInfo, which updates the stored record and sends only the
 * changed keys to the presenter.
 */
package com.garrizo.component_lvc_person.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.UpdateUserInfoContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.UpdateUserInfoPresenter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class UserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View {
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_user_name)
    RelativeLayout rlUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    private ImageLoader imageLoader;
    /**
     * Snapshot of the stored user record; updateUserInfo replaces it with a fresh read on every
     * edit.
     */
    private UserInfo userInfo;
    /**
     * Recreated on each birthday pick so the picker always opens on the current date.
     */
    private Calendar cd;
    /**
     * Compressed paths of the cropped items from the latest gallery result; it is cleared on each
     * result and only its first entry is uploaded.
     */
    private List<String> selectImgs = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the view, and inject(this) fills mPresenter
        // through UserInfoActivity_MembersInjector.
        DaggerPersonActivityComponent
                .builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initUI() {
        setCurrentTitle("个人信息");
        imageLoader = Utils.getAppComponent().imageLoader();
        userInfo = CommonUtil.getUserInfo();
        // With no stored record, every field keeps its layout default.
        if (userInfo != null) {
            // Placeholder, fallback and error all use ic_logo, so a null image URL or a failed
            // load shows the default logo.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_logo)
                    .fallback(R.mipmap.ic_logo)
                    .error(R.mipmap.ic_logo);
            Glide.with(mContext).asBitmap().load(userInfo.getImage()).apply(options).into(ivUserLogo);
            tvUserName.setText(userInfo.getUserName());
            tvSex.setText(userInfo.getSex());
            tvBirth.setText(userInfo.getBirthday());
            tvShop.setText(userInfo.getTaobaoId());
            tvShopName.setText(userInfo.getTaobaoName());
            tvMobile.setText(StringUtil.getPhone(userInfo.getMobile()));
            tvEmail.setText(userInfo.getEmail());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * 上传头像
     */
    @OnClick(R.id.rl_logo)
    void selectLogo() {
        // Opens the gallery for a single image with a 1:1 crop and compression; the picked file
        // comes back in onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .enableCrop(true)
                .scaleEnabled(true)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * 跳转到修改页面
     */
    @OnClick({R.id.rl_user_name, R.id.rl_shop_id, R.id.rl_shop_name, R.id.rl_email})
    void onSkip2Edit(View view) {
        // Each row maps to its own request code, and onActivityResult uses it to choose the
        // parameter; for example the email row uses 0x1114, and the returned text is sent as the
        // email argument.
        if (view.getId() == R.id.rl_user_name) {
            skip2Edit("用户名", 0x1111, StringUtil.viewGetText(tvUserName));
        } else if (view.getId() == R.id.rl_shop_id) {
            skip2Edit("店铺ID", 0x1112, StringUtil.viewGetText(tvShop));
        } else if (view.getId() == R.id.rl_shop_name) {
            skip2Edit("淘宝店铺名称", 0x1113, StringUtil.viewGetText(tvShopName));
        } else if (view.getId() == R.id.rl_email) {
            skip2Edit("邮箱", 0x1114, StringUtil.viewGetText(tvEmail));
        }
    }

    /**
     * The editor gets the row title and the current text as the "title" and "oldStr" extras; the
     * edited value is read back from the "result" extra.
     */
    private void skip2Edit(String title, int requestCode, String oldStr) {
        Intent intent = new Intent(mContext, EditUserInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("oldStr", oldStr);
        mContext.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.rl_sex)
    void selectSex() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                        onSheetItemClickListener)
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                        onSheetItemClickListener).show();
    }

    /**
     * The value of which follows the order the items were added, so 1 is the first item and 2 the
     * second; any other value leaves sex empty, which clears tvSex and sends an empty map, because
     * updateUserInfo skips empty strings.
     */
    ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            String sex = "";
            switch (which) {
                case 1:
                    sex = "男";
                    break;
                case 2:
                    sex = "女";
                    break;
            }
            tvSex.setText(sex);
            updateUserInfo(null, null, null, null, null, sex, null, null);
        }
    };

    /**
     * 选择生日
     */
    @OnClick(R.id.rl_birth)
    void selectBirth() {
        if (cd != null) {
            cd = null;
        }
        // Calendar months are zero-based, like the month that DatePickerDialog expects, so the
        // values can be passed to it unchanged.
        cd = Calendar.getInstance();
        new DatePickerDialog(UserInfoActivity.this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based
                String date = year + "-" + (month + 1) + "-" + dayOfMonth;
                // No zero padding is added: 5 March 2020 arrives as month index 2 and becomes
                // "2020-3-5".
                tvBirth.setText(date);
                updateUserInfo(null, null, null, null, null, null, date, null);
            }
        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 修改手机
     */
    @OnClick(R.id.rl_mobile)
    void updateMobile() {
        // The mobile number is changed entirely on ResetMobileActivity and never goes through
        // updateUserInfo.
        launch(ResetMobileActivity.class);
    }

    List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, so a dismissed editor or picker
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    selectImgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Only items marked as cropped contribute a path, and the compressed file
                        // is used rather than the original.
                        if (selectList.get(i).isCut()) {
                            selectImgs.add(selectList.get(i).getCompressPath());
                            Log.e("图片-----》", selectList.get(i).getCompressPath());
                        }
                    }
                    // Shows the local file right away as a preview, then uploads it; if no path
                    // was collected, neither step happens.
                    if (!selectImgs.isEmpty()) {
                        Glide.with(mContext)
                                .load(selectImgs.get(0)).apply(RequestOptions
                                .placeholderOf(R.mipmap.ic_logo)
                                .error(R.mipmap.ic_logo))
                                .into(ivUserLogo);
                        uploadLogo();
                    }
                    break;
                case 0x1111:
                    // The editor's result goes in as the first parameter (userName); the label is
                    // updated after the request is sent.
                    String value = data.getStringExtra("result");
                    updateUserInfo(value, null, null, null, null,
                            null, null, null);
                    tvUserName.setText(value);
                    break;
                case 0x1112:
                    // The shop ID row feeds the fourth parameter, taobaoId.
                    value = data.getStringExtra("result");
                    updateUserInfo(null, null, null, value, null,
                            null, null, null);
                    tvShop.setText(value);
                    break;
                case 0x1113:
                    // The shop name row feeds the fifth parameter, taobaoName.
                    value = data.getStringExtra("result");
                    updateUserInfo(null, null, null, null, value,
                            null, null, null);
                    tvShopName.setText(value);
                    break;
                case 0x1114:
                    // The email row feeds the third parameter.
                    value = data.getStringExtra("result");
                    updateUserInfo(null, null, value, null, null,
                            null, null, null);
                    tvEmail.setText(value);
                    break;
            }
        }
    }

    /**
     * 上传头像图片
     */
    private void uploadLogo() {
        // The server's answer for this upload comes back in onUploadSingleImgSuccess, which sends
        // the avatar path as a second request.
        mPresenter.uploadSingleImg(selectImgs.get(0));
    }

    /**
     * 修改用户信息
     */
    private void updateUserInfo(String userName, String mobile, String email, String taobaoId,
                                String taobaoName, String sex, String birthday, String image) {
        // Arguments are positional, and each null or empty one is skipped, so a call sends only
        // the keys it sets; the TreeMap keeps those keys in alphabetical order.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Re-reads the stored record so this edit builds on the latest saved copy rather than on
        // the snapshot taken in initUI.
        userInfo = CommonUtil.getUserInfo();
        if (!TextUtils.isEmpty(userName)) {
            treeMap.put("userName", userName);
            userInfo.setUserName(userName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            treeMap.put("mobile", mobile);
            userInfo.setMobile(mobile);
        }
        if (!TextUtils.isEmpty(email)) {
            treeMap.put("email", email);
            userInfo.setEmail(email);
        }
        if (!TextUtils.isEmpty(taobaoId)) {
            treeMap.put("taobaoId", taobaoId);
            userInfo.setTaobaoId(taobaoId);
        }
        if (!TextUtils.isEmpty(taobaoName)) {
            treeMap.put("taobaoName", taobaoName);
            userInfo.setTaobaoName(taobaoName);
        }
        if (!TextUtils.isEmpty(sex)) {
            treeMap.put("sex", sex);
            userInfo.setSex(sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            treeMap.put("birthday", birthday);
            userInfo.setBirthday(birthday);
        }
        if (!TextUtils.isEmpty(image)) {
            treeMap.put("image", image);
            userInfo.setImage(image);
        }
        // The record is saved locally before the server call, so it shows the change whatever the
        // request's outcome.
        CommonUtil.setUserInfo(userInfo);
        mPresenter.updateUserInfo(treeMap);
    }

    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> uploadFile) {

    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile uploadFile) {
        // The uploaded file's full path becomes the image field, which is saved locally and sent
        // to the server.
        updateUserInfo(null, null, null, null, null,
                null, null, uploadFile.getFullPath());
    }

    /**
     * Nothing is done here, because the view and the stored record were already updated before the
     * request.
     */
    @Override
    public void onUpdateUserInfoSuccess(Object o) {

    }
}
