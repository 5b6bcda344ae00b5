/*
 * Builds a storefront home screen as a fragment: a tile grid of shortcuts, two ad banners, two
 * tabbed pages, an announcement strip and three horizontal product rows plus a brand grid.
 * initData fills the grid from the stored user's live status, wires the tabs, then starts
 * independent HTTP requests whose success callbacks fill the shared lists and build a fresh
 * adapter for each view. Failed requests do nothing, so the affected section keeps its layout
 * defaults. The two banner replies also write the first ad's live status back into the stored user
 * info, which later decides where the grid's seventh tile leads.
 */
package com.garrizo.component_lvc_product.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.bean.UserInfo;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.CommonUtil;
import com.zentetro.common.utils.Utils;
import com.zentetro.common.view.GlideImageLoader;
import com.zentetro.router.RouterUtils;
import com.garrizo.component_lvc_product.R;
import com.garrizo.component_lvc_product.R2;
import com.garrizo.component_lvc_product.bean.BannerBean;
import com.garrizo.component_lvc_product.bean.ManufacturerBean;
import com.garrizo.component_lvc_product.bean.NoticeBean;
import com.garrizo.component_lvc_product.bean.ProductBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are injected by ButterKnife from the layout returned by getLayoutId, so they are usable in
 * initData and in the request callbacks that run after it.
 */
public class IndexFragment extends BaseFragment {

