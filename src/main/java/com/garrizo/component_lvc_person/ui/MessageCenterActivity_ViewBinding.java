/*
 * A ButterKnife binding for the message centre. The constructor fills the activity's tab bar and
 * pager fields from views found in a source view. unbind sets both fields back to null, and
 * calling it a second time throws.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has the wrong type. A broken layout
    // therefore fails at bind time, not at first use.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
