// Stand-in server (part of the replacement for the app's own backend): one side of a
// friendship, as its owner set it (category, remark, friend-circle permissions).
package server;

class Link {
    String categoryId, remark;
    boolean notSeeHe, notSeeMe;
    int friendPermission = 1;
}
