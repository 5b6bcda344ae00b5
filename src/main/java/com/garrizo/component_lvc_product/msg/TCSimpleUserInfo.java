package com.garrizo.component_lvc_product.msg;

/**
 * The sender of a chat message as the live screens show it.
 */
public class TCSimpleUserInfo {

    public String userid;
    public String nickname;
    public String headpic;

    public TCSimpleUserInfo(String userId, String nickname, String headPic) {
        this.userid = userId;
        this.nickname = nickname;
        this.headpic = headPic;
    }
}
