/*
 * Mutable holder of twelve untyped slots, read in two ways. As a shape builder, the no-argument
 * constructor fills the corners, corner sizes and edges with defaults, setCornerSize replaces all
 * four sizes, and build casts each slot into a new ShapeModel. createSignals and
 * createCombinedRequest instead read some slots as signal objects, so a builder made with the int
 * constructor must have those slots assigned first. Every read is a cast, so a slot holding the
 * wrong type fails with ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ShapeBuilder {
    public Object cornerTopLeft,cornerTopRight,cornerBottomRight,cornerBottomLeft;
    public Object sizeTopLeft,sizeTopRight,sizeBottomRight,sizeBottomLeft;
    public Object edgeTop,edgeRight,edgeBottom,edgeLeft;

    public ShapeBuilder() {
        cornerTopLeft = new CornerArcShape();
        cornerTopRight = new CornerArcShape();
        cornerBottomRight = new CornerArcShape();
        cornerBottomLeft = new CornerArcShape();
        sizeTopLeft = new AbsoluteCornerSize(0.0F);
        sizeTopRight = new AbsoluteCornerSize(0.0F);
        sizeBottomRight = new AbsoluteCornerSize(0.0F);
        sizeBottomLeft = new AbsoluteCornerSize(0.0F);
        edgeTop = new ObjectMarker((byte) 0);
        edgeRight = new ObjectMarker((byte) 0);
        edgeBottom = new ObjectMarker((byte) 0);
        edgeLeft = new ObjectMarker((byte) 0);
    }

    /**
     * A slot left null by the int constructor is copied as null, since casting null succeeds.
     */
    public ShapeModel build() {
        ShapeModel shapeModel = new ShapeModel(0);
        shapeModel.cornerTopLeft = (PathShape) this.cornerTopLeft;
        shapeModel.cornerTopRight = (PathShape) this.cornerTopRight;
        shapeModel.cornerBottomRight = (PathShape) this.cornerBottomRight;
        shapeModel.cornerBottomLeft = (PathShape) this.cornerBottomLeft;
        shapeModel.sizeTopLeft = (CornerSize) this.sizeTopLeft;
        shapeModel.sizeTopRight = (CornerSize) this.sizeTopRight;
        shapeModel.sizeBottomRight = (CornerSize) this.sizeBottomRight;
        shapeModel.sizeBottomLeft = (CornerSize) this.sizeBottomLeft;
        shapeModel.edgeTop = (ObjectMarker) this.edgeTop;
        shapeModel.edgeRight = (ObjectMarker) this.edgeRight;
        shapeModel.edgeBottom = (ObjectMarker) this.edgeBottom;
        shapeModel.edgeLeft = (ObjectMarker) this.edgeLeft;
        return shapeModel;
    }

    /**
     * Gives all four corners the same absolute size; for example, 8f yields four
     * AbsoluteCornerSize(8f).
     */
    public void setCornerSize(float f) {
        this.sizeTopLeft = new AbsoluteCornerSize(f);
        this.sizeTopRight = new AbsoluteCornerSize(f);
        this.sizeBottomRight = new AbsoluteCornerSize(f);
        this.sizeBottomLeft = new AbsoluteCornerSize(f);
    }

    /**
     * Resets the edgeLeft source, merges an empty Bundle with the given one through edgeTop, and
     * runs a SIGNALS task on the cornerTopLeft builder, which is checked for null first.
     */
    public SignalFuture createSignals(Bundle bundle) {
        ((SignalSource) this.edgeLeft).reset();
        SignalBuilder signalBuilder = (SignalBuilder) this.cornerTopLeft;
        Objects.requireNonNull(signalBuilder);
        SignalRequest merged = ((SignalMerger) this.edgeTop).merge(new Bundle(), bundle);
        return new SignalTask(signalBuilder, SignalType.SIGNALS, null, SignalBuilder.defaultSpec, Collections.EMPTY_LIST, merged).execute();
    }

    public SignalFuture createCombinedRequest() {
        Bundle bundle = new Bundle();
        ConfigFlag flag = ConfigKeys.SIGNALS_ENABLED;
        // The flag must hold a Boolean. When it is true, the request bundle receives the ad unit's
        // extras, if any, plus "ls" set to false.
        if ((Boolean) ConfigRegistry.instance.values.get(flag)) {
            Bundle bundle2 = ((AdUnitSettings) this.edgeBottom).extras;
            if (bundle2 != null) {
                bundle.putAll(bundle2);
            }
            bundle.putBoolean("ls", false);
        }
        SignalFuture signalFuture = createSignals(bundle);
        SignalBuilder signalBuilder = (SignalBuilder) this.cornerTopLeft;
        // The new signals future is paired with the future held by sizeBottomRight, and both
        // requests below wait on the same two-entry list.
        PendingFuture[] pendingFutureArr = {signalFuture, (PendingFuture) ((FutureHolder) this.sizeBottomRight).get()};
        signalBuilder.getClass();
        List<PendingFuture> listAsList = Arrays.asList(pendingFutureArr);
        ActionCallable actionCallable = new ActionCallable(this, signalFuture, bundle, (byte) 6);
        EntryListIterator emptyIterator = EntryList.EMPTY_ITERATOR;
        EntryList entries = EntryList.of(listAsList);
        // The first request combines the entries with a null-result task on the default publisher,
        // and the second runs actionCallable on the builder's publisher. Both are started before
        // the returned REQUEST_PARCEL task is built from them.
        SignalRequest signalRequest = new SignalRequest(entries, true, false);
        signalRequest.task = new SignalCombiner(signalRequest, StateTask.NULL_RESULT, EventPublishers.DEFAULT);
        signalRequest.start();
        SignalRequest parcelRequest = new SignalRequest(entries, true, false);
        parcelRequest.task = new SignalCombiner(parcelRequest, actionCallable, signalBuilder.publisher);
        parcelRequest.start();
        return new SignalTask(signalBuilder, SignalType.REQUEST_PARCEL, null, signalRequest, listAsList, parcelRequest).execute();
    }

    // Leaves every field unset.
    public ShapeBuilder(int unused) {}
}
