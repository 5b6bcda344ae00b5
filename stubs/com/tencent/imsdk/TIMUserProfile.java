/* Stand-in for Tencent IM's user profile (com.tencent.imsdk.TIMUserProfile): who a user is. */
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
