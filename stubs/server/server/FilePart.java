// Stand-in server (part of the replacement for the app's own backend): one file taken from an
// upload request.
package server;

class FilePart {
    final String name, type;
    final byte[] data;

    FilePart(String name, String type, byte[] data) {
        this.name = name;
        this.type = type;
        this.data = data;
    }
}
