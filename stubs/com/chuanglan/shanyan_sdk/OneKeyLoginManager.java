/*
 * Stand-in for the ShanYan one-key login SDK (Chuanglan, com.chuanglan.shanyan_sdk), not served by any
 * registry. One-key login signs a user in with the phone number the mobile carrier vouches for; there is
 * no carrier here, so opening its sign-in page always reports that one-key login is unavailable (a code
 * other than 1000, with the reason in "innerDesc"), and nobody is ever signed in by this class. The app
 * then falls back to its own sign-in screens.
 */
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {

    /** Reported when the carrier's sign-in page can't be had. */
    public static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private boolean checkBoxValue;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The look of the sign-in page, upright and sideways (either may be null). */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    /**
     * Asks to open the carrier's sign-in page. Without a carrier the page can't open: the open
     * listener hears so (on the main thread, as the SDK answers); the login listener never hears.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.openLoginAuthListener = openListener;
        this.oneKeyLoginListener = loginListener;
        final String result = unavailable();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OpenLoginAuthListener listener = openLoginAuthListener;
                if (listener != null) {
                    listener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, result);
                }
            }
        });
    }

    /** Ticks or clears the agreement box of the sign-in page. */
    public void setCheckBoxValue(boolean checked) {
        this.checkBoxValue = checked;
    }

    /** Closes the sign-in page; none is open here. */
    public void finishAuthActivity() {
    }

    /** Forgets the listeners of the last openLoginAuth. */
    public void removeAllListener() {
        openLoginAuthListener = null;
        oneKeyLoginListener = null;
    }

    private static String unavailable() {
        JSONObject o = new JSONObject();
        try {
            o.put("innerCode", CODE_UNAVAILABLE);
            o.put("innerDesc", "一键登录不可用：未取得运营商网络");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
