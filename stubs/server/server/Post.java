// Stand-in server (part of the replacement for the app's own backend): a friend-circle post
// with its likes and comments.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Post {
    int id;
    String userId, type, content, props, permissionType;
    long created;
    final List<String> media = new ArrayList<>();
    final Set<String> agrees = new LinkedHashSet<>();
    final List<Comment> comments = new ArrayList<>();
}
