/* Stand-in for Tencent IM's message element kinds (com.tencent.imsdk.TIMElemType): the ones the app tells apart. */
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Custom,
    GroupTips,
    GroupSystem
}
