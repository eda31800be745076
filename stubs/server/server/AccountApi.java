// Stand-in server (part of the replacement for the app's own backend): action 1.100, accounts:
// register, login, heartbeat, profile, passwords, mobile, logout and the SMS codes. The SMS
// gateway is an outside service, so a code is generated, kept and printed to the log.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Account requests reach handle with a method code and a JsonObject. They are answered from the
 * shared State st, which holds users, tokens, sessions, uploads and SMS codes. An error goes back
 * as a thrown Fail, and a code this class does not serve gives Router.UNKNOWN.
 */
class AccountApi {
    private final State st;

    AccountApi(State st) {
        this.st = st;
    }

    /**
     * The method codes are compared as exact strings, so "1.1.00010" and "1.1.0010" are different
     * codes; only the spellings listed here are served.
     */
    JsonObject handle(Conn c, String method, JsonObject b) {
        switch (method) {
            case "1.1.0000":
                return register(b);
            case "1.1.0001":
                return login(c, J.obj(b, "loginData"));
            case "1.1.0002":
                return heartbeat(c, J.obj(b, "loginData"));
            case "1.1.0003": {
                User me = st.me(c);
                // An empty or missing userId returns the caller's own data; the second argument to
                // userJson is always the caller, so any user is rendered as seen by the caller.
                String id = J.s(b, "userId");
                return J.o("userData", st.userJson(J.empty(id) ? me : st.user(id), me));
            }
            case "1.1.0004":
                return update(st.me(c), J.obj(b, "userData"));
            case "1.1.0005": {
                // The account lookup comes before the code check, so a number with no account
                // fails without using up its code; once the code is used, the new password is
                // stored lowercased, matching the case-insensitive comparisons at login.
                User u = st.byMobile(J.s(b, "mobile"));
                if (u == null) throw new Fail("No account uses this mobile number");
                useCode(J.s(b, "mobile"), J.s(b, "code"));
                u.password = J.s(b, "newPassword").toLowerCase();
                return J.o("userId", u.id);
            }
            case "1.1.0007":
                return logout(c, J.b(b, "deleteFlag", false));
            case "1.1.0008":
                return sendCode(J.s(b, "mobile"));
            case "1.1.0009": {
                User me = st.me(c);
                // The old password is checked first, so a wrong old password fails before the new
                // one is looked at.
                if (!me.password.equalsIgnoreCase(String.valueOf(J.s(b, "oldPassword")))) throw new Fail("The old password is wrong");
                if (J.empty(J.s(b, "newPassword"))) throw new Fail("Please enter a new password");
                me.password = J.s(b, "newPassword").toLowerCase();
                return J.o("userId", me.id);
            }
            case "1.1.00010": {
                User me = st.me(c);
                String mobile = J.s(b, "newMobile");
                User other = st.byMobile(mobile);
                // The number is allowed when nobody has it or the caller already has it; the code
                // must have been sent to the new number.
                if (other != null && other != me) throw new Fail("This mobile number is already registered");
                useCode(mobile, J.s(b, "code"));
                me.mobile = mobile;
                return J.o("mobile", mobile);
            }
            case "1.1.00020":
                return complete(c, J.obj(b, "registerUserData"));
            case "1.1.00021":
                // When both mobile and account are given, only mobile is checked, and the reply
                // key tells which check ran.
                if (J.has(b, "mobile")) return J.o("mobileExist", st.byMobile(J.s(b, "mobile")) != null);
                return J.o("accountExist", st.byAccount(J.s(b, "account")) != null);
            case "1.1.00022":
                // Unlike useCode, this only compares and leaves the code stored, so a later
                // register can still use the same code.
                return J.o("verifyCode", codeMatches(J.s(b, "mobile"), J.s(b, "code")));
            default:
                return Router.UNKNOWN;
        }
    }

