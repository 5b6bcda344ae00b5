/*
 * Shows a paged list of addresses of one type and lets the user add, edit, delete or make an
 * address the default. If selection is enabled, the user can also pick one and publish it on the
 * RxBus. initViews reads the arguments and wires the adapter callbacks and the refresh layout.
 * Requests go to the presenter, which reports back through the view callbacks here. Those
 * callbacks rebuild or extend mList, finish the refresh or load-more state, and mark the row whose
 * id equals addressId as selected. A successful default change, or an OK result from the add/edit
 * screen, reloads the first page through getData.
 */
package com.vallevel.platform.module.main.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.setting.AddressAdapter;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.presenter.AddressPresenterImpl;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.widgets.SwipeItemLayout;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressFragment extends BaseFragment<AddressContract.Presenter> implements AddressContract.View {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.btn_address_add)
    Button saveAddressBtn;
    /**
     * Holds the loaded rows and is indexed by the adapter's click positions; loadDataList replaces
     * its content and deleteAddressSuccess removes from it.
     */
    private List<AddressBean> mList;
    private AddressAdapter mAddressAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    //地址类型 收货地址还是代发地址
    private int address_type = 2;
    /**
     * Set before the default-change request goes out. It records the row that was tapped last.
     */
    private int newPosition;
    /**
     * When true, tapping a row's user-info area posts that AddressBean on the RxBus; when false,
     * those taps do nothing.
     */
    private boolean canSelector;
    //选中的地址id
    private int addressId;

    /**
     * @param type        地址类型 1是收货地址 2是代发地址
     * @param canSelector 是否可以选择
     */
    public static AddressFragment newInstance(int type, boolean canSelector) {
        // The keys "type" and "canSelector" are read back in initViews; this overload stores no
        // addressId, so it defaults to 0 there.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("canSelector", canSelector);
        AddressFragment addressFragment = new AddressFragment();
        addressFragment.setArguments(bundle);
        return addressFragment;
    }

    /**
     * Also stores addressId; the loaded row with that id gets setSelect(true) in loadDataList and
     * loadMoreDataList.
     */
    public static AddressFragment newInstance(int type, boolean canSelector, int addressId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("addressId", addressId);
        bundle.putBoolean("canSelector", canSelector);
        AddressFragment addressFragment = new AddressFragment();
        addressFragment.setArguments(bundle);
        return addressFragment;
    }


    @Override
    protected AddressContract.Presenter createPresenter() {
        return new AddressPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // Missing type falls back to 2; any value other than 1 gets the second button label.
        address_type = getArguments().getInt("type", 2);
        addressId = getArguments().getInt("addressId", 0);
        if (address_type == 1) {
            saveAddressBtn.setText("添加收货地址");
        } else {
            saveAddressBtn.setText("添加代发地址");
        }
        canSelector = getArguments().getBoolean("canSelector", false);
        mList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAddressAdapter.bindToRecyclerView(mRv);
        mAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An is_default of 2 marks the current default; tapping its checkbox re-checks it
                // and sends nothing, so the default cannot be cleared by unchecking.
                if (view.getId() == R.id.chk_is_default) {
                    CheckBox chkDefaultAddress = (CheckBox) view;
                    if (mList.get(position).getIs_default() == 2) {
                        chkDefaultAddress.setChecked(true);
                        return;
                    }
                    changeDefaultAddress(position);

                } else if (view.getId() == R.id.iv_edit) {
                    NewAddressActivity.lunch(AddressFragment.this, 1, mList.get(position), address_type);

                } else if (view.getId() == R.id.tv_delete) {
                    deteleAddressItem(position);

                } else if (view.getId() == R.id.rl_user_info) {
                    // The size check skips taps whose position no longer fits the list.
                    if (canSelector && position < mList.size()) {
                        RxBus.getIntanceBus().post(mList.get(position));
                    }
                } else if (view.getId() == R.id.tv_set_default) {
                    // Flags are updated locally before the request: with three rows and position
                    // 1, the values become 1, 2, 1.
                    List<AddressBean> beans = mAddressAdapter.getData();
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setIs_default(i == position ? 2 : 1);
                    }
                    changeDefaultAddress(position);
                } else if (view.getId() == R.id.tv_confirm_delete) {
                    // Unlike tv_delete, this path sends the delete with no confirmation dialog.
                    mPresenter.deleteAddress(mList.get(position).getId(), position);
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreAddress(address_type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page with false as the second argument, while
                // getData passes true.
                mPresenter.getAddress(address_type, false);
            }
        });

        // Any range-changed notification scrolls the list back to the top.
        mAddressAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                mRv.smoothScrollToPosition(0);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                // A move notification takes the item out at fromPosition and reinserts it at index
                // 0. The range-changed notice that follows also triggers the scroll to top; moving
                // from 3 to 0 notifies start 0, count 4.
                AddressBean addressBean = mAddressAdapter.getData().get(fromPosition);
                mAddressAdapter.getData().remove(fromPosition);
                mAddressAdapter.getData().add(0, addressBean);
                mAddressAdapter.notifyItemRangeChanged(Math.min(toPosition, fromPosition), Math.abs(fromPosition - toPosition) + 1);
            }
        });
    }

    //处理item的删除事件
    private void deteleAddressItem(int position) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(getContext());
        messageAlertDialog.setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                // The row is looked up only when confirm is pressed, using the position captured
                // when the dialog opened.
                mPresenter.deleteAddress(mList.get(position).getId(), position);
                dialog.dismiss();
            }
        }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("是否要删除地址").show();
    }

    //改变默认地址
    private void changeDefaultAddress(int newPosition) {
        // Saved here so the most recently tapped row is known.
        this.newPosition = newPosition;
        // The position travels with the request so editDefaultSuccess or editDefaultError receives
        // it back.
        mPresenter.editDefaultAddress(mList.get(newPosition).getId(), newPosition);
    }

    @Override
    protected void getData() {
        mPresenter.getAddress(address_type, true);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_address_list;
    }

    @OnClick({R.id.btn_address_add, R.id.bottom_view})
    void addAddress() {
        // Request type 0 with a null bean opens the form empty; the edit path passes 1 and the
        // row's bean.
        NewAddressActivity.lunch(this, 0, null, address_type);
    }

    @Override
    public void loadDataList(List<AddressBean> list) {
        // Clearing first makes this a full replacement, so a refresh never duplicates rows.
        mList.clear();
        mList.addAll(list);
        if (mList.size() == 0) {
            mAddressAdapter.setEmptyView(R.layout.empty_no_address_layout, mRv);
        } else {
            for (AddressBean addressBean : mList) {
                LogUtils.d(addressBean.getId() + "       addressId:" + addressId);
                addressBean.setSelect(addressBean.getId() == addressId);
            }
        }

        mAddressAdapter.setNewData(mList);
        // Pages are treated as 10 rows: 7 rows disables further load-more, while exactly 10 leaves
        // it on.
        if (list.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadMoreDataList(List<AddressBean> list) {
        // A null list is handled as a failed load-more and leaves the data untouched.
        if (list == null) {
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        if (list.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        for (AddressBean addressBean : list) {
            addressBean.setSelect(addressBean.getId() == addressId);
        }
        // Appends after the existing rows instead of replacing them.
        mAddressAdapter.addData(list);
    }

    @Override
    public void loadListDataError() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void editDefaultError(int oldPositon) {

        // The position of the failed request is restored.
        mAddressAdapter.changeDefaultError(oldPositon);
    }

    @Override
    public void editDefaultSuccess(int position) {
        // Index 0 is reset to 1 and the tapped row set to 2 locally, then the first page is
        // reloaded from the presenter.
        mAddressAdapter.getData().get(0).setIs_default(1);
        mAddressAdapter.getData().get(position).setIs_default(2);
        getData();
    }

    @Override
    public void deleteAddressSuccess(int position) {
        showMessage("删除成功");
        // Removes by index and redraws the whole list instead of a single item.
        mList.remove(position);
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAddressError(int position) {
        showMessage("删除失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK triggers a reload; cancelled or other results
        // keep the current list.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}
