/*
 * Shows a zone's product videos as a paged list that can be refreshed and extended. initViews
 * first reads item_number, category_id and title from the JSON string in the arguments, then wires
 * the rows. The video and the info area open the product detail, and the cart button opens the SKU
 * dialog once checkUserState passes. The download button starts a download through the presenter,
 * and the cover asks its SampleCoverVideo to play and reports a play. Loads go through the
 * presenter with the two ids; loadDataList replaces mVideoList, which the adapter was built on,
 * and loadMoreDataList appends through the adapter.
 */
package com.vallevel.platform.module.main.video.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.video.VideoListAdapter;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.video.HomeVideoDetailContract;
import com.vallevel.platform.module.main.video.presenter.HomeVideoDetailPresenterImpl;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.widgets.video.SampleCoverVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The product video page of a zone (opened from a link with its carry params: item_number,
 * category_id, title): the zone's product videos a page at a time; a video plays in its row,
 * can be saved to the phone, and its product opens (the row, a tap on the playing video) or goes
 * to the cart (the cart button).
 */
public class VideoPageFragment extends BaseListFragment<VideoBean, HomeVideoDetailContract.Presenter>
        implements HomeVideoDetailContract.View {

    /**
     * Argument key under which getArgs stores the carry-params JSON and initViews reads it back.
     */
    private static final String KEY_CARRY_PARAMS = "com.vallevel:carryParams";

    private final List<VideoBean> mVideoList = new ArrayList<>();
    private VideoListAdapter mAdapter;
    /**
     * The three carry values start empty, so a missing key or an unreadable argument still sends
     * empty strings to the presenter and shows the default title.
     */
    private String itemNumber = "";
    private String categoryId = "";
    private String title = "";
    private TextView downloadProgressTv;

    /** The arguments of the page for the link's carry params (a JSON object). */
    public static Bundle getArgs(String carryParamsStr) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CARRY_PARAMS, carryParamsStr);
        return bundle;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.tk_fragment_video_page;
    }

    @Override
    protected HomeVideoDetailContract.Presenter createPresenter() {
        return new HomeVideoDetailPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // With no arguments readCarryParams gets null; a null parse result or any parse exception
        // leaves all three values empty.
        readCarryParams(getArguments() == null ? null : getArguments().getString(KEY_CARRY_PARAMS));
        StatusBarUtil.setPaddingSmart(requireContext(), mRootView.findViewById(R.id.top_view));
        mRootView.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().finish());
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "视频专区" : title);
        downloadProgressTv = mRootView.findViewById(R.id.tv_download_progress);

        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new VideoListAdapter(this, mVideoList);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnVideoItemClickListener((adapter, position) -> openProduct(position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A position at or past the end of mVideoList is ignored, e.g. position 3 when three
            // videos are shown.
            if (position >= mVideoList.size()) {
                return;
            }
            VideoBean item = mVideoList.get(position);
            int id = view.getId();
            if (id == R.id.rl_video_info) {
                openProduct(position);
            } else if (id == R.id.imgbtn_join_cart) {
                // The SKU dialog opens only when checkUserState returns true.
                if (CommonUtil.getInstance().checkUserState(requireContext())) {
                    SkuDialogFragment.Companion.newInstance(item.getSale_product_id())
                            .show(getChildFragmentManager(), SkuDialogFragment.TAG);
                }
            } else if (id == R.id.item_video_download_id) {
                if (!TextUtils.isEmpty(item.getProduct_vedio_url())) {
                    // The progress label shows 0% right away; loadDownloadProgress later updates
                    // the percentage and downloadEnd hides it.
                    downloadProgressTv.setVisibility(View.VISIBLE);
                    downloadProgressTv.setText("视频下载中 0%");
                    mPresenter.downloadFile(item.getProduct_vedio_url());
                }
            } else if (id == R.id.item_video_coverimg_id) {
                ViewParent parent = view.getParent();
                // Only a cover inside a SampleCoverVideo starts playback and sends the play-count
                // update; any other parent does nothing.
                if (parent instanceof SampleCoverVideo) {
                    ((SampleCoverVideo) parent).requestPlay();
                    mPresenter.addUpdateVideoCount(item.getSale_product_id());
                }
            }
        });
        // smartRefreshLayout comes from the base class and may be null, so refresh and load-more
        // are wired only when it exists.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /** item_number, category_id and title of the carry params (anything missing stays empty). */
    private void readCarryParams(String carryParamsStr) {
        Map<String, Object> params = Collections.emptyMap();
        try {
            Map<String, Object> parsed = GsonUtil.getInstance().fromJson(carryParamsStr,
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            if (parsed != null) {
                params = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemNumber = valueOf(params.get("item_number"));
        categoryId = valueOf(params.get("category_id"));
        title = valueOf(params.get("title"));
    }

    private static String valueOf(Object value) {
        if (value == null) {
            return "";
        }
        // Gson reads JSON numbers as doubles: 12.0 stands for the id 12.
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            // A whole double becomes its long, so 12.0 gives "12"; 12.5 fails the floor test and
            // stays "12.5", and strings pass through as they are.
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private void openProduct(int position) {
        // Same bounds check as the child-click handler: a position past the list does nothing.
        if (position < mVideoList.size()) {
            VideoBean item = mVideoList.get(position);
            IntentUtil.lunchProductDetail(requireContext(), item.getSale_product_id(), item.getProduct_img_url());
        }
    }

    @Override
    protected void getData() {
        // The first load shows the loading state; onRefresh sends the same request without it.
        showLoading();
        mPresenter.getData(itemNumber, categoryId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getData(itemNumber, categoryId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more calls getMoreData with the same two ids as the first load.
        mPresenter.getMoreData(itemNumber, categoryId);
    }

    @Override
    public void loadDataList(List<VideoBean> datas) {
        super.loadDataList(datas);
        // The list is replaced, not merged; a null result clears it and leads to the empty state
        // below.
        mVideoList.clear();
        if (datas != null) {
            mVideoList.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
        if (mVideoList.isEmpty()) {
            showEmpty("");
        } else {
            showContent();
        }
    }

    @Override
    public void loadMoreDataList(List<VideoBean> datas) {
        super.loadMoreDataList(datas);
        // A null or empty page adds nothing, so the rows already shown stay as they are.
        if (datas != null && !datas.isEmpty()) {
            mAdapter.addData(datas);
        }
    }

    @Override
    public void loadListDataError() {
        super.loadListDataError();
        // The error view with its retry text appears only when no videos are shown; otherwise the
        // rows already shown stay.
        if (mVideoList.isEmpty()) {
            showError("加载失败，请点击重试");
        }
    }

    @Override
    public void downloadEnd() {
        downloadProgressTv.setVisibility(View.GONE);
    }

    @Override
    public void loadDownloadProgress(int progress) {
        downloadProgressTv.setVisibility(View.VISIBLE);
        downloadProgressTv.setText("视频下载中 " + progress + "%");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses GSYVideoManager's current playback whenever the fragment pauses.
        GSYVideoManager.onPause();
    }
}
