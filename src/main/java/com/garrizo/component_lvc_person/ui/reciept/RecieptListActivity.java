/*
 * Shows the user's invoice headers in a swipeable list and reloads them from the presenter on
 * every resume, on pull-to-refresh and on page retry. The presenter answers through
 * onGetRecieptListSuccess or onGetRecieptListFailed, which replace the shared mData list and
 * switch between the empty, content and error pages. Swiping a row shows a delete item. Confirming
 * the dialog asks the presenter to delete that header, and onDelRecieptSuccess then removes the
 * row at the remembered removedPosition. Tapping a row returns the header to the caller only when
 * the screen was opened with isFromSelect; the edit icon opens AddRecieptActivity for that header.
 */
package com.garrizo.component_lvc_person.ui.reciept;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.utils.ConvertUtils;
import com.garrizo.common_service.bean.Reciept;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.adapter.RecietListAdapter;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.RecieptListContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.RecieptListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：发票抬头列表
 */
@Route(path = "/mine/recieptList")
public class RecieptListActivity extends BaseActivity<RecieptListPresenter> implements RecieptListContract.View {
    /**
     * Filled in by RecieptListActivity_ViewBinding from R.id.recyclerView; it also carries the
     * swipe menu set up in initRvList.
     */
    @BindView(R2.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in place
     * and never reassigned; each change is followed by an adapter notify call.
     */
    private List<Reciept> mData = new ArrayList<>();
    private RecietListAdapter mAdapter;
    /**
     * Read from the "isFromSelect" intent extra in initUI and false when the caller omits it;
     * while false, tapping a row does nothing and only the edit icon reacts.
     */
    private boolean isFromSelect;

    /**
     * Adapter position of the row whose delete item was tapped last; both the confirm dialog and
     * onDelRecieptSuccess index mData with it.
     */
    private int removedPosition;

    @Override
    protected boolean useLoadSir() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-level graph and a module bound to this view,
        // then injects mPresenter; this must happen before any mPresenter call below.
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("发票抬头");
        showAndSetBarRightText("新增发票");
        isFromSelect = getIntent().getBooleanExtra("isFromSelect", false);
        initRvList();
    }

    @Override
    public void onRightTxtClicked(View v) {
        super.onRightTxtClicked(v);
        // Opens the add screen with no "reciept" extra; when it closes, onResume reloads the list
        // so a new header shows up.
        launch(AddRecieptActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reciept_list;
    }

    private void initRvList() {
        ConvertUtils.dp2px(mContext, 10);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Draws the gray divider drawable between vertical rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(itemDecoration);
        //设置SwipeMenu creator
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new RecietListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        // Load-more is off because each successful fetch replaces the whole list; only
        // pull-to-refresh is wired.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecieptList();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to int and used directly as the index into mData.
                int position = (int) v.getTag();
                Reciept reciept = mData.get(position);
                // When opened for selection, a tap on the row returns the chosen header to the
                // caller under "reciept" with RESULT_OK and closes the screen.
                if (v.getId() == R.id.rl_reciept && isFromSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("reciept", reciept);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (v.getId() == R.id.iv_edit) {
                    Intent intent = new Intent(mContext, AddRecieptActivity.class);
                    intent.putExtra("reciept", reciept);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected Object registerTarget() {
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        getRecieptList();
    }

    //获取发票列表
    private void getRecieptList() {
        // Results come back asynchronously through onGetRecieptListSuccess or
        // onGetRecieptListFailed.
        mPresenter.getRecieptList();
    }

    private void delReciept(int id) {
        mPresenter.delReciept(id);
    }

    @Override
    public void onGetRecieptListSuccess(List<Reciept> result) {
        // The refresh spinner is stopped first so it ends on every outcome, empty or not.
        refreshLayout.finishRefresh();
        // A null result is treated like an empty one: mData stays empty and the empty page is
        // shown.
        mData.clear();
        if (result != null) {
            mData.addAll(result);
        }
        if (mData.isEmpty()) {
            showPageEmpty();
        } else {
            showPageContent();
        }
        // A full notify is used because every row may have changed after the clear and refill.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetRecieptListFailed() {
        refreshLayout.finishRefresh();
        // mData is left untouched here, so rows from the last successful load stay in memory
        // behind the error page.
        showPageError();
    }

    @Override
    public void onDelRecieptSuccess() {
        // The removal plus the range change from that position onward makes the rows below rebind
        // with their shifted positions. For example, deleting index 2 of 5 leaves 4 rows, and the
        // old rows 3 and 4 are redrawn as 2 and 3.
        mData.remove(removedPosition);
        mAdapter.notifyItemRemoved(removedPosition);
        mAdapter.notifyItemRangeChanged(removedPosition, mData.size());
        // Deleting the last remaining header switches to the empty page.
        if (mData.isEmpty()) {
            showPageEmpty();
        }
    }

    /**
     * 菜单创建器。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The menu item width comes from the dp_70 dimension, already converted to pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).setText(getString(R.string.delete))
                    .setBackgroundColorResource(R.color._F95A54)
                    .setTextColorResource(R.color.white)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Every row gets the same single delete item on its right edge.
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the dialog opens, so the row is back in place whether the
            // user confirms or cancels.
            menuBridge.closeMenu();
            menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            menuBridge.getPosition();
            // Stored in a field so the dialog callback and the later success callback use the same
            // index.
            removedPosition = adapterPosition;

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确认删除发票吗").setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the header's id goes to the presenter; the row stays in the list until
                    // onDelRecieptSuccess removes it.
                    delReciept(mData.get(removedPosition).getId());
                    dialog.dismiss();
                }
            }).setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up headers added or edited in AddRecieptActivity.
        getRecieptList();
    }
}