    /**
     * The duplicate number and empty password checks run before useCode, so a request that fails
     * them leaves the code usable for a retry.
     */
    private JsonObject register(JsonObject b) {
        String mobile = J.s(b, "mobile"), password = J.s(b, "password");
        if (st.byMobile(mobile) != null) throw new Fail("This mobile number is already registered");
        if (J.empty(password)) throw new Fail("Please enter a password");
        useCode(mobile, J.s(b, "code"));
        return J.o("userId", st.newUser(mobile, password).id);
    }

    private JsonObject login(Conn c, JsonObject ld) {
        String account = J.s(ld, "account"), password = J.s(ld, "password");
        User u = st.byAccount(account);
        // The account name is tried first and the mobile number second, so one field accepts
        // either.
        if (u == null) u = st.byMobile(account);
        if (u == null || password == null || !u.password.equalsIgnoreCase(password)) throw new Fail("Wrong account or password");
        // An incomplete profile is refused with errorCode and userId, which is what complete
        // (1.1.00020) needs to finish the account.
        if (!u.complete) throw new Fail("Please complete your profile first", J.o("errorCode", "100001.0001", "userId", u.id));
        // Every earlier token of this user is dropped before the new one is added, so only the
        // latest login's token stays valid.
        st.tokens.values().removeIf(u.id::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.id);
        st.bind(c, u, J.s(ld, "clientId"), true);
        u.clientId = J.s(ld, "clientId");
        JsonObject reply = J.o("token", token, "userData", st.userJson(u, u), "userHead", J.o("headId", u.headId, "url", u.avatar),
                "messageType", 0);
        if (u.myLanguage != null) reply.add("userLanguage", J.o("myLanguage", u.myLanguage, "targetLanguage", u.targetLanguage));
        return reply;
    }

    /** Keeps the user online; binds an unbound socket when the account has no other open one. */
    private JsonObject heartbeat(Conn c, JsonObject ld) {
        String account = J.s(ld, "account"), password = J.s(ld, "password");
        User u = st.byAccount(account);
        if (u == null) u = st.byMobile(account);
        // Bad credentials give null here instead of throwing a Fail.
        if (u == null || password == null || !u.password.equalsIgnoreCase(password) || !u.complete) return null;
        int status = J.i(ld, "status", 1);
        // A socket not yet bound to anyone is bound only when the account has no open socket.
        // Status 7 never binds. Example: a second socket heartbeating while the first is still
        // open stays unbound and gets null at the next check.
        if (c.userId == null && status != 7) {
            Conn current = st.online.get(u.id);
            if (current == null || !current.isOpen()) st.bind(c, u, J.s(ld, "clientId"), false);
        }
        // Only the socket bound to this user may change the status.
        if (!u.id.equals(c.userId)) return null;
        u.status = status;
        return J.o("userId", u.id, "status", status);
    }

    private JsonObject update(User me, JsonObject d) {
        String account = J.s(d, "account");
        // An empty account leaves the current one unchanged; the other fields change only when
        // their key is present.
        if (!J.empty(account)) {
            User other = st.byAccount(account);
            if (other != null && other != me) throw new Fail("This account is already taken");
            me.account = account;
        }
        if (J.has(d, "name")) me.name = J.s(d, "name");
        if (J.has(d, "age")) me.age = J.i(d, "age", me.age);
        if (J.has(d, "gender")) me.gender = J.s(d, "gender");
        if (J.has(d, "locationAddress")) me.locationAddress = J.s(d, "locationAddress");
        if (J.has(d, "signature")) me.signature = J.s(d, "signature");
        if (J.has(d, "introduce")) me.introduce = J.s(d, "introduce");
        if (J.has(d, "avatar")) me.avatar = J.s(d, "avatar");
        return J.o("userData", st.userJson(me, me));
    }

