// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no Maven registry here serves.
// The chat screen's look; only the avatar shown beside the user's own messages.
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Image url of the user's avatar in the chat. */
    public String rightAvatar;
}
