package com.garrizo.component_lvc_product.live.ui;

import android.view.View;

import com.garrizo.component_lvc_product.bean.SellerProductBean;

/**
 * Row checkbox listener. It flips the bound item's selected flag and redraws the whole list
 * through the adapter.
 */
class IWantLiveActivity$2$1 implements View.OnClickListener {
  final IWantLiveActivity$2 adapter;

  final SellerProductBean.ResultBean.DataBean item;

  IWantLiveActivity$2$1(IWantLiveActivity$2 adapter, SellerProductBean.ResultBean.DataBean item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View paramView) {
    this.item.setSelect(!this.item.isSelect());
    this.adapter.notifyDataSetChanged();
  }
}
