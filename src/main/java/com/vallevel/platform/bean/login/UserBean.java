package com.vallevel.platform.bean.login;

import java.io.Serializable;

/**
 * The signed-in user as the server gives it (login answers, user info) and as it is kept locally.
 * user_state: 1 certified, 0 waiting for review, others not certified.
 */
public class UserBean implements Serializable {
    private String id;
    private String login_name;
    /** The user's name as the order requests send it (coupon queries of the confirm page). */
    private String user_name;
    private int user_state;
    private String user_head_imgurl;
    private String user_manage_name;
    private String user_manage_mobilephone;
    private String user_company_address_deails;
    private String wechat_nickname;
    /** The name shown for the user (settings' nickname row). */
    private String nick_name;
    private int is_bind_wechat;
    private String is_update_login;
    /** The promoter (distributor) this user is bound to; 0 when none. */
    private int promoter_user_id;
    /** The user's IM identity for the live rooms' chat: its signature, the IM app id and the account. */
    private String userSig;
    private int sdkAppId;
    private String identifier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_state() {
        return user_state;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public String getUser_head_imgurl() {
        return user_head_imgurl;
    }

    public void setUser_head_imgurl(String user_head_imgurl) {
        this.user_head_imgurl = user_head_imgurl;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getUser_manage_mobilephone() {
        return user_manage_mobilephone;
    }

    public void setUser_manage_mobilephone(String user_manage_mobilephone) {
        this.user_manage_mobilephone = user_manage_mobilephone;
    }

    public String getUser_company_address_deails() {
        return user_company_address_deails;
    }

    public void setUser_company_address_deails(String user_company_address_deails) {
        this.user_company_address_deails = user_company_address_deails;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public int getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public void setIs_bind_wechat(int is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    public String getIs_update_login() {
        return is_update_login;
    }

    public void setIs_update_login(String is_update_login) {
        this.is_update_login = is_update_login;
    }

    public int getPromoter_user_id() {
        return promoter_user_id;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getIdentifier() {
        return identifier;
    }
}
