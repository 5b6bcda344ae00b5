/*
 * Shows one page of products in a two-column grid for a given type. The type travels through the
 * fragment arguments into initData. The first time the fragment becomes visible to the user,
 * httpData sends a GET request whose endpoint and parameters depend on that type. A successful
 * reply replaces productList and hands it to initRecyclerView, which builds an adapter that draws
 * each product and opens the detail screen on tap. A failed request changes nothing on screen.
 */
package com.garrizo.component_lvc_product.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.utils.ConvertUtils;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.GridSpacingItemDecoration;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.bean.ProductBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationFragment extends BaseFragment {

    /**
     * Zero selects the first endpoint in httpData; any other value is sent as a category.
     */
    private int type = 0;
    /**
     * Obtained from the app component in initData, before any reply can arrive.
     */
    ImageLoader mImageLoader;

    @BindView(2131493237)
    RecyclerView recyclerView;

    public InformationFragment() {
    }

    /**
     * Only this constructor stores the type in the arguments, which initData later reads back. The
     * no-argument constructor sets no arguments.
     */
    public InformationFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    /**
     * Passed to the adapter, so the grid shows whatever this list holds.
     */
    List<ProductBean.ResultBean.DataBean> productList = new ArrayList<>();
    BaseRecyclerAdapter<ProductBean.ResultBean.DataBean> baseRecyclerAdapter;

    @Override
    protected void initData() {
        // kept in the arguments, so a fragment the system makes again keeps it
        type = getArguments().getInt("type");
        mImageLoader = Utils.getAppComponent().imageLoader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_information_fragment;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * Loading waits for the first time the user sees the fragment, not for its creation.
     */
    @Override
    protected void onFirstUserVisible() {
        httpData();
    }


    private void httpData() {
        Map<String, String> params = new HashMap<>();
        String URL;
        // Example: type 0 sends id=0 to the select endpoint, while type 3 sends category=3 to the
        // recommend endpoint. Both ask for page 1 with a page size of 100 and empty sort and
        // order, so at most 100 products appear.
        if (type == 0) {
            params.put("id", "" + type);
            params.put("pageSize", "100");
            params.put("pageNumber", "1");
            params.put("sort", "");
            params.put("order", "");
            URL = "https://api.shop.example:443/br/site/product/selects";
        } else {
            params.put("category", "" + type);
            params.put("pageSize", "100");
            params.put("pageNumber", "1");
            params.put("sort", "");
            params.put("order", "");
            URL = "https://api.shop.example:443/br/site/product/recommend";
        }
        OkHttpUtils
                .get()
                .url(URL)
                .params(params)
                .build()
                .execute(new HttpArrayCallback<ProductBean>(mContext, false) {

                    @Override
                    protected void onSuccess(ProductBean response) {

                        // Clearing and then refilling keeps the same list object the adapter is
                        // built on.
                        productList.clear();
                        productList.addAll(response.getResult().getData());
                        initRecyclerView(recyclerView, productList);
                    }

                    @Override
                    protected void onFail(int errorEvent, String message) {

                    }
                });
    }

    /**
     * Builds a fresh adapter over the given list on every call. The item layout must contain the
     * image, text and layout_product views that convert uses.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<ProductBean.ResultBean.DataBean> difference) {

        baseRecyclerAdapter = new BaseRecyclerAdapter<ProductBean.ResultBean.DataBean>(mContext, difference, R.layout.layout_classify_product_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ProductBean.ResultBean.DataBean item, int position, boolean isScrolling) {
                // If the image fails to load, the default picture is shown instead.
                mImageLoader.loadImage(mContext,
                        GlideImageConfig
                                .builder()
                                .url(item.getImage())
                                .errorPic(R.mipmap.ic_default)
                                .imagerView((ImageView) holder.getView(R.id.iv_product))
                                .build());
                holder.setText(R.id.tv_product_name, item.getName());
                // Each text is a fixed label joined to the raw value. Price is the yuan sign
                // followed by the value as it arrives, and the sold and comment counts carry their
                // own suffixes.
                holder.setText(R.id.tv_price, "¥" + item.getBasePrice());
                holder.setText(R.id.tv_sold_num, "已售" + item.getSalesNum() + "件");
                holder.setText(R.id.tv_comment_num, item.getCommentNum() + "条评论");

                // The listener is set again on every bind, so a recycled row opens the product it
                // currently shows.
                holder.getView(R.id.layout_product).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the product id as the "id" extra.
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        // a reply that comes after the view is gone (the screen left or made again) shows nowhere
        if (recyclerView == null) {
            return;
        }
        // Spacing is 10 dp, converted to pixels for this device, over two columns. The column
        // count of the decoration matches the grid span of 2.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(mContext,10),false));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }
}
