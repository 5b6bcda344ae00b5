/*
 * Links CodeVerifyActivity's three view fields and two click handlers to views in its layout, and
 * undoes both in unbind. Every lookup is required, so a missing id throws while the binding is
 * built. Both listeners are debounced, so a click that follows another too quickly is dropped.
 */
package com.vallevel.platform.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
    private CodeVerifyActivity target;

    private View view2131365383;
    private View view2131362247;

    public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
        // With only the activity given, views are searched in the window's decor view, the root of
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public CodeVerifyActivity_ViewBinding(final CodeVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'msgTv'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'resetVerify'");
        target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
        // Kept so that unbind can remove the listener later.
        view2131365383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.resetVerify();
            }
        });
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'codeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_verify_check, "method 'checkVerify'");
        view2131362247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.checkVerify();
            }
        });
    }

    @Override
    public void unbind() {
        CodeVerifyActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTv = null;
        target.sendCodeTv = null;
        target.codeEdt = null;

        // Removing the listeners drops the anonymous listeners and their reference to the
        // activity.
        view2131365383.setOnClickListener(null);
        view2131365383 = null;
        view2131362247.setOnClickListener(null);
        view2131362247 = null;
    }
}
