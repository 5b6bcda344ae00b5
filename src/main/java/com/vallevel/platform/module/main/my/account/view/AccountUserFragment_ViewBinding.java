/*
 * Links the nine TextView fields of AccountUserFragment to views found by id in a source view, and
 * unbind clears them all again. A binding object serves one target at a time.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class AccountUserFragment_ViewBinding implements Unbinder {
  private AccountUserFragment target;

  public AccountUserFragment_ViewBinding(AccountUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or is not a TextView. The
    // quoted field description names the field in that error, so every id in the layout must
    // match.
    target.nameUserTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameUserTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.tv_idcard_number, "field 'idcardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'phoneTv'", TextView.class);
    target.teltPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_tele_phone, "field 'teltPhoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'addressTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.tv_user_qq, "field 'qqTv'", TextView.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.tv_user_wx, "field 'wxTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'emailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountUserFragment target = this.target;
    // The target is the marker for whether the binding is still live: a first unbind clears it,
    // and a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the local copy is used to null
    // each field.
    this.target = null;

    target.nameUserTv = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.phoneTv = null;
    target.teltPhoneTv = null;
    target.addressTv = null;
    target.qqTv = null;
    target.wxTv = null;
    target.emailTv = null;
  }
}
