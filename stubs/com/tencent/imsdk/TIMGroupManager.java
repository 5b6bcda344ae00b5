/*
 * Stand-in for Tencent IM's group calls (com.tencent.imsdk.TIMGroupManager), a host service: every
 * group call needs a logged-in user, and nobody can log in here (TIMManager), so each one fails with
 * TIMManager.ERR_NOT_LOGGED_IN. Only the members the app calls.
 */
package com.tencent.imsdk;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** What a new group is: its type ("ChatRoom" ...), name and, when chosen, its id. */
    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        fail(callback);
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        fail(callback);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        fail(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        fail(callback);
    }

    private static void fail(TIMCallBack callback) {
        TIMManager.getInstance().post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
    }

    private static void fail(TIMValueCallBack<?> callback) {
        TIMManager.getInstance().post(() -> callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
    }
}
