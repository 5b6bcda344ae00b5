// Stand-in for NewbieGuide (com.app.hubert.guide), which no Maven registry here serves: first-run
// guide overlays over an activity. Only the members the app calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
