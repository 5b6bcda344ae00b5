/* Stand-in for Tencent IM's new-message listener (com.tencent.imsdk.TIMMessageListener). */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /** Returns true when the messages need go to no further listener. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
