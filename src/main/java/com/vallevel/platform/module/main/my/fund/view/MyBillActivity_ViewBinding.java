/*
 * Fills MyBillActivity's annotated view fields by looking up each id under a given root view, and
 * clears them again on unbind.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // The one-argument form searches the activity window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyBillActivity_ViewBinding(MyBillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when an id is missing or its view has another type; the
    // message names the field that could not be bound.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tv_title is looked up with an id from the library module's resources, not from this app's
    // own R class.
    target.tv_title = Utils.findRequiredViewAsType(source, com.vallevel.library.R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_back_light = Utils.findRequiredViewAsType(source, R.id.btn_back_light, "field 'btn_back_light'", ImageButton.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds its views after unbinding.
    target.smartRefreshLayout = null;
    target.top_view = null;
    target.mRv = null;
    target.tv_title = null;
    target.btn_back_light = null;
    target.llType = null;
    target.tvType = null;
  }
}
