// Stand-in server (part of the replacement for the app's own backend): a favourites folder.
package server;

class Folder {
    String id, name;
    long timestamp;
}
