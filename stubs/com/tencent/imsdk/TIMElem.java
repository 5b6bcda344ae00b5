/* Stand-in for Tencent IM's message element (com.tencent.imsdk.TIMElem): one part of a message, of a kind. */
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
