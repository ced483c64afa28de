/*
 * Inserts one value slot at the end of an anchored group's slot data in a SlotWriter. Before that,
 * any TrackedValue is registered with the holder's two stores. Afterwards the writer's slot cursor
 * is restored, shifted if the insertion moved it.
 */
package unnamed;

public final class AppendSlotOp extends SlotOperation {
    /**
     * Shared instance built with zero int arguments and two object arguments: the anchor and the
     * value.
     */
    public static final AppendSlotOp INSTANCE = new AppendSlotOp(0, 2, 1);

    public AppendSlotOp(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }

    @Override
    public final void execute(OperationArguments arguments, Applier applier, SlotWriter writer, ValueHolder holder, OperationContext context) {
        SlotAnchor anchor = (SlotAnchor) arguments.getObject(0);
        Object value = arguments.getObject(1);
        if (value instanceof TrackedValue) {
            TrackedValue tracked = (TrackedValue) value;
            ((StoreSet) holder.primaryStore).add(tracked);
            ((TrackList) holder.secondaryStore).add(tracked);
        }
        if (writer.insertCount != 0) {
            ErrorReporter.report("Can only append a slot if not current inserting");
        }
        int currentSlot = writer.currentSlot;
        int currentSlotEnd = writer.currentSlotEnd;
        int groupIndex = writer.anchorIndex(anchor);
        // The data index where the next group begins, that is, just past the anchored group's own
        // slots.
        int slotIndex = writer.dataIndex(writer.groups, writer.groupIndexToAddress(groupIndex + 1));
        writer.currentSlot = slotIndex;
        writer.currentSlotEnd = slotIndex;
        writer.insertSlots(1, groupIndex);
        // Example: a saved cursor of 7 with slotIndex 5 becomes 8, since the new slot pushed later
        // slots up by one; a cursor below 5 stays put.
        if (currentSlot >= slotIndex) {
            ++currentSlot;
            ++currentSlotEnd;
        }
        writer.slots[slotIndex] = value;
        writer.currentSlot = currentSlot;
        writer.currentSlotEnd = currentSlotEnd;
    }
}
