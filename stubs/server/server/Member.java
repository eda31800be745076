// Stand-in server (part of the replacement for the app's own backend): a group member's role,
// group nickname and mute flag.
package server;

class Member {
    int position;
    String groupNickName;
    boolean mute;

    Member(int position) {
        this.position = position;
    }
}
