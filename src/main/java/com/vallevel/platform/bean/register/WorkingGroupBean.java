package com.vallevel.platform.bean.register;

/**
 * A kind of business the user can say they run (/user/company/type); isSelect marks the one chosen
 * on screen and is not sent by the server.
 */
public class WorkingGroupBean {
    private int type_id;
    private String type_name;
    private boolean isSelect;

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
