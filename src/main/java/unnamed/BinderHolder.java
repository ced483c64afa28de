/*
 * Lets callers reach a connected client's binder proxy without knowing its type.
 */
package unnamed;

/** A connected service client: the binder proxy its calls go through. */
public interface BinderHolder {
    Object getBinder();
}
