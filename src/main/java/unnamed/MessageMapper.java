/*
 * Function that ignores its string input and returns a client wrapper around a new config built
 * from the stored source and encoder. It sets the shared holder's used flag on every call, before
 * returning.
 */
package unnamed;

import java.util.function.Function;

public final class MessageMapper implements Function {
    public final StateHolder holder;
    public final SourceEncoder encoder;
    public final SourceContext source;

    public MessageMapper(SourceContext sourceContext, SourceEncoder sourceEncoder, StateHolder stateHolder) {
        this.source = sourceContext;
        this.encoder = sourceEncoder;
        this.holder = stateHolder;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        String str = (String) obj;
        ClientConfig config = new ClientConfig(this.source, this.encoder);
        ClientWrapper wrapper = new ClientWrapper(config);
        this.holder.used = true;
        return wrapper;
    }
}
