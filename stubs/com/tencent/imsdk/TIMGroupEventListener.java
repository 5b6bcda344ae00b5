/* Stand-in for Tencent IM's group event listener (com.tencent.imsdk.TIMGroupEventListener). */
package com.tencent.imsdk;

public interface TIMGroupEventListener {

    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
