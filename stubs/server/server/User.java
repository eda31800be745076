// Stand-in server (part of the replacement for the app's own backend): one account with its
// profile, settings, friends, categories, blacklist and favourites, kept in memory.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class User {
    String id, mobile, account, password, name = "", avatar = "", gender = "3", introduce = "", signature = "";
    String locationAddress = "", headId, myLanguage, targetLanguage, clientId, circleBackground;
    int age, status, pullMeToGroup = 1;
    boolean complete, verification = true, qrCode = true, myCard = true, myAccount = true;
    boolean disturbFriends, disturbGroups;
    final Map<String, Link> friends = new LinkedHashMap<>();
    final List<Category> categories = new ArrayList<>();
    final Set<String> blacklist = new LinkedHashSet<>();
    final List<Folder> folders = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();

    /** The first category, "My Friends", made with the account. */
    Category defaultCategory() {
        return categories.get(0);
    }

    Category category(String categoryId) {
        for (Category c : categories) if (c.id.equals(categoryId)) return c;
        return null;
    }

    Folder folder(String folderId) {
        for (Folder f : folders) if (f.id.equals(folderId)) return f;
        return null;
    }
}
