// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no Maven registry here serves.
// The identity the user chats under: an id and a JSON array of profile items.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value, label, index, hidden} items. */
    public String data;
}
