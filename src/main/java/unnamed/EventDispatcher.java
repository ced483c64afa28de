/*
 * A static pass-through: post hands each event unchanged to Analytics.post.
 */
package unnamed;

/** Posts the activity's action events; they are logged through Analytics. */
public final class EventDispatcher {
    public static void post(ActionEvent event) {
        Analytics.post(event);
    }
}
