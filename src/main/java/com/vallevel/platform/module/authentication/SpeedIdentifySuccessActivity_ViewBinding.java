/*
 * Assigns the activity's visitedTv the view with id tv_visited, found under the window's decor
 * view or under a given root, and sets it back to null on unbind.
 */
package com.vallevel.platform.module.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class SpeedIdentifySuccessActivity_ViewBinding implements Unbinder {
    private SpeedIdentifySuccessActivity target;

    @UiThread
    public SpeedIdentifySuccessActivity_ViewBinding(SpeedIdentifySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpeedIdentifySuccessActivity_ViewBinding(SpeedIdentifySuccessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type; the quoted field
        // text names the field in that error.
        target.visitedTv = Utils.findRequiredViewAsType(source, R.id.tv_visited, "field 'visitedTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeedIdentifySuccessActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.visitedTv = null;
    }
}
