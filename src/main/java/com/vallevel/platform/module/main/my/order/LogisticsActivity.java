/*
 * Shows the logistics details for one order: a header line with the order id and a box count, and
 * an expandable list of entries below it. The order id arrives in the launching Intent under
 * ORDER_ID and is read again whenever it is needed. getData passes that id to the presenter. The
 * list arrives through loadData, which refills the adapter and updates the header. Until then the
 * header shows a count of "0".
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.LogisticsAdapter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.order.contract.LogisticsContract;
import com.vallevel.platform.module.main.my.order.presenter.LogisticsPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity<LogisticsContract.Presenter> implements LogisticsContract.View {
    /**
     * The extra key is prefixed with the class's fully qualified name, so it cannot clash with
     * extras of the same short name from other screens.
     */
    public static final String ORDER_ID = LogisticsActivity.class.getName() + ".ORDER_ID";
    @BindView(R.id.rv_activity_logistics)
    RecyclerView mRv;
    @BindView(R.id.tv_log_order_info)
    TextView logisticsOrderTv;

    private List<MultiItemEntity> mList;
    private LogisticsAdapter mLogisticsAdapter;
    // 左右两边padding大小
    private int paddingSize = ConvertUtils.dp2px(10f);

    /**
     * Puts the order id into the Intent extra that initViews and getData later read back. Starting
     * this screen any other way leaves that extra null.
     */
    public static void lunch(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected LogisticsContract.Presenter createPresenter() {
        return new LogisticsPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.tk_activity_logistics;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "物流详情");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        // The string resource takes two arguments, the order id and a box count, and is parsed as
        // HTML. The literal "0" fills the count until loadData supplies the real value.
        logisticsOrderTv.setText(Html.fromHtml(getResources().getString(R.string.logistics_order, getIntent().getStringExtra(ORDER_ID), "0")));

        mList = new ArrayList<>();
        mLogisticsAdapter = new LogisticsAdapter(mList);
        // The adapter is built on mList, and loadData later mutates that same list instance.
        mLogisticsAdapter.bindToRecyclerView(mRv);//绑定RecyclerView
        mRv.setLayoutManager(new LinearLayoutManager(this));//纵向列表
        paddingSize = ConvertUtils.dp2px(10f);
        // The decoration is applied to every child, so each row gets an inset of 10dp on both the
        // left and the right.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {    //添加子项的偏移
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = paddingSize;
                outRect.right = paddingSize;
            }
        });
    }

    @Override
    protected void getData() {
        // Only the request is sent here. The presenter was built with this activity as its View,
        // and the result comes back through loadData.
        mPresenter.getBoxList(getIntent().getStringExtra(ORDER_ID));
    }

    @Override
    public void loadData(List<MultiItemEntity> itemEntities, int boxSize) {
        // Clears and refills the list the adapter already holds, then hands that same list back to
        // it. expandAll must run after setNewData so the freshly loaded multi-level items open
        // fully.
        mList.clear();
        mList.addAll(itemEntities);
        mLogisticsAdapter.setNewData(mList);
        mLogisticsAdapter.expandAll();
        // The count is turned into a string with boxSize + "" because the resource takes string
        // arguments. For example, a boxSize of 3 fills the second argument with "3".
        logisticsOrderTv.setText(Html.fromHtml(getResources().getString(R.string.logistics_order, getIntent().getStringExtra(ORDER_ID), boxSize + "")));
    }
}
