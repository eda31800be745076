// Stand-in server (part of the replacement for the app's own backend): a group chat with its
// settings and members (position 1 owner, 2 admin, 3 member).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class Group {
    String id, name = "", avatar = "", introduce = "", publicNotice = "";
    int banned, joinType = 2;
    boolean anonymous, mute, memberProtection, myCard = true, qrCode = true, openQrCode = true;
    final Map<String, Member> members = new LinkedHashMap<>();

    String ownerId() {
        for (Map.Entry<String, Member> e : members.entrySet()) if (e.getValue().position == 1) return e.getKey();
        return null;
    }
}
