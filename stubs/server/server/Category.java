// Stand-in server (part of the replacement for the app's own backend): a contact category.
package server;

class Category {
    String id, name;
    int rank;
}
