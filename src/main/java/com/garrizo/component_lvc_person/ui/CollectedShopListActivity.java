/*
 * Shows the shops the member follows as one vertical list. initData takes the image loader from
 * the app component, then posts a single request for page 1 with a page size of 100. On success
 * the shared shopList is refilled in place, and initRecyclerView builds an adapter over that same
 * list and attaches it. Each row shows the logo, name, stock count, main business, phone, joined
 * address and latest listing time. Tapping a row's detail view routes to a product screen, passing
 * the shop's id as brandId.
 */
package com.garrizo.component_lvc_person.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.Utils;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.ShopListBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectedShopListActivity extends BaseActivity {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Used inside convert for every bound row, so it must be set before the first row binds.
     */
    private ImageLoader mImageLoader;
    BaseRecyclerAdapter<ShopListBean.ResultBean.DataBean> shopListAdapter;
    /**
     * Backing list shared with the adapter; the success callback clears and refills this same
     * instance instead of replacing it.
     */
    List<ShopListBean.ResultBean.DataBean> shopList = new ArrayList<>();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("关注店铺");
    }

    @Override
    protected void initData() {
        // Runs before loadCollectedShops, so the loader already exists when the response arrives
        // and rows start binding.
        mImageLoader = Utils.getAppComponent().imageLoader();
        loadCollectedShops();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collected_shop_list;
    }

    private void loadCollectedShops() {
        Map<String, String> params = new HashMap<>();
        // Only the first 100 shops are requested; this screen loads no further pages.
        params.put("pageSize", "100");
        params.put("pageNumber", "1");

            OkHttpUtils.post().url("https://api.shop.example:443/br/site/member/getSellerList")
                    .params(params)
                    .build()
                    .execute(new HttpArrayCallback<ShopListBean>(this, false) {
                        @Override
                        protected void onSuccess(ShopListBean bean) {
                            // Clearing first stops entries from doubling if this callback runs
                            // again; the list passed on is the field itself.
                            shopList.clear();
                            shopList.addAll(bean.getResult().getData());
                            // Each success builds and sets a new adapter, so the notify below
                            // reaches the adapter that was just attached.
                            initRecyclerView(shopList);
                            shopListAdapter.notifyDataSetChanged();

                        }

                        @Override
                        protected void onFail(int code, String msg) {

                        }
                    });
    }
    private void initRecyclerView(List<ShopListBean.ResultBean.DataBean> shopList) {
        shopListAdapter = new BaseRecyclerAdapter<ShopListBean.ResultBean.DataBean>(mContext, shopList, R.layout.layout_shop_list_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ShopListBean.ResultBean.DataBean item, int position, boolean isScrolling) {

                // The logo falls back to ic_default when loading fails; the corner transformation
                // is built with arguments 12 and 0.
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getLogo())
                        .errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(12, 0))
                        .imagerView((ImageView) holder.getView(R.id.iv_shop))
                        .build());

                holder.setText(R.id.tv_shop_name, item.getUserName());
                holder.setText(R.id.in_stock, "目前有货：" + item.getNum());
                holder.setText(R.id.tv_main, "主营：" + item.getCompanyName());
                holder.setText(R.id.tv_phone, item.getMobile());
                // The four address parts are joined with no separator; string concatenation turns
                // any null part into the text "null".
                holder.setText(R.id.tv_address, item.getProvinceName() + item.getCityName() + item.getDistrictName() + item.getDetailAddress());
                holder.setText(R.id.tv_latest_new, "最新上新：" + item.getUpTime());

                // A new listener is set on every bind and captures that bind's item, so a recycled
                // row routes with the id of the shop it currently shows.
                holder.getView(R.id.shop_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouterUtils.getInstance()
                                .build("/product/direct/send")
                                .withInt("brandId", item.getId())
                                .navigation(mContext);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(shopListAdapter);
    }
}
