/*
 * Shows a list of reviews, either the user's own (type 1) or one product's (type 2), chosen by the
 * "type" intent extra. initData posts one form request, and the reply replaces allCommentsList.
 * filterComments then copies either every review or only those with images into commentsList, and
 * that same list instance backs the adapter. Tapping a tab changes positions, refilters and
 * notifies the adapter, without any new request. Each review row holds its own horizontal image
 * list.
 */
package com.garrizo.component_lvc_person.ui;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.imageloader.ImageLoader;
import com.zentetro.common.imageloader.glide.GlideImageConfig;
import com.zentetro.common.imageloader.glide.transformations.RoundedCornersTransformation;
import com.zentetro.common.utils.SpannalbeStringUtils;
import com.zentetro.common.utils.Utils;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.bean.MyCommentsBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评论
 */

@Route(path = "/mine/comments")
public class MyCommentsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.all)
    TextView all;//全部评价
    @BindView(R.id.figure)
    TextView figure;//有图

    /**
     * Stays null until the first successful reply, so tab clicks before then only refilter and
     * skip the notify.
     */
    BaseRecyclerAdapter<MyCommentsBean.ResultBean> commentsAdapter;
    private BaseRecyclerAdapter<String> imageAdapter;
    /**
     * The adapter is given this list instance, so it must only be cleared and refilled in place
     * and never reassigned, or the adapter would keep showing the old list.
     */
    List<MyCommentsBean.ResultBean> commentsList = new ArrayList<>();
    /**
     * Holds the full last reply; commentsList is always rebuilt from this list, never from the
     * network.
     */
    private final List<MyCommentsBean.ResultBean> allCommentsList = new ArrayList<>();

    private ImageLoader mImageLoader;

    private String productId;//商品id

    /**
     * Injects nothing: this screen makes its own requests in https and does not go through a
     * presenter.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        // A missing extra defaults to 1. Any value other than 1 gets the product title, but
        // initData only sends a request for 1 or 2, so other values leave the list empty.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setCurrentTitle("我的评价");
        } else {
            setCurrentTitle("商品评价");
        }
    }

    /**
     * 1我的评价，2商品评价
     */
    private int type;

    @Override
    protected void initData() {
        mImageLoader = Utils.getAppComponent().imageLoader();
        Map map = new HashMap();
        if (type == 1) {
            // Asks for one page of up to 1000 of the user's reviews, newest first by upTime;
            // anything beyond the first 1000 is never loaded.
            map.put("pageSize", "1000");
            map.put("pageNumber", "1");
            map.put("sort", "upTime");
            map.put("order", "DESC");
            https("https://api.shop.example:443/br/site/evaluation/selectByRegisterId", map);
        } else if (type == 2) {
            // The product id is read only for type 2 and is sent with type "0" to the product
            // endpoint.
            productId = getIntent().getStringExtra("productId");
            map.put("productId", productId);
            map.put("type", "0");
            https("https://api.shop.example:443/br/site/evaluation/selectByProductId", map);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comments;
    }

    /**
     * Switching tabs filters the loaded reviews again and re-renders through
     * notifyDataSetChanged; no new request is made.
     */
    @OnClick(value = {R.id.all, R.id.figure})
    void onClick(View v) {
        if (v.getId() == R.id.all) {
            // Text colours and backgrounds are swapped so the tapped tab looks selected and the
            // other looks plain.
            positions = 1;
            filterComments();
            all.setTextColor(getResources().getColor(R.color._FF5C1F));
            figure.setTextColor(getResources().getColor(R.color._666666));
            all.setBackground(getResources().getDrawable(R.drawable.shape_red_oral_stroke));
            figure.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
            if (commentsAdapter != null) {
                commentsAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.figure) {
            positions = 2;
            filterComments();
            all.setTextColor(getResources().getColor(R.color._666666));
            figure.setTextColor(getResources().getColor(R.color._FF5C1F));
            all.setBackground(getResources().getDrawable(R.drawable.shape_gray_stroke));
            figure.setBackground(getResources().getDrawable(R.drawable.shape_red_oral_stroke));
            if (commentsAdapter != null) {
                commentsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 1 shows every review, 2 only reviews that have images (filterComments); convert reads this
     * on every bind.
     */
    private int positions = 1;

    /**
     * Example: with three loaded reviews having 0, 2 and 1 images, positions 1 keeps all three and
     * positions 2 keeps the last two.
     */
    private void filterComments() {
        commentsList.clear();
        for (MyCommentsBean.ResultBean bean : allCommentsList) {
            if (positions != 2 || bean.getImageList().size() > 0) {
                commentsList.add(bean);
            }
        }
    }

    /**
     * Both endpoints share this callback, so a reply from either one replaces the whole list and
     * rebuilds the adapter.
     */
    private void https(String url, Map map) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post().url(url);
        postFormBuilder.params(map)//
                .build()//
                .execute(new HttpArrayCallback<MyCommentsBean>(mContext, false) {
                    @Override
                    protected void onSuccess(MyCommentsBean commentsBean) {
                        // The reply replaces the old data instead of adding to it, and the current
                        // tab's filter is applied again right away.
                        allCommentsList.clear();
                        allCommentsList.addAll(commentsBean.getResult());
                        filterComments();
                        // A new adapter is created on every successful reply and attached to the
                        // same RecyclerView, which replaces the previous one.
                        initRecyclerView(commentsList);
                        commentsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(int code, String message) {

                    }
                });
    }

    private void initRecyclerView(List<MyCommentsBean.ResultBean> commentsList) {
        commentsAdapter = new BaseRecyclerAdapter<MyCommentsBean.ResultBean>(mContext, commentsList, R.layout.layout_comments_one_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, MyCommentsBean.ResultBean resultBean, int position, boolean isScrolling) {
                // In the images tab, a review with no images returns before anything is bound,
                // leaving the row's views as they were.
                if (positions == 2) {
                    if (resultBean.getImageList().size() == 0) {
                        return;
                    }
                }
                Glide.with((Activity) mContext).asBitmap().load(resultBean.getRegisterImage()).into((ImageView) holder.getView(R.id.iv_avator));
                holder.setText(R.id.tv_customer_name, resultBean.getRegisterName());
                holder.setText(R.id.tv_time, resultBean.getTime());
                holder.setText(R.id.tv_content, resultBean.getContent());
                // A non-null reply shows a bold label followed by the reply text in a lighter
                // colour; without a reply the view is hidden. Both branches are needed because
                // rows are recycled.
                if (resultBean.getReply() != null) {
                    holder.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    TextView tv_reply = holder.getView(R.id.tv_reply);
                    tv_reply.setText("商家回复: ");
                    tv_reply.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_reply.setTextColor( ContextCompat.getColor(mContext, R.color._333333));
                    tv_reply.append(SpannalbeStringUtils.setTextColor(resultBean.getReply().toString(), ContextCompat.getColor(mContext, R.color._666666)));
                } else {
                    holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                }

                RecyclerView image_recyclerView = holder.getView(R.id.image_recyclerView);
                // Each bind builds a new image adapter for the row's nested list, so imageAdapter
                // only refers to the most recently bound row.
                initImageRecyclerView(image_recyclerView, resultBean.getImageList());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(commentsAdapter);
    }

    private void initImageRecyclerView(RecyclerView image_recyclerView, final List<String> imageList) {
        imageAdapter = new BaseRecyclerAdapter<String>(mContext, imageList, R.layout.layout_comments_two_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, String string, int position, boolean isScrolling) {
                // A failed or missing image URL shows the default picture instead.
                mImageLoader.loadImage(mContext, GlideImageConfig.builder().url(string).errorPic(R.mipmap.ic_default).transformation(new RoundedCornersTransformation(8, 0)).imagerView((ImageView) holder.getView(R.id.image)).build());
            }
        };
        // Images scroll sideways inside each review row, while the reviews scroll vertically.
        image_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        image_recyclerView.setAdapter(imageAdapter);
    }
}
