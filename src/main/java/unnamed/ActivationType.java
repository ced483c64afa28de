/*
 * Four activation kinds, declared in ordinal order 0 to 3, starting with UNKNOWN.
 */
package unnamed;

public enum ActivationType {
    UNKNOWN,
    API,
    GESTURE,
    DEBUG_MENU;

    ActivationType() {
    }
}
