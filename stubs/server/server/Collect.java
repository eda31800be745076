// Stand-in server (part of the replacement for the app's own backend): a collected message.
package server;

class Collect {
    String id, folderId, messageKey, chatType, type;
    long timestamp;
}
