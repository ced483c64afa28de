/*
 * A snapshot record holding one long: create copies the value into a new record for the given
 * snapshot id, and assign copies it from another such record.
 */
package unnamed;

public final class LongValueNode extends SnapshotRecord {
   public long value;

   public LongValueNode(long snapshotId, long value) {
      super(snapshotId);
      this.value = value;
   }

   @Override
   public final void assign(SnapshotRecord nodePair) {
      LongValueNode source = (LongValueNode)nodePair;
      this.value = source.value;
   }

   @Override
   public final SnapshotRecord create(long snapshotId) {
      LongValueNode copy = new LongValueNode(snapshotId, this.value);
      return copy;
   }
}
