/*
 * Reads the whole reply rather than its obj alone, so callers check code before reading obj.
 * message has a getter but no setter.
 */
package com.vallevel.platform.bean.feedback;

/**
 * The hotline answer of /user/hot_phone, read from the whole envelope: {code, obj{feedback_phone}}.
 */
public class PhoneNumberBean {
    private int code;
    private String message;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null until set or filled from the reply, so check it before calling getFeedback_phone.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String feedback_phone;

        public String getFeedback_phone() {
            return feedback_phone;
        }

        public void setFeedback_phone(String feedback_phone) {
            this.feedback_phone = feedback_phone;
        }
    }
}
