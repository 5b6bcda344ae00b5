/*
 * Shows the user's addresses in a swipeable, pull-to-refresh list driven by AddrListPresenter.
 * initData, onResume, pull-to-refresh and page retry all call getAddrList, and the presenter
 * answers through onGetAddrListSuccess or onGetAddrListFailed, which refill mData and switch the
 * page state. Tapping a row either returns the address to the caller, when isFromSelect is set, or
 * opens AddAddressActivity to edit it. Swiping a row shows a delete item, and confirming it sends
 * delAddr. removedPosition links that request to onDelAddrSuccess, so the row removed is whichever
 * position was swiped last.
 */
package com.garrizo.component_lvc_person.ui.address;

import android.content.Intent;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.di.AppComponent;
import com.zentetro.common.dialog.AffirmMessageDialog;
import com.garrizo.common_service.bean.Address;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.adapter.AddressListAdapter;
import com.garrizo.component_lvc_person.di.DaggerPersonActivityComponent;
import com.garrizo.component_lvc_person.di.PersonActivityModule;
import com.garrizo.component_lvc_person.ui.mvp.contract.AddressListContract;
import com.garrizo.component_lvc_person.ui.mvp.presenter.AddrListPresenter;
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
 * description：地址列表
 */
@Route(path = "/mine/addrList")
public class AddressListActivity extends BaseActivity<AddrListPresenter> implements AddressListContract.View {

    /**
     * AddressListActivity_ViewBinding assigns these fields directly, which is why they are not
     * private.
     */
    @BindView(R2.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter is built with this list object. It is cleared and refilled in place and never
     * reassigned.
     */
    private List<Address> mData = new ArrayList<>();
    private AddressListAdapter mAdapter;
    /**
     * This is read once in initUI, and it decides whether a row tap returns a result or opens the
     * editor.
     */
    private boolean isFromSelect;
    /**
     * Holds the adapter position of the last row whose delete item was tapped. It is read when the
     * dialog is confirmed and again in onDelAddrSuccess.
     */
    private int removedPosition;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component and a module that wraps this view, then
        // injects mPresenter before the presenter is used.
        DaggerPersonActivityComponent.builder()
                .appComponent(appComponent)
                .personActivityModule(new PersonActivityModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initUI() {
        setCurrentTitle("我的收货地址");
        showAndSetBarRightText("新增地址");
        // The extra defaults to false when it is absent, so a plain launch opens the editor on
        // tap.
        isFromSelect = getIntent().getBooleanExtra("isFromSelect", false);
        initRvList();
    }

    private void initRvList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new AddressListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        // Load-more is off because the whole list arrives in one request, so only pull-to-refresh
        // reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAddrList();
            }
        });

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position comes from the clicked view's tag as an Integer. The cast
                // throws if the tag holds anything else.
                int position = (int) v.getTag();
                Address address = mData.get(position);
                if (isFromSelect) {
                    // Selection mode puts the Address under "selectAddr", sets RESULT_OK and
                    // closes this screen.
                    Intent intent = new Intent();
                    intent.putExtra("selectAddr", address);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Edit mode passes the Address under "address". onResume reloads the list when
                    // this screen comes back.
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("address", address);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // dp_70 is converted to pixels, and MATCH_PARENT makes the item as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem delItem = new SwipeMenuItem(mContext).setText(getString(R.string.delete))
                    .setBackgroundColorResource(R.color._F95A54)
                    .setTextColorResource(R.color.white)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(delItem);
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the dialog opens, so the row slides back whether or not
            // deletion is confirmed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // The position is kept in a field because the dialog click and onDelAddrSuccess both
            // run later.
            removedPosition = position;
            AffirmMessageDialog affirmMessageDialog = new AffirmMessageDialog(mContext);
            affirmMessageDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Only dialog_affirm_btn triggers deletion. Any other clicked id does nothing
                    // here.
                    if (id == R.id.dialog_affirm_btn) {
                        // The id is read when the user confirms. mData itself changes only after
                        // the server reports success.
                        Address addr = mData.get(removedPosition);
                        delAddr(addr.getId());
                        affirmMessageDialog.dismiss();
                    }
                }
            });
            affirmMessageDialog.show("确认删除地址吗");
        }
    };

    @Override
    protected Object registerTarget() {
        // refreshLayout is the view given to the base class as the target of the page states that
        // useLoadSir enables.
        return refreshLayout;
    }

    @Override
    protected void onPageRetry(View v) {
        super.onPageRetry(v);
        // After the base retry handling runs, the list is requested again.
        getAddrList();
    }

    @Override
    protected void initData() {
        getAddrList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }


    @Override
    public void onRightTxtClicked(View v) {
        // The right-bar text opens AddAddressActivity with no "address" extra.
        launch(AddAddressActivity.class);
    }

    //获取地址列表
    private void getAddrList() {
        mPresenter.getAddrList();
    }

    @Override
    public void onGetAddrListSuccess(List<Address> data) {
        // finishRefresh runs in both callbacks, so the pull indicator always stops.
        refreshLayout.finishRefresh();
        mData.clear();
        // A null list is treated as empty. For example, null leaves mData at size 0, which leads
        // to showPageEmpty.
        if (data != null) {
            mData.addAll(data);
        }
        if (mData.isEmpty()) {
            showPageEmpty();
        } else {
            showPageContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAddrListFailed() {
        refreshLayout.finishRefresh();
        showPageError();
    }

    //删除地址
    private void delAddr(int id) {
        mPresenter.delAddr(id);
    }

    @Override
    public void onDelAddrSuccess() {
        // For example, with 3 rows and position 1 deleted, mData shrinks to 2 and
        // notifyItemRangeChanged(1, 2) rebinds the former third row at position 1. Without that
        // call, rows that moved up would not be bound again with their new positions.
        mData.remove(removedPosition);
        mAdapter.notifyItemRemoved(removedPosition);
        mAdapter.notifyItemRangeChanged(removedPosition, mData.size());
        // Only the now-empty case changes the page. Otherwise the content page stays.
        if (mData.isEmpty()) {
            showPageEmpty();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, which shows changes made in
        // AddAddressActivity.
        getAddrList();
    }

    @Override
    protected boolean useLoadSir() {
        return true;
    }
}
