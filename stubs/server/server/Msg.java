// Stand-in server (part of the replacement for the app's own backend): a stored chat message,
// private (receiveUserId) or group (groupId), kept by its messageKey.
package server;

import com.google.gson.JsonObject;

class Msg {
    String key, sendUserId, receiveUserId, groupId;
    JsonObject content;
    long time;
    boolean recalled;
}
