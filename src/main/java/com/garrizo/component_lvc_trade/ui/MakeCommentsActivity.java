/*
 * Lets the user write a review for each product of an order, attach up to three photos per
 * product, and post every review in one form request. The order arrives as the Serializable extra
 * "orderItem", and contents keeps one text per product, filled by each row's TextWatcher. Picking
 * photos records the row in positions and opens the gallery. onActivityResult then stores the
 * compressed paths in selectImgs2 at that row, redraws the row and asks the presenter to upload
 * them. onUploadMultiImgSuccess saves the joined remote paths in selectImgs3, and the toolbar's
 * right button builds the id and level lists and calls publishedHttp.
 */
package com.garrizo.component_lvc_trade.ui;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.appcommon.entity.UploadFile;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.StringUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.bean.OrderItem;
import com.garrizo.component_lvc_trade.di.DaggerTradeActivityComponent;
import com.garrizo.component_lvc_trade.di.TradeActivityModule;
import com.garrizo.component_lvc_trade.ui.mvp.contract.ApplyRefundContract;
import com.garrizo.component_lvc_trade.ui.mvp.presenter.ApplyRefundPresenter;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeCommentsActivity extends BaseActivity<ApplyRefundPresenter> implements ApplyRefundContract.View {

    private ImageLoader mImageLoader;
    /**
     * Adapter over mData with one row per product. onActivityResult calls notifyItemChanged on it
     * to redraw the row whose photos changed.
     */
    private BaseRecyclerAdapter<OrderItem.ProductDtosBean> CommentsProductAdapter;
    private BaseRecyclerAdapter ImageAdapter;
    private OrderItem orderItem;
    private List<OrderItem.ProductDtosBean> mData = new ArrayList<>();

    /**
     * productIds and startLevels are rebuilt on each publish tap and are sent so that they line up
     * by index with contents.
     */
    private List<String> productIds = new ArrayList<>();
    private List<String> startLevels = new ArrayList<>();
    /**
     * Seeded in initData with one empty string per product, so that set(position) in the
     * TextWatcher stays in range.
     */
    private List<String> contents = new ArrayList<>();//输入框内容的集合
    private String imageLists = "";//这个 好像没有什么鸟用
    /**
     * Row index of the most recent photo pick. onActivityResult, uploadImageList and
     * onUploadMultiImgSuccess read it to know which row's entries to fill.
     */
    private int positions = 0;
    /**
     * A new list instance is made for every pick. selectImgs2 holds references to them, not copies.
     */
    private List<String>selectImgs = new ArrayList<>();//本地压缩图片
    /**
     * Index i holds the local compressed paths for product row i. A row's photo strip is drawn
     * only when this list has a non-empty entry for it.
     */
    private List<List<String>>selectImgs2 = new ArrayList<>();//这个存储的是原始的集合，
    /**
     * Index i holds the joined remote paths for row i. Any earlier row that was never uploaded
     * gets the join of an empty list.
     */
    private List<String>selectImgs3 = new ArrayList<>();//存的是   远端加拼接，
    private List<String>selectImgs4 = new ArrayList<>();//存的是   远端图片
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerTradeActivityComponent
                .builder()
                .appComponent(appComponent)
                .tradeActivityModule(new TradeActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("评价");
        showAndSetBarRightText("发表");
        mBarRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mBarRightTextView.setBackgroundResource(R.drawable.shape_cart_submit);
        int padding = DisplayUtil.dip2px(mContext, 5);
        mBarRightTextView.setPadding(padding * 2, padding, padding * 2, padding);
    }

    @Override
    protected void initData() {
        mImageLoader = Utils.getAppComponent().imageLoader();
        orderItem = (OrderItem) getIntent().getSerializableExtra("orderItem");
        mData.clear();
        mData.addAll(orderItem.getProductDtos());
        // Adds one empty text per product row, so contents has the same length as mData from the
        // start.
        for (int i = 0; i < mData.size(); i++) {
            contents.add("");
        }
        initImageRecyclerView(mData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_comments;
    }

    @OnClick(R2.id.tv_toolbar_right)
    @Override
    public void onRightTxtClicked(View v) {
        // Both lists are cleared first, so repeated taps still send one entry per product rather
        // than a growing list. Each product is sent with its id and the level "3".
        productIds.clear();
        startLevels.clear();
        for (int i = 0; i < mData.size(); i++) {
            productIds.add(mData.get(i).getProductId() + "");
            startLevels.add(3 + "");
        }
        for (int i = 0; i < contents.size(); i++) {
            Log.e("WhatTheMessage", "" + contents.get(i));
        }

        Log.e("orderItemmmmmmmm", orderItem.getId() + "===" + StringUtil.listToString(productIds) + "==" + StringUtil.listToString(startLevels) + "==" + StringUtil.listToString(mKill)+"=="+StringUtil.listToString(selectImgs3));
        publishedHttp();
    }

    /**
     * Lists are sent as strings joined by StringUtil.listToString. Review text comes from contents,
     * which every text change keeps up to date. On success it shows a toast and closes. On failure
     * the screen stays open.
     */
    private void publishedHttp() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderItem.getId() + "");
        map.put("productIds", StringUtil.listToString(productIds));
        map.put("startLevels", StringUtil.listToString(startLevels));
        map.put("contents", StringUtil.listToString(contents));
        map.put("imageLists", StringUtil.listToString(selectImgs3));
        PostFormBuilder formBuilder = OkHttpUtils.post().url("https://api.shop.example:443/br/site/evaluation/releaseInfo");
        formBuilder.params(map).build().execute(new HttpArrayCallback<BaseBean>(mContext, false) {

            @Override
            protected void onSuccess(BaseBean response) {
                ToastUtil.showToast("评价成功");
                MakeCommentsActivity.this.finish();
            }

            @Override
            protected void onFail(int code, String message) {

            }
        });
    }

    private void initImageRecyclerView(List<OrderItem.ProductDtosBean> productDtosBeans) {
        CommentsProductAdapter = new BaseRecyclerAdapter<OrderItem.ProductDtosBean>(mContext, productDtosBeans, R.layout.layout_comments_product_item) {
            @Override
            public void convert(final BaseRecyclerHolder holder, final OrderItem.ProductDtosBean data, final int position, boolean hasHeader) {
                // Loads the product picture with a corner radius of 4 and no margin, and shows
                // ic_default if loading fails.
                mImageLoader.loadImage(MakeCommentsActivity.this.mContext,
                        GlideImageConfig.builder()
                                .url(data.getProductImage())
                                .errorPic(R.mipmap.ic_default)
                                .transformation(new RoundedCornersTransformation(4, 0))
                                .imagerView((ImageView) holder.getView(R.id.product_image))
                                .build());
                holder.setText(R.id.product_name, data.getProductName());
                RecyclerView image_recycler_view = holder.getView(R.id.image_recycler_view);
                //这里初始化 可选图片的recycleView
                if (selectImgs2.size() > position && selectImgs2.get(position).size() > 0){
                    initRecyclerView(image_recycler_view,selectImgs2.get(position));
                }

                holder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < contents.size(); i++){
                            Log.e("setValue",""+contents.get(i));
                        }
                        // Copies the current texts into mKill before leaving for the gallery; the
                        // publish log prints this copy.
                        mKill.clear();
                        mKill.addAll(contents);
                        positions = position;//选择图片停留 当前position位置
                        // Opens the gallery for images only, allows up to 3, turns compression on
                        // with a minimum compress size of 100, and returns with request code 188.
                        PictureSelector.create(MakeCommentsActivity.this.mContext)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .minimumCompressSize(100)
                                .forResult(188);
                    }
                });
                // Rows are recycled, so the watcher from an earlier bind is found through the view
                // tag and removed before setText. Otherwise that old watcher would write this
                // row's text into another product's slot.
                ClearEditText idEditText = holder.getView(R.id.et_comment);
                Object oldWatcher = idEditText.getTag(R.id.et_comment);
                if (oldWatcher instanceof TextWatcher) {
                    idEditText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Restores this row's saved text. The new watcher is attached only afterwards, so
                // this setText does not write back into contents.
                idEditText.setText(contents.get(position));
                int [] index = new int[1];
                index[0] = position;
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        Log.e("charSequence",""+position);
                        Log.e("charSequence",""+charSequence);
                        // setValue is true only while onActivityResult calls notifyItemChanged, so
                        // text set during that rebind is not stored in contents.
                        if (!setValue){
                            contents.set(position, charSequence+"");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                idEditText.addTextChangedListener(watcher);
                // Storing the watcher under the et_comment key lets the next bind of this view
                // find it and remove it.
                idEditText.setTag(R.id.et_comment, watcher);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(CommentsProductAdapter);
    }
    List<LocalMedia> selectList;
    //初始化 图片的选择的
    private void initRecyclerView(RecyclerView image_recycler_view, List<String> imgs) {
        // Builds a separate adapter over the given row's path list. The ImageAdapter field keeps
        // only the most recently built one.
        ImageAdapter = new BaseRecyclerAdapter<String>(mContext, imgs, R.layout.layout_image_upload_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, String data, int position, boolean hasHeader) {
                mImageLoader.loadImage(MakeCommentsActivity.this.mContext, GlideImageConfig.builder()
                        .url(data)
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(3, 0))
                        .imagerView((ImageView) holder.getView(R.id.iv_image))
                        .build());

            }
        };
        // Lays the photos out in a horizontal strip and turns nested scrolling off for this inner
        // list.
        image_recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        image_recycler_view.setNestedScrollingEnabled(false);
        image_recycler_view.setAdapter(ImageAdapter);
    }
    boolean setValue = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult. A cancelled pick leaves all state
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            selectImgs = new ArrayList<>();//清空之前选择的图片
            // Rows without a pick yet hold empty lists, so the entry at positions can be replaced.
            while (selectImgs2.size() <= positions) {
                selectImgs2.add(new ArrayList<String>());
            }
            Log.e("positions==", positions + "");
            for (int i = 0; i < selectList.size(); i++) {
                // The compressed path is used because compression was switched on in the picker.
                String selectImg = selectList.get(i).getCompressPath();
                selectImgs.add(selectImg);
                Log.e("图片-----》",selectList.get(i).getCompressPath());
            }
            // Replaces the row's photo list rather than appending to it, so a new pick drops that
            // row's earlier photos.
            selectImgs2.set(positions, selectImgs);
            if (!selectImgs2.isEmpty()) {
                // The flag brackets the row rebind so the TextWatcher skips writes while the row
                // is redrawn. The upload starts only after the row shows the new photos.
                setValue = true;
                CommentsProductAdapter.notifyItemChanged(positions);
                setValue = false;
                uploadImageList();
            }
        }
    }

    List<String> mKill = new ArrayList<>();

    private void uploadImageList() {
        Log.e("selectImgs2===", "" +  selectImgs2.get(positions)+"");
        // Uploads only when the row has at least one photo, so a pick that returns nothing sends
        // no request.
        if (!selectImgs2.isEmpty() && !selectImgs2.get(positions).isEmpty()){
            mPresenter.uploadMultiImgs(selectImgs2.get(positions));
        }
    }

    @Override
    public void onUploadSingleImgSuccess(UploadFile uploadFile) {

    }

    /**
     * Joins the full remote paths with listToString2 and stores the result at positions in
     * selectImgs3, which publishedHttp sends as imageLists.
     */
    @Override
    public void onUploadMultiImgSuccess(List<UploadFile> items) {
        selectImgs4.clear();
        // Pads selectImgs3 with the join of the just-cleared selectImgs4, so the set below is in
        // range. For example, positions 2 with an empty selectImgs3 adds three entries, and then
        // index 2 is overwritten.
        while (selectImgs3.size() <= positions) {
            selectImgs3.add(StringUtil.listToString2(selectImgs4));
            //更新操作
        }
        if (!items.isEmpty()){
            for (int i = 0;i < items.size() ; i ++){
                selectImgs4.add(items.get(i).getFullPath());
                Log.e("上传成功==",items.get(i).getFullPath());
            }
        }
        // After two files upload, this row's entry becomes listToString2 of both full paths.
        selectImgs3.set(positions, StringUtil.listToString2(selectImgs4));
    }

    @Override
    public void onApplyRefundSuccess(Object data) {

    }

    @Override
    public void onApplyRefundFailed() {

    }

}
