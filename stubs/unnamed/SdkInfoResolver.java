package unnamed;

/** Stand-in for a Firebase components ComponentFactory: builds a component from its container. */
public interface SdkInfoResolver {
    Object resolveSdkInfo(RequestContext container);
}
