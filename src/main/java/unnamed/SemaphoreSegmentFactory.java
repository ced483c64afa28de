/*
 * Function object that builds a new SemaphoreSlotSegment from an id and the previous segment. This
 * matches the (id, previous) shape of SegmentFinder's createNext call. A single instance is
 * created when the class loads, registered with arity 2 under the name createSegment.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionRefBase implements ComposeLambda {
    public static final SemaphoreSegmentFactory CREATE_SEGMENT_FN;
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final long longValue = ((Number)o).longValue();
        final SemaphoreSlotSegment previous = (SemaphoreSlotSegment)o2;
        final int segmentSize = SemaphoreSupport.SEGMENT_SIZE;
        return new SemaphoreSlotSegment(longValue, previous, 0);
    }

    public SemaphoreSegmentFactory(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    static {
        CREATE_SEGMENT_FN = new SemaphoreSegmentFactory(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }
}
