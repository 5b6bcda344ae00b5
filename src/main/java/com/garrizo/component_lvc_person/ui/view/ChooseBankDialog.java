/*
 * A dialog that lists bank cards by bank name. Tapping a card name reports that row's position
 * through the callback registered with RecyclerViewItemUtils, then closes the dialog. The
 * constructor registers the context as that callback, so the context must implement
 * RecyclerViewItemClick. The close and add-card buttons only dismiss before the click is passed on
 * to BaseDialog.onClick. show(String) puts the title into title_view before showing.
 */
package com.garrizo.component_lvc_person.ui.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zentetro.common.base.BaseDialog;
import com.zentetro.common.base.BaseRecyclerAdapter;
import com.zentetro.common.base.BaseRecyclerHolder;
import com.garrizo.component_lvc_person.R;
import com.garrizo.component_lvc_person.api.RecyclerViewItemClick;
import com.garrizo.component_lvc_person.api.RecyclerViewItemUtils;
import com.garrizo.component_lvc_person.bean.BankCardListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡的弹窗
 */

public class ChooseBankDialog extends BaseDialog {
    private RecyclerView recyclerView;
    /**
     * 上下文
     */
    private Context context;
    List<BankCardListBean.ResultBean> bankCardListBean = new ArrayList<>();
    private RecyclerViewItemClick mOnRecyclerViewItemClick;
    BaseRecyclerAdapter<BankCardListBean.ResultBean> baseRecyclerAdapter;
    public ChooseBankDialog(Context context, List<BankCardListBean.ResultBean> bankCardListBean) {
        super(context);
        this.context = context;
        initCenterLayout();

        v.setOnClickListener(R.id.add_card, ChooseBankDialog.this);
        v.setOnClickListener(R.id.btn_close, ChooseBankDialog.this);

        this.bankCardListBean.clear();
        this.bankCardListBean.addAll(bankCardListBean);

        recyclerView = v.getView(R.id.dialog_card_recyclerview);
        // The cast throws ClassCastException if the context does not implement
        // RecyclerViewItemClick; it is registered through a static method of
        // RecyclerViewItemUtils.
        RecyclerViewItemUtils.setRecyclerViewItemClick((RecyclerViewItemClick) context);
        initRecyclerView(recyclerView, bankCardListBean);
    }

    private void initRecyclerView(RecyclerView recyclerView, List<BankCardListBean.ResultBean> bankCardListBean) {
        // Each row shows the default icon and the card's bank name from my_bank_card_dialog_item.
        baseRecyclerAdapter = new BaseRecyclerAdapter<BankCardListBean.ResultBean>(context, bankCardListBean, R.layout.my_bank_card_dialog_item) {
            @Override
            public void convert(BaseRecyclerHolder recyclerHolder, BankCardListBean.ResultBean item, final int position, boolean b) {
                recyclerHolder.setImageResource(R.id.iv_avator, R.mipmap.ic_default);
                recyclerHolder.setText(R.id.card_name, item.getBankName());
                // Only the card_name text is clickable, not the whole row; the final position is
                // the one the row was bound with.
                recyclerHolder.getView(R.id.card_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is reported before dismissing, so the callback runs while
                        // the dialog is still showing.
                        RecyclerViewItemUtils.doCallBackMethod(position);
                        dismiss();
                    }
                });
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_choose_bank;
    }

    /**
     * 显示对话框
     *
     * @param titleResId 提示内容
     */
    public void show(int titleResId) {
        // Resolves the string resource and then takes the same path as show(String).
        show(mContext.getResources().getString(titleResId));
    }

    /**
     * 显示对话框
     *
     * @param titleStr 提示内容
     */
    public void show(String titleStr) {
        // The title is set before super.show so it is already in place when the dialog appears.
        v.setText(R.id.title_view, titleStr);
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close and add-card both just dismiss here, and super.onClick still runs afterwards for
        // every clicked view.
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.add_card) {
            dismiss();
        }
        super.onClick(view);
    }
}
