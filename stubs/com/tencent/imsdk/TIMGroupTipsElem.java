/*
 * Stand-in for Tencent IM's group tips element (com.tencent.imsdk.TIMGroupTipsElem): a notice that
 * something happened in a group (someone joined, left ...), of a kind. The IM service stand-in
 * (ImService) sends none.
 */
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {

    private final int tipsType;

    TIMGroupTipsElem(int tipsType) {
        this.tipsType = tipsType;
    }

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
