package com.vallevel.platform.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * The bottom bar as the server configures it (/platform_decorate/home/bottom_menu), kept in Hawk:
 * one entry per tab, the bar's background, and a code that changes whenever the configuration does.
 */
public class MainBottomConfig implements Serializable {
    private List<MenuItem> menuList;
    private String background_url;
    private String verificationCode;
    /** The second function bar's settings (JSON text), kept by the home tab's DataCenter. */
    private String funcs_bar2;

    public List<MenuItem> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuItem> menuList) {
        this.menuList = menuList;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getFuncs_bar2() {
        return funcs_bar2;
    }

    /**
     * One tab: its code (home, classify, message, my, live, custom, cart), name, colours and icons
     * (normal and selected), and the page a custom tab opens.
     */
    public static class MenuItem implements Serializable {
        private String menuCode = "";
        private String menuName = "";
        private String menuColor = "";
        private String selectMenuColor = "";
        private String menuIcon = "";
        private String selectMenuIcon = "";
        private String linkUrl = "";

        public String getMenuCode() {
            return menuCode;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuColor() {
            return menuColor;
        }

        public String getSelectMenuColor() {
            return selectMenuColor;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getSelectMenuIcon() {
            return selectMenuIcon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
