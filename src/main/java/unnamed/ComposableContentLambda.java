/*
 * Builds the content of a text field inside a composition. On each run that is not skipped, it
 * emits one layout node whose measure policy is built fresh from the captured state. It then emits
 * the selection handles, with their visibility worked out from the handle tracker. It adds a
 * cursor handle group only while the cursor handle is active. All state lives in the final fields,
 * which are read on every invocation.
 */
package unnamed;

public final class ComposableContentLambda implements TwoArgLambda {
   /**
    * Ten of these values, handleTracker through option, are passed unchanged to CoreMeasurePolicy
    * on every run; handlesEnabled only gates the handles.
    */
   public final HandleTracker handleTracker;
   public final SelectionState selectionState;
   public final FieldContent content;
   public final LayoutState layoutState;
   public final FieldController controller;
   public final ScrollerState scrollerState;
   public final IndexMapping indexMapping;
   public final LayoutOrientation orientation;
   public final BrushHolder brushHolder;
   public final int option;
   public final boolean handlesEnabled;

   /**
    * Parameter order differs from field order: selectionState comes first and handleTracker
    * second.
    */
   public ComposableContentLambda(SelectionState selectionState, HandleTracker handleTracker, boolean handlesEnabled, LayoutState layoutState, FieldContent content, FieldController controller, ScrollerState scrollerState, IndexMapping indexMapping, LayoutOrientation orientation, BrushHolder brushHolder, int option) {
      this.handleTracker = handleTracker;
      this.selectionState = selectionState;
      this.content = content;
      this.layoutState = layoutState;
      this.controller = controller;
      this.scrollerState = scrollerState;
      this.indexMapping = indexMapping;
      this.orientation = orientation;
      this.brushHolder = brushHolder;
      this.option = option;
      this.handlesEnabled = handlesEnabled;
   }

   // Lays out the core node, then emits the selection handles and, in cursor mode, the cursor handle.
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerState composer = (ComposerState)composerArg;
      int changed = ((Integer)changedArg).intValue();
      boolean showHandles = true;
      // When shouldExecute returns false, the whole group is skipped and the output of the
      // previous run stays in place.
      if(composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         CoreMeasurePolicy measurePolicy = new CoreMeasurePolicy(this.handleTracker, this.selectionState, this.layoutState, this.content, this.controller, this.scrollerState, this.indexMapping, this.orientation, this.brushHolder, this.option);
         // The long compound key hash is folded to an int for the node's composite-key setter.
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocals locals = composer.currentLocals();
         ModifierChain modifier = ComposedModifiers.materialize(composer, BaseModifier.INSTANCE);
         composer.startNode();
         // A new layout node is created only while inserting; on recomposition the existing node
         // is reused and only updated by the setters below.
         if(composer.inserting) {
            composer.createNode(NodeConstructors.layoutNode);
         } else {
            composer.useNode();
         }

         NodeUpdater.set(NodeSetters.measurePolicy, composer, measurePolicy);
         NodeUpdater.set(NodeSetters.locals, composer, locals);
         Integer keyHashValue = Integer.valueOf(keyHash);
         NodeUpdater.set(NodeSetters.compositeKeyHash, composer, keyHashValue);
         NodeUpdater.flush(composer);
         // The modifier is set after the flush, once the policy, locals and key hash are in place.
         NodeUpdater.set(NodeSetters.modifier, composer, modifier);
         composer.end(true);
         // Handles show only when a handle is active, its position is known and visible, and
         // handlesEnabled is true; any failed check clears showHandles.
         if(this.handleTracker.getActiveHandle() != HandleType.None && this.handleTracker.getHandlePosition() != null) {
            HandlePosition position = this.handleTracker.getHandlePosition();
            if(!position.isVisible() || !this.handlesEnabled) {
               showHandles = false;
            }
         } else {
            showHandles = false;
         }

         TextFieldHandles.selectionHandles(this.selectionState, showHandles, composer, 0);
         // Each branch opens a replace group with its own key, so switching between the cursor and
         // no-cursor states replaces the group instead of reusing its slots.
         if(this.handleTracker.getActiveHandle() == HandleType.Cursor && this.handlesEnabled) {
            composer.startReplaceGroup(-713510518);
            TextFieldHandles.cursorHandle(this.selectionState, composer, 0);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-713433638);
            composer.end(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }
}
