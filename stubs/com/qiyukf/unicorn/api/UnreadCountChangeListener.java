// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn), which no Maven registry here serves.
// Told the number of unread customer-service messages when it changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
