/*
 * Stand-in for the Tencent IM service itself, which the SDK stand-in (TIMManager, TIMGroupManager,
 * TIMConversation) talks to: no IM server can be reached here, so it runs in this process, one per
 * backend replacement started (start). It holds the accounts' nick names (imported by the app's
 * server), the groups (owner, members: whoever creates a group is in it, as its owner) and the
 * messages sent to each. A login needs the signature the app's server makes of the identifier with
 * the app's secret key (userSig). A message sent to a group is handed to its members other than the
 * sender (here, the user logged in on this device); the app's server hears after someone joined or
 * quit a group and after a message was sent to one (AppServer, as the service's callbacks to an app
 * server), and sends its own messages to a group as the administrator.
 */
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImService {

    /** The app's server, told what happened in the groups (after the change, on a thread of the service). */
    public interface AppServer {
        void afterJoin(String groupId, String identifier);

        void afterQuit(String groupId, String identifier);

        void afterMessage(String groupId, String identifier, TIMMessage message);
    }

    /** The sender of the app server's own messages. */
    public static final String ADMIN = "administrator";

    static final int ERR_SIG = 70003;
    /** Not the group's owner or not a member of it. */
    static final int ERR_NOT_ALLOWED = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final String SECRET_KEY = "lvcheng-im";
    private static volatile ImService current = new ImService(null);

    private final AppServer appServer;
    private final Map<String, String> nickNames = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, List<TIMMessage>> messages = new HashMap<>();
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-callbacks");
        t.setDaemon(true);
        return t;
    });

    private ImService(AppServer appServer) {
        this.appServer = appServer;
    }

    /** A new, empty service that tells {@code appServer}; the SDK talks to it from now on. */
    public static ImService start(AppServer appServer) {
        current = new ImService(appServer);
        return current;
    }

    public static ImService get() {
        return current;
    }

    /** The signature of the identifier's login: a keyed digest of it with the app's secret key. */
    public static String userSig(String identifier) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean canLogIn(String identifier, String sig) {
        return identifier != null && !identifier.isEmpty() && userSig(identifier).equals(sig);
    }

    /** The app's server makes (or renames) an account. */
    public synchronized void importAccount(String identifier, String nickName) {
        nickNames.put(identifier, nickName == null ? "" : nickName);
    }

    synchronized String nickName(String identifier) {
        return nickNames.getOrDefault(identifier, "");
    }

    /** Creates a group owned by {@code owner}, its first member; 0, or the error code when the id is taken. */
    public synchronized int createGroup(String owner, String groupId) {
        if (owners.containsKey(groupId)) {
            return ERR_GROUP_ID_IN_USE;
        }
        owners.put(groupId, owner);
        members.put(groupId, new LinkedHashSet<>(Collections.singleton(owner)));
        messages.put(groupId, new ArrayList<>());
        return 0;
    }

    /** Deletes the group, by its owner; 0 or the error code. */
    synchronized int deleteGroup(String identifier, String groupId) {
        if (!owners.containsKey(groupId)) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!owners.get(groupId).equals(identifier)) {
            return ERR_NOT_ALLOWED;
        }
        owners.remove(groupId);
        members.remove(groupId);
        messages.remove(groupId);
        return 0;
    }

    /** A client's join (this device's through TIMGroupManager); 0 or the error code. */
    public synchronized int join(String identifier, String groupId) {
        if (!members.containsKey(groupId)) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!members.get(groupId).add(identifier)) {
            return ERR_ALREADY_MEMBER;
        }
        tell(() -> appServer.afterJoin(groupId, identifier));
        return 0;
    }

    synchronized int quit(String identifier, String groupId) {
        if (!members.containsKey(groupId)) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!members.get(groupId).remove(identifier)) {
            return ERR_NOT_ALLOWED;
        }
        tell(() -> appServer.afterQuit(groupId, identifier));
        return 0;
    }

    /** A member's message to the group, handed to the other members; 0 or the error code. */
    public synchronized int send(String identifier, String groupId, TIMMessage message) {
        if (!members.containsKey(groupId)) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!members.get(groupId).contains(identifier)) {
            return ERR_NOT_ALLOWED;
        }
        message.setSender(identifier);
        message.setConversation(new TIMConversation(TIMConversationType.Group, groupId));
        messages.get(groupId).add(message);
        String me = TIMManager.getInstance().getLoginUser();
        if (me != null && !me.equals(identifier) && members.get(groupId).contains(me)) {
            TIMManager.getInstance().receive(message);
        }
        tell(() -> appServer.afterMessage(groupId, identifier, message));
        return 0;
    }

    /** The app server's own message to the group: custom data (one element), to every member. */
    public void sendCustom(String groupId, String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        send(ADMIN, groupId, message);
    }

    /** The messages sent to the group, oldest first (none for a group that isn't there). */
    public synchronized List<TIMMessage> messages(String groupId) {
        return new ArrayList<>(messages.getOrDefault(groupId, new ArrayList<>()));
    }

    private void tell(Runnable callback) {
        if (appServer != null) {
            callbacks.execute(callback);
        }
    }
}
