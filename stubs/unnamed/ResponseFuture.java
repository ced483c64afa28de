package unnamed;

import java.util.concurrent.CompletableFuture;

/** Stand-in for the ads SDK's response future: completed by its request (here: always failed). */
public final class ResponseFuture extends CompletableFuture<Object> {
}
