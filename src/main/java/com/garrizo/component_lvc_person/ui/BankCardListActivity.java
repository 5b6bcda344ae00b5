/*
 * Lists the user's bank cards in a swipe-menu RecyclerView and has a row that opens
 * AddBankCardActivity. initData posts an empty parameter map to the bank-card endpoint. On success
 * it refills the shared bankCardListBean list, builds a new adapter over that list and attaches
 * it. onRestart calls initData again, so coming back from the add screen reloads the cards. Each
 * row gets a right-side swipe menu holding a delete image.
 */
package com.garrizo.component_lvc_person.ui;

import android.os.Build;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentetro.common.base.BaseActivity;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.zentetro.common.di.AppComponent;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.R2;
import com.garrizo.component_lvc_person.bean.BankCardListBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.zhy.http.okhttp.HttpArrayCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankCardListActivity extends BaseActivity {
    @BindView(R2.id.recyclerView)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(R2.id.add_card)
    LinearLayout add_card;
    /**
     * Null until the first successful response, and rebuilt on every successful load by
     * initRecyclerView.
     */
    BaseRecyclerAdapter<BankCardListBean.ResultBean> baseRecyclerAdapter;
    /**
     * One list instance lives for the whole activity; each load clears and refills it rather than
     * replacing it, so every adapter built over it sees the same object.
     */
    List<BankCardListBean.ResultBean> bankCardListBean = new ArrayList();

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initUI() {
        setCurrentTitle("我的银行卡");
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        swipeMenuRecyclerView.setNestedScrollingEnabled(false);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.setSwipeMenuCreator(getSwipeMenuCreator());
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(getSwipeMenuItemClickListener());
        swipeMenuRecyclerView.setOnItemMoveListener(mItemMoveListener()); // 监听拖拽。

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only onRestart triggers a reload here, which covers returning from AddBankCardActivity
        // after it finishes.
        initData();
    }

    @Override
    protected void initData() {
        // No form fields are sent; the request carries an empty map.
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.post()
                .url("https://api.cardsite.example:443/br/site/bankCard/getBankCard")
                .params(params)
                .build()
                .execute(new HttpArrayCallback<BankCardListBean>(this,false) {
                    @Override
                    protected void onSuccess(BankCardListBean bankCardListBeans) {
                        // Clearing before addAll keeps cards from piling up across reloads. For
                        // example, with 2 cards on the server, a reload after onRestart leaves 2
                        // rows, not 4.
                        bankCardListBean.clear();
                        bankCardListBean.addAll(bankCardListBeans.getResult());
                        // initRecyclerView attaches a new adapter each time, and the notify call
                        // afterwards is made on that new adapter.
                        initRecyclerView(bankCardListBean);
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }

                    // A failed load leaves the previously shown cards on screen.
                    @Override
                    protected void onFail(int code, String msg) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @OnClick(R2.id.add_card)
    public void onClick(View v) {
        if (v.getId() == R.id.add_card) {
            launch(AddBankCardActivity.class);
        }
    }

    @NonNull
    private SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width;
                // Android O (API 26) and newer get a menu item width of 180; older versions get
                // 140.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    width = 180;
                } else {
                    width = 140;
                }

                SwipeMenuItem deleteItem = new SwipeMenuItem(BankCardListActivity.this)
                        .setImage(R.mipmap.ic_delete_my_card)
                        // MATCH_PARENT，保持和Item一样高
                        .setHeight(-1)
                        .setBackground(R.color._f5f5f5)
                        .setWidth(width);
                // Only the right-hand menu gets an item, so the left swipe menu stays empty.
                swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

            }
        };
    }

    private OnItemMoveListener mItemMoveListener() {
        return new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                return true;// 返回true，表示处理了并可以换位置，返回false，表示你没有处理并不能换位置。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int adapterPosition = srcHolder.getAdapterPosition();
            }
        };
    }

    @NonNull
    private SwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            }
        };
    }


    private void initRecyclerView(List<BankCardListBean.ResultBean> bankCardListBean) {
        // The adapter wraps the list passed in, which is the activity's bankCardListBean. Each row
        // shows a fixed default icon, the bank name, the holder name and getCardEnd in the card
        // number view.
        baseRecyclerAdapter = new BaseRecyclerAdapter<BankCardListBean.ResultBean>(BankCardListActivity.this, bankCardListBean, R.layout.bank_card_list_item_layout) {
            @Override
            public void convert(BaseRecyclerHolder holder, BankCardListBean.ResultBean item, int position, boolean isScrolling) {
                holder.setImageResource(R.id.iv_avator, R.mipmap.ic_default);
                holder.setText(R.id.card_name, item.getBankName());
                holder.setText(R.id.cardholder, item.getName());
                holder.setText(R.id.card_number, item.getCardEnd());
            }

        };
        // Replaces the layout manager set in initUI with an explicitly vertical, non-reversed one
        // before the adapter is attached.
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeMenuRecyclerView.setAdapter(baseRecyclerAdapter);
    }
}
