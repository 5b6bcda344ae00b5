package com.zentetro.common.bus;

/**
 * Posted on the RxBus for the AppManager. See AppManager for the codes it handles.
 */
public class AppManagerEvent {

    private int code;
    private String msg;

    public AppManagerEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
