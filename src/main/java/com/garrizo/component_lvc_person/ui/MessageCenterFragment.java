/*
 * Lists messages of one of two kinds, chosen by an int type. Type 0 loads the user's messages with
 * a POST, and type 1 loads system notices with a GET; both ask for page 1 with up to 100 items.
 * The type is stored in the fragment's arguments and read back in initData before the request is
 * sent. On success the reply is copied into the matching list, and a new adapter over that list is
 * attached to the RecyclerView. Only type 0 rows open MessageDetailsActivity, passing the item's
 * id.
 */
package com.garrizo.component_lvc_person.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zentetro.common.base.BaseFragment;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.MyMessageBean;
import com.garrizo.component_lvc_person.bean.NoticeBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterFragment extends BaseFragment {
    /**
     * Replaced on every successful load by initRecyclerView. It stays null until the first reply
     * arrives.
     */
    BaseRecyclerAdapter<NoticeBean.ResultBean.DataBean> MessageAdapter;
    List<NoticeBean.ResultBean.DataBean> SystemMessageList = new ArrayList<>();
    List<NoticeBean.ResultBean.DataBean> MyMessageList = new ArrayList<>();
    @BindView(R2.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    private int type;

    /**
     * No-argument form used when the system restores the fragment. In that case type comes only
     * from the arguments.
     */
    public MessageCenterFragment() {
    }

    public MessageCenterFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected void initData() {
        // kept in the arguments, so a fragment the system makes again keeps it
        type = getArguments().getInt("type");
        //请求接口
        httpData();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_center_fragment;
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }


    /**
     * Any type other than 0 or 1 sends no request, so the list stays empty.
     */
    private void httpData() {
        Map<String, String> map = new HashMap<>();
        //type 0--我的消息
        if (type == 0) {
            map.put("pageSize", "100");
            map.put("pageNumber", "1");
            map.put("status", "");
            myMessage("https://api.service.example:443/br/site/message/selectAll", map);

        }
        //type 1--系统消息
        else if (type == 1) {
            map.put("pageSize", "100");
            map.put("pageNumber", "1");
            syStemMessage("https://api.service.example:443/br/site/notice/noticeList", map);
        }

    }

    //我的消息
    private void myMessage(String url, Map map) {
        OkHttpUtils.post().url(url)
                .params(map).build().execute(new HttpArrayCallback<MyMessageBean>(mContext, false) {
            @Override
            protected void onSuccess(MyMessageBean data) {
                // Copies only content, id and createTime from each user message into the notice
                // item type. This lets both tabs share one adapter and one row layout.
                List<NoticeBean.ResultBean.DataBean> MessageList = new ArrayList<>();
                for (int i = 0; i < data.getResult().size(); i++) {
                    NoticeBean.ResultBean.DataBean bean = new NoticeBean.ResultBean.DataBean();
                    bean.setContent(data.getResult().get(i).getContent());
                    bean.setId(data.getResult().get(i).getId());
                    bean.setCreateTime(data.getResult().get(i).getCreateTime());
                    MessageList.add(i,bean);
                }
                MyMessageList.addAll(MessageList);
                initRecyclerView(MyMessageList);
                MessageAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(int status, String msg) {

            }
        });
    }

    //系统通知
    private void syStemMessage(String url, Map map) {
        OkHttpUtils.get().url(url)
                .params(map).build().execute(new HttpArrayCallback<NoticeBean>(mContext, false) {
            @Override
            protected void onSuccess(NoticeBean data) {
                // Clearing the list first means a repeated load replaces the notices instead of
                // appending to them.
                SystemMessageList.clear();
                SystemMessageList.addAll(data.getResult().getData());
                initRecyclerView(SystemMessageList);
                MessageAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(int status, String msg) {

            }
        });
    }

    /**
     * Builds a new adapter over recyclerData on each call. Each row shows createTime and content.
     */
    private void initRecyclerView(List<NoticeBean.ResultBean.DataBean> recyclerData) {
        MessageAdapter = new BaseRecyclerAdapter<NoticeBean.ResultBean.DataBean>(mContext
                , recyclerData, R.layout.layout_message_center_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final NoticeBean.ResultBean.DataBean item
                    , int position, boolean isScrolling) {
                holder.setText(R.id.message_time, item.getCreateTime());
                holder.setText(R.id.message_content, item.getContent());
                /**
                 * 查看详情
                 */
                holder.getView(R.id.check_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type is read when the button is tapped. For system notices (type 1) the
                        // button does nothing.
                        if (type == 0) {
                            Intent intent = new Intent(mContext, MessageDetailsActivity.class);
                            // The detail screen reads this value back with getIntExtra("id", 0).
                            intent.putExtra("id", item.getId());
                            mContext.startActivity(intent);
                        }
                    }
                });


            }
        };
        // a reply that comes after the view is gone (the screen left or made again) shows nowhere
        if (messageRecyclerView == null) {
            return;
        }
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        messageRecyclerView.setAdapter(MessageAdapter);
    }
}
