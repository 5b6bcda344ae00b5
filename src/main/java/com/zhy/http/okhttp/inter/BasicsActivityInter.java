package com.zhy.http.okhttp.inter;

/**
 * What HttpArrayCallback asks of the screen that started a request: the loading indicator, the
 * server's error message, and the expired-session handling.
 */
public interface BasicsActivityInter {

    /**
     * The session has expired (code 403).
     */
    void outAccAction();

    void showAffirmMessage(String msg);

    void showReloginDialog(int tipsRes);

    void showLoadingMessage();

    void showLoadingMessage(boolean isOutCancel);

    void closeLoadingMessage();
}
