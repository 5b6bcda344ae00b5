/* Stand-in for Tencent IM's conversation kinds (com.tencent.imsdk.TIMConversationType): the one the app uses. */
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
