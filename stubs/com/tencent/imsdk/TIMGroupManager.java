/*
 * Stand-in for Tencent IM's group calls (com.tencent.imsdk.TIMGroupManager), done by the IM service
 * stand-in (ImService) for the logged-in user: create (the user owns the group), delete (by its
 * owner), join and quit. Each needs a logged-in user (else TIMManager.ERR_NOT_LOGGED_IN). Only the
 * members the app calls.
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

    /** An action of the IM service for the logged-in user: 0 or an error code. */
    private interface Action {
        int run(ImService service, String user);
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        String id = param.groupId == null || param.groupId.isEmpty() ? "@TGS#" + System.nanoTime() : param.groupId;
        int code = call((service, user) -> service.createGroup(user, id));
        if (code == 0) {
            TIMManager.getInstance().post(() -> callback.onSuccess(id));
        } else {
            TIMManager.getInstance().post(() -> callback.onError(code, "create group failed"));
        }
    }

    public void deleteGroup(String groupId, TIMCallBack callback) {
        answer(call((service, user) -> service.deleteGroup(user, groupId)), callback);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        answer(call((service, user) -> service.join(user, groupId)), callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        answer(call((service, user) -> service.quit(user, groupId)), callback);
    }

    private static int call(Action action) {
        String user = TIMManager.getInstance().getLoginUser();
        return user == null ? TIMManager.ERR_NOT_LOGGED_IN : action.run(ImService.get(), user);
    }

    private static void answer(int code, TIMCallBack callback) {
        if (code == 0) {
            TIMManager.getInstance().post(callback::onSuccess);
        } else {
            TIMManager.getInstance().post(() -> callback.onError(code, "group call failed"));
        }
    }
}
