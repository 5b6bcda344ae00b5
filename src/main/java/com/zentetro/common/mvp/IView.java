package com.zentetro.common.mvp;

public interface IView {
    void showLoading(String msg); // 显示加载框

    void hideLoading(); // 隐藏加载框

    void showPageLoading(); // 显示加载中占位容

    void showPageError(); // 显示错误占位容

    void showPageContent(); // 显示正常页面内容

    void showPageEmpty(); // 显示空列表

    /**
     * code is passed through for the view to decide the message.
     */
    void showReloginDialog(int code); // 弹出重新登录

    void showMsg(String msg); // 显示提示信息

    void showMsg(int msgId); // 显示提示信息

    void showError(String errorMsg); // 显示错误信息

    void showError(int code);
}
