/*
 * Binds four TextViews of MessageDetailsActivity by resource id and clears them in unbind. The
 * one-argument constructor searches the activity's window decor view. Each lookup throws if its id
 * is missing or the view is not a TextView. target doubles as the bound flag: unbind nulls it
 * first, so a second call throws IllegalStateException.
 */
package com.garrizo.component_lvc_person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrizo.component_lvc_person.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the bindings have been
   * cleared.
   */
  private MessageDetailsActivity target;

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
    this.target = target;

    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.sendName = Utils.findRequiredViewAsType(source, R.id.sendName, "field 'sendName'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.sendName = null;
    target.messageTime = null;
    target.tvContent = null;
  }
}
