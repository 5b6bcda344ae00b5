/*
 * Shows one message in full. initData takes the message id from the launching intent and posts it
 * to the server. On success the reply fills the title, sender, time and content TextViews.
 * Failures are ignored, so the views keep whatever the layout gives them.
 */
package com.garrizo.component_lvc_person.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.MessageDetails;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情页
 */
public class MessageDetailsActivity extends BaseActivity {
    @BindView(R2.id.message_title)
    TextView messageTitle;
    @BindView(R2.id.sendName)
    TextView sendName;
    @BindView(R2.id.message_time)
    TextView messageTime;
    @BindView(R2.id.tv_content)
    TextView tvContent;


    @Override
    protected void initUI() {
        setCurrentTitle("消息详情");


    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // A missing extra gives id 0. The value is sent as its decimal string, so 42 becomes "42".
        map.put("id", "" + getIntent().getIntExtra("id", 0));
        MessageDetails("https://api.service.example:443/br/site/message/selectOne", map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * onSuccess writes straight into the bound TextViews, so they must still be bound when the
     * reply arrives.
     */
    private void MessageDetails(String url, Map map) {
        OkHttpUtils.post().url(url)
                .params(map).build().execute(new HttpArrayCallback<MessageDetails>(mContext, false) {
            @Override
            protected void onSuccess(MessageDetails data) {
                messageTitle.setText(data.getResult().getTitle());
                sendName.setText(data.getResult().getSendName());
                messageTime.setText(data.getResult().getCreateTime());
                tvContent.setText(data.getResult().getContent());
            }

            @Override
            protected void onFail(int status, String msg) {

            }
        });
    }
}
