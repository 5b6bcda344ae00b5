/* Stand-in for Tencent IM's custom element (com.tencent.imsdk.TIMCustomElem): data of the app's own kind. */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