    private JsonObject complete(Conn c, JsonObject d) {
        User u = st.user(J.s(d, "userId"));
        // No login is needed while the profile is incomplete, since login refuses such accounts;
        // once complete, only the socket bound to that user may change it.
        if (u.complete && !u.id.equals(c.userId)) throw new Fail("Not allowed");
        String account = J.s(d, "account");
        if (!J.empty(account)) {
            User other = st.byAccount(account);
            if (other != null && other != u) throw new Fail("This account is already taken");
            u.account = account;
        }
        // With no account chosen, it becomes "u" followed by the id, so id 42 gives "u42".
        if (u.account == null) u.account = "u" + u.id;
        if (J.has(d, "name")) u.name = J.s(d, "name");
        if (J.has(d, "age")) u.age = J.i(d, "age", 0);
        if (J.has(d, "gender")) u.gender = J.s(d, "gender");
        if (J.has(d, "locationAddress")) u.locationAddress = J.s(d, "locationAddress");
        // The introduction is stored as both introduce and signature.
        if (J.has(d, "introduce")) u.introduce = u.signature = J.s(d, "introduce");
        String headId = J.s(d, "headId");
        // Only a headId that is a key of st.uploads is accepted, and the avatar becomes the value
        // stored under it.
        if (!J.empty(headId) && st.uploads.containsKey(headId)) {
            u.headId = headId;
            u.avatar = st.uploads.get(headId);
        }
        u.complete = true;
        return J.o("userId", u.id, "account", u.account);
    }

    private JsonObject logout(Conn c, boolean delete) {
        // Logging out an unbound socket still succeeds, with only loggedOut in the reply.
        User u = c.userId == null ? null : st.users.get(c.userId);
        if (u == null) return J.o("loggedOut", true);
        st.tokens.values().removeIf(u.id::equals);
        st.unbind(c);
        if (delete) deleteUser(u);
        return J.o("loggedOut", true, "userId", u.id, "deleted", delete);
    }

    /** Removes an account with its friendships, requests, group places and queued frames. */
    private void deleteUser(User u) {
        st.users.remove(u.id);
        st.queues.remove(u.id);
        st.requests.removeIf(r -> u.id.equals(r.requestUserId) || u.id.equals(r.addUserId));
        // Each former friend loses the link and is pushed a fresh contact list.
        for (String f : new ArrayList<>(u.friends.keySet())) {
            User other = st.users.get(f);
            if (other == null) continue;
            other.friends.remove(u.id);
            st.push(other.id, "1.101", "1.1.0004", st.contacts(other));
        }
        // The loop runs over a copy because st.groups.remove inside it would otherwise change the
        // map being iterated.
        for (Group g : new ArrayList<>(st.groups.values())) {
            Member m = g.members.remove(u.id);
            if (m == null) continue;
            // When the leaving member has position 1, the whole group and its pending requests are
            // removed. The remaining members are still pushed their refreshed group lists.
            if (m.position == 1) {
                st.groups.remove(g.id);
                st.requests.removeIf(r -> g.id.equals(r.groupId));
            }
            for (String id : g.members.keySet()) st.push(id, "1.201", "1.1.0025", GroupApi.myGroups(st, st.users.get(id)));
        }
    }

    private JsonObject sendCode(String mobile) {
        // The number must be "+" and at least six digits: "+861234" passes, "861234567" fails.
        if (mobile == null || !mobile.matches("\\+\\d{6,}")) throw new Fail("Please enter a valid mobile number");
        String code = st.code();
        // A new code replaces any earlier one for the same number, so only the latest code is
        // valid.
        st.codes.put(mobile, code);
        System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
        return J.o("mobile", mobile);
    }

    private boolean codeMatches(String mobile, String code) {
        // A missing number or code never matches.
        return mobile != null && code != null && code.equals(st.codes.get(mobile));
    }

    private void useCode(String mobile, String code) {
        if (!codeMatches(mobile, code)) throw new Fail("The verification code is wrong");
        // The code is removed only after a match, so it works once, and a wrong guess leaves it in
        // place.
        st.codes.remove(mobile);
    }
}
