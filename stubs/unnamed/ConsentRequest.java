package unnamed;

/**
 * Stand-in for the User Messaging Platform's consent request parameters. The stand-in's request
 * takes no settings.
 */
public final class ConsentRequest {
    public ConsentRequest() {
    }
}
