/*
 * Shows a vertical list of live streams fetched from the server, with a horizontal strip of
 * product images inside each row, and routes the title bar's right button by the stored seller
 * state. initData starts the fetch. Its success callback refills liveList and builds a fresh row
 * adapter, whose convert binds text and images and builds a nested product adapter from a copy of
 * that row's products. Tapping a row's enter button checks storage and camera permissions before
 * starting LivePlayerActivity. The right button sends a user without a seller id to
 * SellerLoginActivity; otherwise it opens the live screen, an application dialog or a
 * review-status dialog.
 */
package com.garrizo.component_lvc_product.live.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog2;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.ToastUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.LiveListBean;
import com.garrizo.component_lvc_product.live.LivePlayerActivity;
import com.zhy.http.okhttp.BaseBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/product/live/list")
public class LiveListActivity extends BaseActivity {

    /**
     * Filled by LiveListActivity_ViewBinding, which also routes clicks on the three tabs to
     * liveOnclick.
     */
    @BindView(R2.id.all)
    TextView all;
    @BindView(R2.id.tv_hot)
    TextView tvHot;
    @BindView(R2.id.tv_focus)
    TextView tvFocus;
    @BindView(R2.id.recyclerView)
    RecyclerView liveRecyclerView;

    /**
     * Assigned in initUI and read by both adapters' convert methods for every image they load.
     */
    private ImageLoader mImageLoader;

    /**
     * Replaced by a new instance each time a fetch succeeds.
     */
    BaseRecyclerAdapter<LiveListBean.ResultBean> liveListAdapter;
    /**
     * Reassigned on every row bind, so it holds only the adapter of the row bound most recently.
     */
    BaseRecyclerAdapter<LiveListBean.ResultBean.ProductsBean> productListAdapter;

    /**
     * The list handed to liveListAdapter; httpLive clears and refills this same object.
     */
    List<LiveListBean.ResultBean> liveList = new ArrayList<>();
    /**
     * Scratch list shared by all rows: each bind clears it, fills it with that row's products and
     * passes on a copy.
     */
    List<LiveListBean.ResultBean.ProductsBean> productList = new ArrayList<>();

    /**
     * Selected tab, set by liveOnclick: 1 for the all tab, 2 for tv_hot and 3 for tv_focus.
     */
    private int positions = 1;

    @Override
    protected void initUI() {

        setCurrentTitle("星果直播");
        // Styles the right title text as a white button; its clicks arrive in onRightTxtClicked.
        showAndSetBarRightText("我要直播");
        mBarRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mBarRightTextView.setBackgroundResource(R.drawable.shape_title_right);
        mImageLoader = Utils.getAppComponent().imageLoader();

    }

    @Override
    protected void initData() {
        // The list is loaded here and nowhere else in this class.
        httpLive();
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    private void httpLive() {
        // Asks for the first page of ten entries only; this class never requests another page.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNumber", "1");
        OkHttpUtils.post()
                .url("https://api.shop-live.example:443/br/mobile/live/select")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<LiveListBean>(this, false) {
                    // The adapter is rebuilt around liveList after the refill, so the notify call
                    // that follows acts on the adapter just created.
                    @Override
                    protected void onSuccess(LiveListBean bean) {
                        liveList.clear();
                        liveList.addAll(bean.getResult());
                        initRecyclerView(liveList);
                        liveListAdapter.notifyDataSetChanged();
                    }

                    // A failed request leaves the list as it was and shows no message.
                    @Override
                    protected void onFail(int code, String message) {

                    }
                });
    }