    @BindView(R2.id.view_filpper)
    ViewFlipper viewFlipper;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.GridView)
    GridView gridView;
    @BindView(R2.id.iv_banner)
    Banner banner;
    @BindView(R2.id.iv_banner2)
    Banner banner2;
    @BindView(R2.id.tv_check_more)
    TextView tv_check_more;
    @BindView(R2.id.text)
    TextView announcementText;
    @BindView(R2.id.text1)
    TextView announcementText1;
    @BindView(R2.id.rv_sales)
    RecyclerView rvSales;
    @BindView(R2.id.rv_baopin)
    RecyclerView rvBaopin;
    @BindView(R2.id.rv_brand)
    RecyclerView rv_brand;
    @BindView(R2.id.rv_fuwu)
    RecyclerView rvFuwu;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    private boolean isCanLoadMore;
    private int liveStatus;
    private int pageNo = 1;
    private List<String> images = new ArrayList<>();
    private List<String> jumpLink = new ArrayList<>();
    private List<Map<String, Object>> gridViewList;
    /**
     * Parallel label arrays: the eight-entry set places the live tile at index 6 and the
     * manufacturer tile at index 7, while the seven-entry set drops the live tile so the
     * manufacturer tile moves to index 6.
     */
    private String[] gridViewName = {"品牌专区", "云仓直发", "技术服务", "尾货处理", "下架日志", "视频专区", "直播", "厂家入驻"};
    private String[] gridViewName2 = {"品牌专区", "云仓直发", "技术服务", "尾货处理", "下架日志", "视频专区", "厂家入驻"};
    /**
     * Each icon array must keep the order and length of its label array, because initData indexes
     * the labels by the icon array's length.
     */
    private int[] gridViewImage = {R.mipmap.ico_brand_zone, R.mipmap.ico_straight_hair, R.mipmap.ico_technical_service,
            R.mipmap.ico_tail_cargo_handling, R.mipmap.ico_shelves, R.mipmap.ico_video_zone, R.mipmap.ico_live, R.mipmap.ico_manufacturer};
    private int[] gridViewImage2 = {R.mipmap.ico_brand_zone, R.mipmap.ico_straight_hair, R.mipmap.ico_technical_service,
            R.mipmap.ico_tail_cargo_handling, R.mipmap.ico_shelves, R.mipmap.ico_video_zone, R.mipmap.ico_manufacturer};
    /**
     * The two pages shown under the tabs; their count must match title, since getPageTitle reads
     * title by page position.
     */
    public List<Fragment> listFragment = new ArrayList<>();
    public String[] title = {"每周新品", "热卖爆款"};
    /**
     * Backing lists for the sale row, technical-service row and materials row; each is cleared and
     * refilled by its own request callback.
     */
    List<ProductBean.ResultBean.DataBean> productList = new ArrayList<>();
    List<ProductBean.ResultBean.DataBean> productList2 = new ArrayList<>();
    List<ProductBean.ResultBean.DataBean> productList3 = new ArrayList<>();
    List<ManufacturerBean.ResultBean> manufacturerList = new ArrayList<>();
    /**
     * Holds only the most recently built product adapter; each row keeps its own adapter once set
     * on the RecyclerView.
     */
    BaseRecyclerAdapter<ProductBean.ResultBean.DataBean> baseRecyclerAdapter;
    BaseRecyclerAdapter<ManufacturerBean.ResultBean> manufacturerAdapter;
    /**
     * Taken from the app component in initData before any product or brand request is sent; the
     * adapters built from those replies use it to load images.
     */
    private ImageLoader mImageLoader;

    public static IndexFragment newInstance() {

        return new IndexFragment();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initData() {
        // The grid list is rebuilt from scratch here, so its length records which tile set was
        // chosen; the click handler relies on that length.
        gridViewList = new ArrayList<>();
        // No stored user gives the seven-tile set; live status 0 gives seven tiles and 1 gives
        // eight. Any other status adds nothing, leaving the grid empty.
        if (CommonUtil.getUserInfo() != null) {
            if (CommonUtil.getUserInfo().getLiveStatus() == 0) {
                for (int i = 0; i < gridViewImage2.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("image", gridViewImage2[i]);
                    map.put("name", gridViewName2[i]);
                    gridViewList.add(map);
                }
            } else if (CommonUtil.getUserInfo().getLiveStatus() == 1) {
                for (int i = 0; i < gridViewImage.length; i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("image", gridViewImage[i]);
                    map.put("name", gridViewName[i]);
                    gridViewList.add(map);
                }
            }
        } else {
            for (int i = 0; i < gridViewImage2.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("image", gridViewImage2[i]);
                map.put("name", gridViewName2[i]);
                gridViewList.add(map);
            }
        }
        // The adapter reads gridViewList directly, so the list must be filled before the adapter
        // is set.
        GridViewAdapter adapter = new GridViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Positions map to the tile order in the arrays; cases 2 and 3 open the same list
                // screen with a title and an activeType of 3 or 1.
                switch (position) {
                    case 0:
                        launch(BrandListActivity.class);
                        break;
                    case 1:
                        launch(CloudDirectSendActivity.class);
                        break;
                    case 2:
                        bundle.putString("title", "技术服务");
                        bundle.putInt("activeType", 3);
                        launch(AllCategoryProductListActivity.class, bundle);
                        break;
                    case 3:
                        bundle.putString("title", "尾货处理");
                        bundle.putInt("activeType", 1);
                        launch(AllCategoryProductListActivity.class, bundle);
                        break;
                    case 4:
                        launch(LogShelvesActivity.class);
                        break;
                    case 5:
                        launch(VideoPlayerActivity.class);
                        break;
                    // Index 6 means different entries in the two layouts. The length of the grid as
                    // built chooses between the manufacturer page (seven entries) and the live list
                    // (eight entries), which opens only while liveStatus is 1. A logged-out user is
                    // sent to login first.
                    case 6:
                        if (CommonUtil.getUserInfo() == null) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                            return;
                        }
                        if (gridViewList.size() == gridViewImage2.length) {
                            RouterUtils.getInstance().build("/mine/manufacturer").navigation(mContext);
                        } else if (gridViewList.size() == gridViewImage.length && CommonUtil.getUserInfo().getLiveStatus() == 1) {
                            RouterUtils.getInstance().build("/product/live/list").navigation(mContext);
                        }
                        break;
                    // Position 7 exists only in the eight-tile grid, where it is the manufacturer
                    // tile.
                    case 7:
                        if (CommonUtil.getUserInfo() == null) {
                            RouterUtils.getInstance().build("/app/login").navigation(mContext);
                            return;
                        }
                        RouterUtils.getInstance().build("/mine/manufacturer").navigation(mContext);
                        break;
                }

            }
        });
        // Both ad zones are requested at once; each reply refills the shared images and jumpLink
        // lists before showing them in its own banner.
        setBanner(1);
        setBanner(2);
        // The pages are added before the pager adapter is set, so the adapter sees both and the
        // tab layout gets two tabs from their titles.
        listFragment.add(new InformationFragment(0));
        listFragment.add(new InformationFragment(1));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), listFragment));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Loader is fetched before the product and brand requests below, whose row binders call
        // it.
        mImageLoader = Utils.getAppComponent().imageLoader();
        // The remaining requests are independent; their replies may arrive in any order, and each
        // fills only its own section.
        announcementData();
        httpData(2);
        httpData(3);
        httpDatas(5);
        brandData();
    }

    /**
     * Serves the fixed page list to the ViewPager; positions run from 0 to list size minus one.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer title array, so a page added without a matching title
            // would throw ArrayIndexOutOfBoundsException.
            return title[position];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * ButterKnife binds these six ids; the annotation uses R2 ids while the body compares against
     * R ids for the same views.
     */
    @OnClick({R2.id.txt_more_sales, R2.id.tv_check_more, R2.id.more_live, R2.id.txt_more_brand, R2.id.txt_baopin, R2.id.txt_fuwu})
    void onClick(View view) {
        // Each branch opens one section's list: sale products use activeType 5, materials 2 and
        // technical service 3, matching the type codes the product rows use.
        if (view.getId() == R.id.txt_more_sales) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "疯狂折扣");
            bundle.putInt("activeType", 5);
            launch(AllCategoryProductListActivity.class, bundle);
        } else if (view.getId() == R.id.tv_check_more) {
            RouterUtils.getInstance().build("/mine/messageCenter").withInt("type", 1).navigation(mContext);
        } else if (view.getId() == R.id.more_live) {
            // no action for this entry
        } else if (view.getId() == R.id.txt_more_brand) {
            launch(BrandListActivity.class);
        } else if (view.getId() == R.id.txt_baopin) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "材料专区");
            bundle.putInt("activeType", 2);
            launch(AllCategoryProductListActivity.class, bundle);
        } else if (view.getId() == R.id.txt_fuwu) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "技术服务");
            bundle.putInt("activeType", 3);
            launch(AllCategoryProductListActivity.class, bundle);
        }
    }

    /**
     * Backs the shortcut grid directly with gridViewList; item ids are just positions.
     */
    class GridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gridViewList.size();
        }

        @Override
        public Object getItem(int position) {
            return gridViewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled view carries its ViewHolder as its tag, so inflation and findViewById run
            // only for new views.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_img_tv, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.grid_img);
                viewHolder.textView = convertView.findViewById(R.id.grid_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each map entry was stored as an Integer icon id and a String label in initData; the
            // casts depend on those keys and types.
            viewHolder.imageView.setImageResource((Integer) gridViewList.get(position).get("image"));
            viewHolder.textView.setText((String) gridViewList.get(position).get("name"));
            return convertView;
        }
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Loads the recommended brands with no query parameters and shows at most eight in a
     * four-column grid.
     */
    private void brandData() {
        Map<String, String> getHeader = new HashMap<>();
        OkHttpUtils.get().url("https://api.shop-sample.example:443/br/site/product/selectSellRecommend")
                .params(getHeader)
                .build()
                .execute(new HttpArrayCallback<ManufacturerBean>(mContext, false) {

                    @Override
                    protected void onSuccess(ManufacturerBean response) {
                        // Clearing first makes a repeated reply replace the list rather than
                        // append; index i always equals the current size here, so add(i, ...)
                        // appends. With twelve results, only indices 0 to 7 are kept.
                        manufacturerList.clear();
                        for (int i = 0; i < response.getResult().size(); i++) {
                            if (i < 8) {
                                manufacturerList.add(i, response.getResult().get(i));
                            }
                        }
                        initRecyclerView2(manufacturerList);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorDetail) {

                    }
                });

    }

    /**
     * Builds a new adapter on every reply; tapping a brand opens the cloud direct-send screen with
     * that brand's id as the brandId extra.
     */
    private void initRecyclerView2(List<ManufacturerBean.ResultBean> manufacturerList) {

        manufacturerAdapter = new BaseRecyclerAdapter<ManufacturerBean.ResultBean>(mContext, manufacturerList,
                R.layout.layout_logo_manufacturer_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ManufacturerBean.ResultBean item, int position, boolean isScrolling) {
                // Positions past 7 are left unbound; the list passed in holds at most eight items,
                // so this only matters for a longer list.
                if (position > 7) return;
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getLogo()).errorPic(R.mipmap.ic_default)
                        .imagerView((ImageView) holder.getView(R.id.iv_logo)).build());
                holder.setText(R.id.tv_logo_name, item.getUserName());
                holder.getView(R.id.layout_manufacturer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, CloudDirectSendActivity.class);
                        intent.putExtra("brandId", item.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
        };
        // Four columns with up to eight brands gives at most two rows; nested scrolling is off so
        // the row scrolls with the surrounding page.
        rv_brand.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_brand.setNestedScrollingEnabled(false);
        rv_brand.setAdapter(manufacturerAdapter);
    }

    /**
     * Requests the first page of two notices and puts their text into the two announcement views.
     */
    private void announcementData() {
        Map<String, String> getHeader = new HashMap<>();
        getHeader.put("pageSize", "2");
        getHeader.put("pageNumber", "1");
        OkHttpUtils.get().url("https://api.shop-sample.example:443/br/site/notice/noticeList")
                .params(getHeader)
                .build()
                .execute(new HttpArrayCallback<NoticeBean>(mContext, false) {

                    @Override
                    protected void onSuccess(NoticeBean response) {
                        // Item 0 goes to the first view and every later item to the second, so
                        // with more than two the last one wins; an empty page leaves both views
                        // unchanged.
                        for (int i = 0; i < response.getResult().getData().size(); i++) {
                            if(i==0){
                                announcementText.setText(response.getResult().getData().get(i).getContent());
                            }else{
                                announcementText1.setText(response.getResult().getData().get(i).getContent());
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorDetail) {

                    }
                });
    }

    /**
     * Fetches two products for a row; types 2 and 3 send the same URL and parameters and differ
     * only in which list and RecyclerView receive the result.
     */
    private void httpData(final int type) {
        Map<String, String> getHeader = new HashMap<>();
        String url = "";
        if (type == 3) {//Tab 技术服务
            getHeader.put("id", "1");
            getHeader.put("pageSize", "2");
            getHeader.put("pageNumber", "1");
            url = "https://api.shop-sample.example:443/br/site/product/selects";
        } else if (type == 2) {//tab 材料
            getHeader.put("id", "1");
            getHeader.put("pageSize", "2");
            getHeader.put("pageNumber", "1");
            url = "https://api.shop-sample.example:443/br/site/product/selects";
        }
        OkHttpUtils.get().url(url)
                .params(getHeader)
                .build()
                .execute(new HttpArrayCallback<ProductBean>(mContext, false) {

                    @Override
                    protected void onSuccess(ProductBean response) {
                        // The type captured from the call picks the target: 3 fills the
                        // technical-service row, 2 the materials row.
                        if (type == 3) {
                            productList2.clear();
                            productList2.addAll(response.getResult().getData());
                            initRecyclerView(rvFuwu, productList2, type);
                        } else if (type == 2) {
                            productList3.clear();
                            productList3.addAll(response.getResult().getData());
                            initRecyclerView(rvBaopin, productList3, type);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorDetail) {

                    }
                });

    }

    /**
     * POSTs for the first four group-buy entries sorted by rankNum ascending; the type passed in,
     * 5 from initData, is forwarded so the row shows prices and opens details with type 1.
     */
    private void httpDatas(final int type) {
        Map<String, String> getHeader = new HashMap<>();
        getHeader.put("id", "1");
        getHeader.put("type", "0");
        getHeader.put("pageSize", "4");
        getHeader.put("pageNumber", "1");
        getHeader.put("sort", "rankNum");
        getHeader.put("order", "ASC");
        OkHttpUtils.post().url("https://api.shop-sample.example:443/br/site/collage/collageList")
                .params(getHeader)
                .build()
                .execute(new HttpArrayCallback<ProductBean>(mContext, false) {

                    @Override
                    protected void onSuccess(ProductBean response) {
                        productList.clear();
                        productList.addAll(response.getResult().getData());
                        // The row is rebuilt on every reply, with the adapter reading productList
                        // directly.
                        initRecyclerView(rvSales, productList, type);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorDetail) {

                    }
                });

    }

    /**
     * Binds one horizontal product row; type decides whether prices are shown and which extras the
     * detail screen receives.
     */
    private void initRecyclerView(RecyclerView recyclerView, List<ProductBean.ResultBean.DataBean> list, final int type) {

        baseRecyclerAdapter = new BaseRecyclerAdapter<ProductBean.ResultBean.DataBean>(mContext, list,
                R.layout.layout_image_product_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, ProductBean.ResultBean.DataBean item, int position, boolean isScrolling) {
                mImageLoader.loadImage(mContext, GlideImageConfig.builder()
                        .url(item.getImage()).errorPic(R.mipmap.ic_default)
                        .transformation(new RoundedCornersTransformation(8,0))
                        .imagerView((ImageView) holder.getView(R.id.iv_product)).build());
                // Only type 5 shows prices: the pin price in tv_price and the base price, struck
                // through, in tv_discount_price. For other types those views keep their layout
                // visibility.
                if (type == 5) {
                    holder.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_discount_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_price, "¥" + item.getPinPrice());
                    holder.setText(R.id.tv_discount_price, "¥" + item.getBasePrice());
                    TextView tvDiscountPrice = holder.getView(R.id.tv_discount_price);
                    // setFlags replaces the paint's flags, so anti-aliasing is set again along
                    // with strikethrough.
                    tvDiscountPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.getView(R.id.layout_product).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        // Types 2 and 3 pass only the product id; type 5 also passes type 1. Any
                        // other type starts nothing on tap.
                        if (type == 2 || type == 3) {
                            intent.putExtra("id", item.getId());
                            mContext.startActivity(intent);
                        } else if (type == 5) {
                            intent.putExtra("id", item.getId());
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        };
        // Rows scroll sideways, left to right, and nested scrolling is off so vertical drags go to
        // the enclosing page.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Type 1 asks for the appIndex ad zone and any other type for appIndexPartTwo; the same type
     * later picks the first or second banner view.
     */
    private void setBanner(final int type) {
        Map<String, String> getHeader = new HashMap<>();
        if (type == 1) {
            getHeader.put("zoneKey", "appIndex");
        } else {
            getHeader.put("zoneKey", "appIndexPartTwo");
        }
        OkHttpUtils.post().url("https://api.shop-sample.example:443/br/front/advertisement/getAdvertisementByZoneKey")
                .params(getHeader)
                .build()
                .execute(new HttpArrayCallback<BannerBean>(mContext) {
                    @Override
                    protected void onSuccess(BannerBean response) {
                        // The ad response also carries a live status. The first ad's value is
                        // copied into the stored user info, but only for a logged-in user and a
                        // non-empty result. The grid built in initData does not change; its live
                        // tile opens the live list only while the new value is 1.
                        if (CommonUtil.getUserInfo() != null && !response.getResult().isEmpty()) {
                            UserInfo userInfo = CommonUtil.getUserInfo();
                            userInfo.setLiveStatus(response.getResult().get(0).getLiveStatus());
                            CommonUtil.setUserInfo(userInfo);
                        }
                        // The lists are shared by both banner requests, so each reply starts from
                        // empty; images and jumpLink stay index-aligned, one entry per ad.
                        images.clear();
                        jumpLink.clear();
                        for (int i = 0; i < response.getResult().size(); i++) {
                            images.add(response.getResult().get(i).getImage());
                            // viceName has the form "key=value"; the value is the product id
                            String substring1 = response.getResult().get(i).getViceName().substring(0, response.getResult().get(i).getViceName().indexOf("="));
                            // For viceName "id=42", indexOf gives 2, the key is "id" and the value
                            // from index 3 is "42". A value may itself contain "=": "a=b=c" yields
                            // "b=c". A viceName without "=" makes indexOf return -1 and substring
                            // throw StringIndexOutOfBoundsException.
                            String substring = response.getResult().get(i).getViceName().substring(substring1.length() + 1, response.getResult().get(i).getViceName().length());
                            jumpLink.add(substring);
                        }
                        // The banner shown matches the zone requested, even though both replies
                        // pass through the same shared lists.
                        if (type == 1) {
                            banner(banner);
                        } else {
                            banner(banner2);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorDetail) {
                    }
                });
    }

    /**
     * Shows the current images and jumpLink contents in the given banner; the banner keeps its own
     * copy of both, since the other banner's reply refills the lists. Auto-play is off, so the
     * 3000 ms delay only matters if auto-play is turned on.
     */
    public void banner(Banner banner) {
        // Taken before any other setup, so the click handler reads the links as they were when
        // this banner was filled.
        final List<String> links = new ArrayList<>(jumpLink);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置是否自动轮播
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // The page-change callbacks are all empty, so paging has no side effects here.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A tap opens product details for the ad at that position, its link parsed as an integer
        // id; a non-numeric link makes Integer.valueOf throw NumberFormatException.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // links is index-aligned with the images set above, so the clicked position
                // selects the matching ad's product id.
                intent.putExtra("id", Integer.valueOf(links.get(position)));
                mContext.startActivity(intent);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

}
