package com.vallevel.platform.bean.main.my;

/**
 * A platform the pasted address text may come from (new address screen): its code for the
 * analysis request, its label, and whether it is the chosen one.
 */
public class AddAddressTypeBean {
    private final String type;
    private final String name;
    private boolean isSelect;

    public AddAddressTypeBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