    /**
     * Builds a new adapter over datas on every call and sets a vertical layout manager; rows
     * inflate layout_live_list_item.
     */
    private void initRecyclerView(List<LiveListBean.ResultBean> datas) {
        liveListAdapter = new BaseRecyclerAdapter<LiveListBean.ResultBean>(mContext, datas, R.layout.layout_live_list_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final LiveListBean.ResultBean item, int position, boolean isScrolling) {
                holder.setText(R.id.seller_name, item.getSellerName());
                // The fan count is fixed text and is not read from item.
                holder.setText(R.id.fans_num, "粉丝数：0");
                // Status 1 labels the row as live; any other value, 0 included, labels it as a
                // recording.
                if (item.getStatus() == 1) {
                    holder.setText(R.id.state, "直播中");
                } else {
                    holder.setText(R.id.state, "录像");
                }

                // Cover image with rounded corners of radius 8 and margin 0, falling back to
                // ic_default when loading fails.
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getImage())
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(8, 0))
                        .imagerView((ImageView) holder.getView(R.id.live_image))
                        .build());

                // Seller logo with the same rounding, falling back to ic_logo when loading fails.
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getSellerImage())
                        .errorPic(R.mipmap.ic_logo)
                        .transformation(new RoundedCornersTransformation(8, 0))
                        .imagerView((ImageView) holder.getView(R.id.seller_logo))
                        .build());

                // The product strip is a RecyclerView nested inside each row and gets a new
                // adapter on every bind.
                RecyclerView img = holder.getView(R.id.product_image);
                productList.clear();
                productList.addAll(item.getProducts());
                // each row gets its own copy so later rows don't overwrite its products
                initRecyclerView2(img, new ArrayList<>(productList));

                holder.getView(R.id.into_studio).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If a permission is missing, checkPublishPermission requests it and
                        // returns false, so this tap does not open the player; a later tap with
                        // both permissions granted does.
                        if (checkPublishPermission()) {
                            Intent intent = new Intent(mContext, LivePlayerActivity.class);
                            intent.putExtra("seller", item);//传递用户信息给观看Activity
                            Log.e("seelerId==", item.getId() + "");
                            // Example: item id 42 with status 1 sends groupId "42" and playUrl
                            // from getPlayUrl. Any other status sends an empty groupId and playUrl
                            // from getUrl.
                            if (item.getStatus() == 1) {
                                intent.putExtra("groupId", item.getId() + "");
                                intent.putExtra("playUrl", item.getPlayUrl());
                            } else {
                                intent.putExtra("groupId", "");
                                intent.putExtra("playUrl", item.getUrl());
                                Log.e("Url===", item.getPlayUrl() + "");
                            }
                            mContext.startActivity(intent);
                        }

                    }
                });

            }
        };
        // The layout manager and the adapter are both replaced each time the list is rebuilt.
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveRecyclerView.setAdapter(liveListAdapter);
    }

    /**
     * Attaches a horizontal strip to recy that shows datas2. It is called once per row bind, and
     * each call overwrites productListAdapter.
     */
    private void initRecyclerView2(RecyclerView recy, List<LiveListBean.ResultBean.ProductsBean> datas2) {
        productListAdapter = new BaseRecyclerAdapter<LiveListBean.ResultBean.ProductsBean>(mContext, datas2, R.layout.layout_live_product_image_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, LiveListBean.ResultBean.ProductsBean item2, int position, boolean isScrolling) {
                // Product image with rounded corners, falling back to ic_default when loading
                // fails.
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item2.getProductImage())
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(8, 0))
                        .imagerView((ImageView) holder.getView(R.id.procut_image))
                        .build());
            }
        };
        recy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recy.setAdapter(productListAdapter);
    }

    /**
     * The tapped tab gets the _FF5C1F text color and the red stroke background, and the other two
     * get _666666 and the gray stroke. positions records which tab is active.
     */
    @OnClick({R2.id.all, R2.id.tv_hot, R2.id.tv_focus})
    void liveOnclick(View view) {
        if (view.getId() == R.id.all) {
            positions = 1;
            all.setTextColor(getResources().getColor(R.color._FF5C1F));
            tvHot.setTextColor(getResources().getColor(R.color._666666));
            tvFocus.setTextColor(getResources().getColor(R.color._666666));
            all.setBackground(getResources().getDrawable(R.drawable.shape_red_oral_stroke));
            tvHot.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
            tvFocus.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
        } else if (view.getId() == R.id.tv_hot) {
            positions = 2;
            tvHot.setTextColor(getResources().getColor(R.color._FF5C1F));
            all.setTextColor(getResources().getColor(R.color._666666));
            tvFocus.setTextColor(getResources().getColor(R.color._666666));
            tvHot.setBackground(getResources().getDrawable(R.drawable.shape_red_oral_stroke));
            all.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
            tvFocus.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
        } else if (view.getId() == R.id.tv_focus) {
            positions = 3;
            tvFocus.setTextColor(getResources().getColor(R.color._FF5C1F));
            tvHot.setTextColor(getResources().getColor(R.color._666666));
            all.setTextColor(getResources().getColor(R.color._666666));
            tvFocus.setBackground(getResources().getDrawable(R.drawable.shape_red_oral_stroke));
            tvHot.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
            all.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
        }
    }

    @Override
    public void onRightTxtClicked(View v) {
        // Without a seller id the user must first log in as a seller. With one, isZhubo "1" opens
        // IWantLiveActivity, "0" offers the application dialog and "2" shows the review dialog;
        // null or any other value does nothing.
        UserInfo userInfo = CommonUtil.getUserInfo();
        if (userInfo.getSellerId() != null) {
            if (userInfo.getIsZhubo() != null) {
                if (userInfo.getIsZhubo().equals("1")) {
                    launch(IWantLiveActivity.class);
                } else if (userInfo.getIsZhubo().equals("0")) {
                    showLogoutDialog(userInfo.getSellerId());
                } else if (userInfo.getIsZhubo().equals("2")) {
                    showLogoutDialog2();
                }
            }
        } else {
            launch(SellerLoginActivity.class);
        }
    }

    //立即申请
    private void showLogoutDialog(String sellerId) {
        // Affirm submits applyLive and closes the dialog, and cancel only closes it. Tapping the
        // message opens the /mine/web route with type 2 and leaves the dialog open.
        AffirmMessageDialog2 affirmMessageDialog2 = new AffirmMessageDialog2(mContext);
        affirmMessageDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_affirm_btn) {
                    applyLive(sellerId);
                    affirmMessageDialog2.dismiss();
                } else if (view.getId() == R.id.dialog_cancel_btn) {
                    affirmMessageDialog2.dismiss();
                } else if (view.getId() == R.id.message_view) {
                    RouterUtils.getInstance().build("/mine/web")
                            .withInt("type", 2)//type2: 直播用户服务协议
                            .navigation(mContext);
                }
            }
        });
        affirmMessageDialog2.setBtnText("取消", "立即申请", "申请直播");
        affirmMessageDialog2.show("申请即代表同意\n《星果直播用户服务协议》");
    }

    //审核状态
    private void showLogoutDialog2() {
        // Review-status dialog: setGone is applied and the middle text is empty. Only the cancel
        // button id is handled, and it closes the dialog; the confirm text is passed first.
        AffirmMessageDialog2 affirmMessageDialog2 = new AffirmMessageDialog2(mContext);
        affirmMessageDialog2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_cancel_btn) {
                    affirmMessageDialog2.dismiss();
                }
            }
        });
        affirmMessageDialog2.setGone();
        affirmMessageDialog2.setBtnText("确认", "", "审核状态");
        affirmMessageDialog2.show("管理员正在审核中...");
    }

    /**
     * Posts the seller id under the key id. Success shows a toast and failure is silent; neither
     * outcome updates the stored UserInfo, so isZhubo keeps its previous value.
     */
    private void applyLive(String sellerId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", sellerId);//seller id
        OkHttpUtils.post()
                .url("https://api.shop-live.example:443/br/mobile/seller/sellerApply")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<BaseBean>(this, false) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        ToastUtil.showToast("申请成功，管理员正在审核中");
                    }

                    @Override
                    protected void onFail(int code, String message) {

                    }
                });
    }

    /**
     * On API 23 and above, collects whichever of WRITE_EXTERNAL_STORAGE and CAMERA are not
     * granted. Below API 23 it returns true without checking.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            int writePer = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePer != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            int recordPer = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (recordPer != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // Example: camera granted and storage denied requests only storage, with request code
            // 100, and returns false.
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }


}
