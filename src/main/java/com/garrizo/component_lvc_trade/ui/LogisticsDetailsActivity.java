/*
 * Shows a shipment's tracking history as a vertical timeline. initData posts the tracking code
 * from the launching Intent's "code" extra as expressNo. On success the response's result entries
 * replace logisticsBeans, and a new adapter is built over that list. Each row's icons, connector
 * lines and text color depend on whether it is the first or last entry, so the server's list order
 * decides which step is drawn as the top of the timeline.
 */
package com.garrizo.component_lvc_trade.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_trade.R;
import com.garrizo.component_lvc_trade.R2;
import com.garrizo.component_lvc_trade.bean.LogisticsBean;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsDetailsActivity extends BaseActivity {

    /**
     * Backing list for the adapter. It is cleared and refilled on each successful response, and
     * initRecyclerView passes this same instance to the adapter.
     */
    List<LogisticsBean.ResultBean> logisticsBeans = new ArrayList<>();
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    BaseRecyclerAdapter<LogisticsBean.ResultBean> baseRecyclerAdapter;

    @Override
    protected void initUI() {
        setCurrentTitle("物流详情");
    }

    @Override
    protected void initData() {
        https();
    }

    /**
     * Sends one form POST. onFail does nothing, so after an error the list stays empty and no
     * adapter is set on the RecyclerView.
     */
    private void https() {
        Map<String, String> map = new HashMap<>();
        map.put("expressNo", getIntent().getStringExtra("code"));
        PostFormBuilder formBuilder = OkHttpUtils.post().url("https://api.shop.example:443/br/site/order/getExpress");
        formBuilder.params(map).build().execute(new HttpArrayCallback<LogisticsBean>(this, false) {
            @Override
            protected void onFail(int code, String message) {
            }

            @Override
            protected void onSuccess(LogisticsBean response) {
                // Clearing before addAll stops entries from an earlier response from piling up in
                // the list.
                logisticsBeans.clear();
                logisticsBeans.addAll(response.getResult());
                initRecyclerView(logisticsBeans);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_details;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * The logisticsBeans used inside convert is this parameter, which is the field's list, so its
     * size checks see the current data.
     */
    private void initRecyclerView(List<LogisticsBean.ResultBean> logisticsBeans) {
        baseRecyclerAdapter = new BaseRecyclerAdapter<LogisticsBean.ResultBean>(mContext, logisticsBeans, R.layout.layout_logistics_details_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, LogisticsBean.ResultBean data, int position, boolean hasHeader) {
                // Row 0 gets the darker color resource and every other row gets the lighter one;
                // both text views in the row use it.
                int color = LogisticsDetailsActivity.this.mContext.getResources().getColor(holder.getLayoutPosition() == 0 ? R.color._222222 : R.color._999999);
                // Both branches set both icons explicitly because rows are recycled. With 3
                // entries, row 0 shows iv_new while rows 1 and 2 show iv_old. With one entry
                // neither branch runs, so the layout's default icon visibility stays.
                if (holder.getLayoutPosition() == 0 && logisticsBeans.size() > 1) {
                    holder.getView(R.id.iv_new).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_old).setVisibility(View.GONE);
                }
                if (holder.getLayoutPosition() != 0 && logisticsBeans.size() > 1) {
                    holder.getView(R.id.iv_old).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_new).setVisibility(View.GONE);
                }
                // Row 0 hides the short line above it, and the last row hides the long and bottom
                // lines below it, so the timeline starts and ends at the outer entries. INVISIBLE
                // keeps their space. With 3 entries, only row 2 hides the lines set on the next
                // two lines.
                holder.getView(R.id.v_short_line).setVisibility(holder.getLayoutPosition() != 0 ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.v_long_line).setVisibility(holder.getLayoutPosition() != logisticsBeans.size() - 1 ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.v_bottom_line).setVisibility(holder.getLayoutPosition() != logisticsBeans.size() - 1 ? View.VISIBLE : View.INVISIBLE);
                ((TextView) holder.getView(R.id.tv_info)).setTextColor(color);
                ((TextView) holder.getView(R.id.tv_date)).setTextColor(color);
                holder.setText(R.id.tv_info, data.getContent());
                holder.setText(R.id.tv_date, data.getTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

}
