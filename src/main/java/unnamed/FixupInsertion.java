/*
 * Applies a queued group of node fixups as one insertion, reading arguments 0, 1 and 2 as the
 * node, the node model and the fixup queue.
 */
package unnamed;

public final class FixupInsertion extends FixupBase {
    public static final FixupInsertion DEFAULT = new FixupInsertion(0, 3, 1);

    @Override
    public final void apply(OperationArgs args, NodeApplier applier, TableWriter writer, RememberTracker rememberTracker, ErrorContext errorContext) {
        NodeModel model = (NodeModel) args.getObject(1);
        Node node = (Node) args.getObject(0);
        FixupQueue holder = (FixupQueue) args.getObject(2);

        TableWriter insertion = model.openWriter();
        try {
            TypedHolder wrappedContext = errorContext != null ? new TypedHolder((byte) 9, errorContext, writer, false) : null;
            // Pending entries mean an insert was started without being ended, so the run is
            // aborted before anything is realized.
            if (!holder.pending.isEmpty()) {
                RuntimeErrors.raise("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            holder.operations.realize(applier, insertion, rememberTracker, wrappedContext);
        } catch (Throwable e) {
            insertion.commit(false);
            throw e;
        }

        // The model writer is committed before the outer writer records the node's value, so that
        // value is written only after a successful insertion.
        insertion.commit(true);
        writer.begin();
        writer.write(model, model.valueFor(node));
        writer.end();
    }

    public FixupInsertion(int first, int second, int third) {
        super(first, second, third);
    }
}
