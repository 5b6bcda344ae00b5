/*
 * Callbacks the pay presenters use to report payment results to a screen.
 */
package com.garrizo.common_service.mvp;

public interface IPayView {
    void wxPaySuccess();
    void aliPaySuccess();
    void aliPayFailed();
    void aliPayCancel();
}
