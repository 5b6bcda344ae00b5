/*
 * Finds LosePwdActivity's phone field and next button in its view tree and clears both in unbind.
 * Both lookups are required, so a missing view throws while the binding is built. Unbinding twice
 * throws IllegalStateException.
 */
package com.vallevel.platform.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class LosePwdActivity_ViewBinding implements Unbinder {
    private LosePwdActivity target;

    /**
     * With no source view given, lookups search the activity window's decor view.
     */
    public LosePwdActivity_ViewBinding(LosePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LosePwdActivity_ViewBinding(LosePwdActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'etPhone'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, 2131362200, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        LosePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.btnNext = null;
    }
}
