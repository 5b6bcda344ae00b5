/*
 * Collects a live-stream title and cover image, then asks the server to create the live session
 * and opens CameraPusherActivity with the result. Tapping the cover opens the gallery, and
 * onActivityResult shows the compressed pick and hands its path to the injected presenter for
 * upload. The presenter reports back through onUploadSingleImgSuccess, which stores the uploaded
 * half path in liveCoverImgs. tvSubmit requires a non-empty title, that stored path and granted
 * permissions before it posts the title, cover, seller id and productIds. Permissions are checked
 * again when the response arrives, and the pusher screen opens only if they are still granted.
 */
package com.garrizo.component_lvc_product.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.view.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrizo.common_service.bean.CommonDataList;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.Brand;
import com.garrizo.component_lvc_product.bean.CameraLiveBean;
import com.garrizo.component_lvc_product.di.DaggerProductActivityComponent;
import com.garrizo.component_lvc_product.di.ProductActivityModule;
import com.garrizo.component_lvc_product.ui.mvp.contract.BrandListContract;
import com.garrizo.component_lvc_product.ui.mvp.presenter.BrandListPresenter;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the view callbacks, only the single-image upload callback does anything; the brand-list and
 * multi-image callbacks have empty bodies.
 */
public class LiveForActivity extends BaseActivity<BrandListPresenter> implements BrandListContract.View {

    @BindView(R2.id.et_live_title)
    ClearEditText etLiveTitle;
    @BindView(R2.id.live_cover)
    ImageView liveCover;

    /**
     * Null means no uploaded cover is available, and tvSubmit will not submit while it is null. A
     * new pick resets it to null, and onUploadSingleImgSuccess then sets it to the uploaded half
     * path.
     */
    private String liveCoverImgs=null;
    /**
     * Holds the latest gallery result and is read only inside onActivityResult.
     */
    List<LocalMedia> selectList;
    /**
     * Sent unchanged as the productIds form parameter.
     */
    private String productIds;

    @Override
    protected void initUI() {
        setCurrentTitle("直播准备");
    }

    @Override
    protected void initData() {
        productIds = getIntent().getStringExtra("productIds");
        // getStringExtra gives null when the extra is absent, and the concatenation then logs
        // "null" rather than throwing.
        Log.e("productIds==",productIds+"");
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // This sets mPresenter, which uploadLogo depends on, so it must run before any cover is
        // picked.
        DaggerProductActivityComponent
                .builder()
                .appComponent(appComponent)
                .productActivityModule(new ProductActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_for;
    }

    //提交
    @OnClick(R2.id.tv_submit)
    void tvSubmit(){
        // When the title is empty, checkEmpty shows the field's hint as the toast.
        if (checkEmpty(etLiveTitle)) return;
        if (liveCoverImgs==null){
            ToastUtil.showToast("请上传营直播封面");
            return;
        }
        // On a missing permission this opens the system request and returns false, so nothing is
        // sent; the user has to tap submit again.
        if (!checkPublishPermission()) return;

        Map<String,String> mapCheck=new HashMap<>();
        mapCheck.put("sellerId",CommonUtil.getUserInfo().getSellerId());
        mapCheck.put("title",StringUtil.viewGetText(etLiveTitle));
        mapCheck.put("image",liveCoverImgs);
        mapCheck.put("productIds",productIds);

        // Posts the four values as form parameters; the response is parsed into CameraLiveBean.
        OkHttpUtils.post().url("https://api.shop.example:443/br/mobile/live/save").params(mapCheck).build()
                .execute(new HttpArrayCallback<CameraLiveBean>(this, false) {
                    @Override
                    protected void onSuccess(CameraLiveBean response) {
                        Log.e("TuiliuUrl==",response.getResult().getTuiliuUrl()+"");
                        // If a permission was revoked while the request was in flight, this asks
                        // for it again and stays on this screen without launching.
                        if (checkPublishPermission()){

                            Bundle bundle = new Bundle();
                            // The pusher gets the whole result under "seller" and its push URL
                            // separately under "rtmpURL"; finish() removes this screen from the
                            // back stack.
                            bundle.putSerializable("seller",response.getResult());
                            bundle.putString("rtmpURL",response.getResult().getTuiliuUrl());
                            launch(CameraPusherActivity.class,bundle);
                            finish();
                        }


                    }

                    @Override
                    protected void onFail(int code, String message) {
                    }
                });

    }

    /**
     * 判断非空
     */
    private boolean checkEmpty(TextView textView) {
        if (StringUtil.viewGetTextIsEmpty(textView)) {
            // String.valueOf turns a null hint into the text "null".
            ToastUtil.showToast(String.valueOf(textView.getHint()));
            return true;
        }
        return false;
    }

    //选择直播封面
    @OnClick(R2.id.live_cover)
    void liveCover(){
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 图片
                .maxSelectNum(1)// 最大图片选择数量
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous cover and liveCoverImgs stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String coverPath = null;
                    // Leaves coverPath as the last item's compressed path, which is the single
                    // pick because of maxSelectNum(1); an empty list leaves it null and skips the
                    // upload.
                    for (int i = 0; i < selectList.size(); i++) {
                        coverPath = selectList.get(i).getCompressPath();
                    }
                    if (coverPath != null && !coverPath.isEmpty()){
                        // Cleared before the upload so a submit made while the new upload is still
                        // running cannot send the old cover's path.
                        liveCoverImgs = null;
                        // Shows the local file at once, falling back to the default image while
                        // loading or on error.
                        Glide.with(mContext)
                                .load(coverPath)
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_default).error(R.mipmap.ic_default))
                                .into(liveCover);
                        uploadLogo(coverPath);
                    }

                    break;
            }
        }
    }

    private void uploadLogo(String path) {
        // The result arrives asynchronously through onUploadSingleImgSuccess.
        mPresenter.uploadSingleImg(path);
    }

    @Override
    public void onGetBrandListSuccess(CommonDataList<Brand> list) {

    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile uploadFile) {
        // From here on, submit sends the server's half path.
        liveCoverImgs = uploadFile.getHalfPath();

    }



    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> mUploadFileList) {

    }

    private boolean checkPublishPermission() {
        // Below API 23 these permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissions.isEmpty()) {
            // Request code 100; this call returns false whatever the user then answers.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
            return false;
        }
        return true;
    }
}
