// Stand-in for Aliyun Sophix hot fix (com.taobao.sophix.SophixManager), which no registry here
// serves: there is no patch server, so asking for a patch finds none and nothing is loaded.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Asks for a new patch of the app; none is published, so the app runs as installed. */
    public void queryAndLoadNewPatch() {
    }
}
