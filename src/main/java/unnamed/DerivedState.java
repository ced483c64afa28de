/*
 * Snapshot-backed state whose value comes from a calculation and is cached in a DerivedRecord,
 * together with the state objects read while computing it. getValue and readCurrent both take the
 * record readable in the current snapshot and pass it to calculate. calculate returns that record
 * while it is still valid and otherwise reruns the calculation under a read observer. Observers
 * from the thread-local pool are bracketed with begin and end around each pass. A thread-local
 * RecordCounter tracks nesting, so only the outermost calculation flushes changes and stamps the
 * record.
 */
package unnamed;

public final class DerivedState extends StateObjectBase implements StateReadable {
    public final WeatherCallback policy;
    public final SnapshotPolicy parentRecord;
    public DerivedRecord result;

    public DerivedState(WeatherCallback weatherCallback, SnapshotPolicy snapshotPolicy) {
        this.policy = weatherCallback;
        this.parentRecord = snapshotPolicy;
        result = new DerivedRecord(Snapshots.currentSession().getId());
    }

    @Override
    public final StateRecord firstRecord() {
        return result;
    }

    @Override
    public final void setFirstRecord(StateRecord record) {
        result = (DerivedRecord) record;
    }

    /**
     * forceDependencyReuse decides whether a still-valid cache replays its recorded dependencies
     * to the current read observer, so the caller still registers them.
     */
    public final DerivedRecord calculate(DerivedRecord cached, Snapshot snapshot, boolean forceDependencyReuse, WeatherCallback calculation) {
        DerivedRecord record = cached;
        if (cached.isValid(this, snapshot)) {
            if (forceDependencyReuse) {
                ObserverList observerList = SnapshotThreadLocals.getObserverPool();
                Object[] observers = observerList.observers;
                int observerCount = observerList.count;
                for (int i = 0; i < observerCount; i++) {
                    ((ObserverHandle) observers[i]).begin();
                }
                try {
                    IdentityMap dependencies = cached.dependencies;
                    RecordCounter recordCounter = (RecordCounter) SnapshotThreadLocals.counterLocal.get();
                    if (recordCounter == null) {
                        recordCounter = new RecordCounter();
                        SnapshotThreadLocals.counterLocal.set(recordCounter);
                    }
                    int baseCount = recordCounter.count;
                    Object[] keys = dependencies.keys;
                    int[] values = dependencies.values;
                    long[] metadata = dependencies.metadata;
                    // The dependency map is walked by its metadata words, eight one-byte slots per
                    // word. lastGroup is metadata.length - 2, so with fewer than two words nothing
                    // is scanned.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // Only groups holding at least one full slot are scanned.
                            if ((~slots << 7 & slots & -9187201950435737472L) != -9187201950435737472L) {
                                // Evaluates to 7 for the last group and 8 for every earlier one;
                                // for example, group 0 with lastGroup 0 gives 8 - 1.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A slot byte below 128 marks a full slot. The index is group
                                    // * 8 + slot, so group 2, slot 3 reads entry 19.
                                    if ((slots & 0xffL) < 128L) {
                                        int index = (group << 3) + slot;
                                        ObservedObject observedObject = (ObservedObject) keys[index];
                                        // While a dependency's read is reported, the counter is
                                        // set to the base plus that dependency's stored count. It
                                        // is restored to baseCount after the scan.
                                        recordCounter.count = baseCount + values[index];
                                        Mapper readObserver = snapshot.getReadObserver();
                                        if (readObserver != null) {
                                            readObserver.invoke(observedObject);
                                        }
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    recordCounter.count = baseCount;
                } finally {
                    Object[] endObservers = observerList.observers;
                    int endCount = observerList.count;
                    for (int i = 0; i < endCount; i++) {
                        ((ObserverHandle) endObservers[i]).end();
                    }
                }
            }
            return cached;
        }
        // The record is invalid or was never calculated, so a fresh dependency map is started for
        // this run.
        IdentityMap identityMap = new IdentityMap();
        RecordCounter recordCounter = (RecordCounter) SnapshotThreadLocals.counterLocal.get();
        if (recordCounter == null) {
            recordCounter = new RecordCounter();
            SnapshotThreadLocals.counterLocal.set(recordCounter);
        }
        int baseCount = recordCounter.count;
        ObserverList observerList = SnapshotThreadLocals.getObserverPool();
        Object[] observers = observerList.observers;
        int observerCount = observerList.count;
        for (int i = 0; i < observerCount; i++) {
            ((ObserverHandle) observers[i]).begin();
        }
        Object runWithObserver;
        try {
            recordCounter.count = baseCount + 1;
            // CalculationTask gets the counter, the new map and baseCount as the observer for this
            // run. runWithObserver's return value is the new result compared below.
            runWithObserver = SnapshotKt.runWithObserver(new CalculationTask(this, recordCounter, identityMap, baseCount), calculation);
            recordCounter.count = baseCount;
        } finally {
            Object[] endObservers = observerList.observers;
            int endCount = observerList.count;
            for (int i = 0; i < endCount; i++) {
                ((ObserverHandle) endObservers[i]).end();
            }
        }
        Object lock = Snapshots.LOCK;
        synchronized (lock) {
            Snapshot current = Snapshots.currentSession();
            Object previousValue = cached.value;
            // A new record is written when there was no earlier value, when parentRecord is null,
            // or when parentRecord.equivalent reports a difference. An equivalent result keeps the
            // cached record and its old value and only swaps in the new dependencies and validity.
            if (previousValue == DerivedRecord.UNSET || this.parentRecord == null || !this.parentRecord.equivalent(runWithObserver, previousValue)) {
                DerivedRecord first = this.result;
                StateRecord newOverwritableRecordLocked;
                synchronized (lock) {
                    // Copies the head record's fields and stamps the current snapshot id, before
                    // dependencies, validity and value are overwritten.
                    newOverwritableRecordLocked = Snapshots.newRecord(first, this);
                    newOverwritableRecordLocked.assignFrom(first);
                    newOverwritableRecordLocked.snapshotId = current.getId();
                }
                record = (DerivedRecord) newOverwritableRecordLocked;
                record.dependencies = identityMap;
                record.validity = record.computeValidity(this, current);
                record.value = runWithObserver;
            } else {
                cached.dependencies = identityMap;
                cached.validity = cached.computeValidity(this, current);
            }
        }
        RecordCounter outerCounter = (RecordCounter) SnapshotThreadLocals.counterLocal.get();
        // Nested calculations (count not 0), and threads without a counter, return here without
        // flushing.
        if (outerCounter == null || outerCounter.count != 0) {
            return record;
        }
        // Outermost only: flush pending changes, then record the snapshot id and write count the
        // record is valid for.
        Snapshots.currentSession().flushChanges();
        synchronized (lock) {
            Snapshot current = Snapshots.currentSession();
            record.validSnapshotId = current.getId();
            record.writeCount = current.getWriteCount();
        }
        return record;
    }

    @Override
    public final Object getValue() {
        // Reports this object to the read observer first, so whoever reads the derived value
        // depends on it.
        Mapper readObserver = Snapshots.currentSession().getReadObserver();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        Snapshot currentSnapshot = Snapshots.currentSession();
        DerivedRecord readable = (DerivedRecord) Snapshots.readable(this.result, currentSnapshot);
        // Passes true, so a cached value still replays its dependencies.
        return calculate(readable, currentSnapshot, true, this.policy).value;
    }

    public final DerivedRecord readCurrent() {
        Snapshot currentSnapshot = Snapshots.currentSession();
        // Passes false and returns the whole record, not just its value.
        return calculate((DerivedRecord) Snapshots.readable(this.result, currentSnapshot), currentSnapshot, false, this.policy);
    }

    @Override
    public final String toString() {
        Snapshots.current(this.result);
        DerivedRecord record = (DerivedRecord) Snapshots.current(this.result);
        // A record not valid in the current snapshot prints "<Not calculated>" instead of
        // triggering a calculation.
        String valueText = record.isValid(this, Snapshots.currentSession()) ? String.valueOf(record.value) : "<Not calculated>";
        return "DerivedState(value=" + valueText + ")@" + hashCode();
    }
}
