/*
 * Value object for one dock entry. It is compared with sameAs and turned to and from JSON for
 * DockStorage. Built-in tiles carry no package, so both sameAs and fromJson treat type 6 apart
 * from the others.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dock slot. type 1, 2 and 3 are the built-in phone, messages and chrome tiles (no package
 * of their own); type 6 is an app. Saved as one JSON object by DockStorage.
 */
public final class DockItem {

    public final String packageName;
    public final String activityName;
    public final String label;
    public final String userId;
    public final boolean isCurrentUser;
    public final int type;

    public DockItem(String packageName, String activityName, String label, String userId, boolean isCurrentUser, int type) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.label = label;
        this.userId = userId;
        this.isCurrentUser = isCurrentUser;
        this.type = type;
    }

    /** A built-in tile matches any item of its type; an app matches on package, activity and user. */
    public final boolean sameAs(DockItem other) {
        // A null other, or one of a different type, never matches.
        if (other == null || type != other.type) {
            return false;
        }
        // For example, two type 1 items with different labels are the same, while two type 6 items
        // also need the same package, activity, userId and isCurrentUser.
        if (type != 6) {
            return true;
        }
        return equal(packageName, other.packageName) && equal(activityName, other.activityName)
                && equal(userId, other.userId) && isCurrentUser == other.isCurrentUser;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null and a value are not.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type);
        // Null fields are left out of the object rather than written as JSON null.
        if (packageName != null) json.put("pkg", packageName);
        if (activityName != null) json.put("activity", activityName);
        if (label != null) json.put("label", label);
        // A null userId is written as empty text, and fromJson reads it back as empty text, not
        // null.
        json.put("userId", userId == null ? "" : userId);
        json.put("isCurrentUser", isCurrentUser);
        return json;
    }

    /** null for an entry without a type, or an app entry without a package. */
    public static DockItem fromJson(JSONObject json) {
        // A missing type, or one that cannot be read as a number, reads as 0, and the entry is
        // dropped.
        int type = json.optInt("type", 0);
        if (type == 0) {
            return null;
        }
        // isNull is checked first so that a JSON null stays null instead of becoming text.
        String pkg = json.isNull("pkg") ? null : json.optString("pkg", null);
        // An empty package counts as missing, but only app entries need a package.
        if (type == 6 && (pkg == null || pkg.isEmpty())) {
            return null;
        }
        // A missing activity or label reads as null, a missing userId as empty text, and a missing
        // isCurrentUser as true.
        return new DockItem(pkg,
                json.isNull("activity") ? null : json.optString("activity", null),
                json.isNull("label") ? null : json.optString("label", null),
                json.optString("userId", ""),
                json.optBoolean("isCurrentUser", true),
                type);
    }
}
