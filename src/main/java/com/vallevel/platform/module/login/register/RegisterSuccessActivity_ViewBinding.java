/*
 * Looks up the screen's visited text view and image view under a root view and assigns them to its
 * fields. unbind clears those fields once, and a second unbind throws.
 */
package com.vallevel.platform.module.login.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
    private RegisterSuccessActivity target;

    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // Without an explicit root, the lookup starts at the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target, View source) {
        this.target = target;

        // A view that is missing, or of another type, throws here with the field named in the
        // message.
        target.visitedTv = Utils.findRequiredViewAsType(source, R.id.tv_visited, "field 'visitedTv'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitedTv = null;
        target.ivImage = null;
    }
}
