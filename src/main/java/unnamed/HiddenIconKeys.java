/*
 * Builds one key per package and profile flag.
 */
package unnamed;

/**
 * Keys of the "hidden_home_icons" preferences: the desktop rows of a hidden app, saved per package
 * and profile so that unhiding it puts its icons back.
 */
public final class HiddenIconKeys {
    public static String keyFor(String packageName, boolean isCurrentUser) {
        // Example: package "p" gives "p|current" or "p|other"; a null package becomes
        // "null|current" or "null|other".
        return packageName + (isCurrentUser ? "|current" : "|other");
    }
}
