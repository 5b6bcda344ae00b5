package com.zentetro.common.event;

/**
 * Event posted on the AndroidEventBus. The code says what happened; data is optional (the logged
 * in UserInfo for LOGIN_IN).
 */
public class BaseEvent {

    public interface EventCode {
        int LOGIN_IN = 1;
        int LOGIN_OUT = 2;
        int OTHER_DEVICE_LOGIN = 3;
    }

    private int code;
    private Object data;

    public BaseEvent(int code) {
        this(code, null);
    }

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
