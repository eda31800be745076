// Stand-in server (part of the replacement for the app's own backend): a friend request
// (addUserId set) or a request to join a group (groupId set).
package server;

class Request {
    String id, requestUserId, addUserId, groupId, message = "", remark = "", userCategoryId = "";
    String handleType = "0";
    boolean notSeeHe, notSeeMe;
    int friendPermission = 1;
    long created;
}
