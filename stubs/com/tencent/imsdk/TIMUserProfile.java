/* Stand-in for Tencent IM's user profile (com.tencent.imsdk.TIMUserProfile): who a user is. */
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private final String nickName;

    TIMUserProfile(String identifier, String nickName) {
        this.identifier = identifier;
        this.nickName = nickName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }
}
