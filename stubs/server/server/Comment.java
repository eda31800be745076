// Stand-in server (part of the replacement for the app's own backend): a comment on a
// friend-circle post.
package server;

class Comment {
    String userId, content;
    long created;
}
