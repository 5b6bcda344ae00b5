package com.vallevel.platform.bean.login;

/**
 * The server's record of an app version (/version). function_state 2: the cart of this version is
 * served as a web page instead of the native screen.
 */
public class UpdateBean {

    private int function_state;
    /** The newest version code the server offers (settings' update check). */
    private int latest_version_code;

    public int getFunction_state() {
        return function_state;
    }

    public void setFunction_state(int function_state) {
        this.function_state = function_state;
    }

    public int getLatest_version_code() {
        return latest_version_code;
    }
}
