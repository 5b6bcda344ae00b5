/* Stand-in for Tencent IM's text element (com.tencent.imsdk.TIMTextElem): the text of a message. */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
