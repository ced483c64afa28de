/*
 * Provides Compose content for the group-slots screen, with lambdaId choosing which of two bodies
 * runs. Id 0 wraps a new id-1 instance in ThemedSurface. Any other id reads the activity's group
 * index, slot state and slot count and renders PathShape with four callbacks bound to the
 * activity. Both bodies run only when shouldExecute allows it, and otherwise call skipToGroupEnd.
 */
package unnamed;

import com.game.studio.launcherwidgets.ui.GroupSlotsActivity;

public final class GroupSlotsContentLambda implements ComposeLambda {
    public final byte lambdaId;
    public final ViewModelRef viewModelRef;
    public final GroupSlotsActivity activity;

    public GroupSlotsContentLambda(ViewModelRef viewModelRef, GroupSlotsActivity groupSlotsActivity, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.viewModelRef = viewModelRef;
        this.activity = groupSlotsActivity;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.lambdaId) {
            case 0: {
                ComposeContext composer = (ComposeContext)object;
                // object2 is a packed Integer: its bit 0, and whether its low two bits differ from
                // 2, are passed to shouldExecute.
                if (composer.shouldExecute(((Integer)object2).intValue() & 1, (((Integer)object2).intValue() & 3) != 2)) {
                    // The nested instance shares viewModelRef and activity and carries id 1, so it
                    // runs the slot-content branch inside the surface.
                    ThemedSurface.show(false, ComposeLambdas.create(1195627566, new GroupSlotsContentLambda(this.viewModelRef, this.activity, (byte)1), composer), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitSingleton.INSTANCE;
            }
            default: {
                ComposeContext composer = (ComposeContext)object;
                if (composer.shouldExecute(((Integer)object2).intValue() & 1, (((Integer)object2).intValue() & 3) != 2)) {
                    // Read on every run of this body, so each composition sees the activity's
                    // current group index, slot value and slot count.
                    int groupIndex = this.activity.groupIndex;
                    int slotValue = this.activity.slotState.getIntValue();
                    int slotCount = this.activity.slotCount;
                    boolean changed = composer.changed(this.activity);
                    Object remembered = composer.rememberedValue();
                    EmptySentinel empty = ComposerCompanion.empty;
                    // Each callback is rebuilt only when the composer reports that the activity
                    // changed or nothing is remembered yet. The four remember steps take no key,
                    // so they must keep this order to line up with the same stored values on every
                    // run.
                    if (changed || remembered == empty) {
                        // Bound reference to the activity's edit method, which takes a
                        // WidgetDefinition and an int according to the descriptor string.
                        remembered = new ParamFunctionReference(2, this.activity, GroupSlotsActivity.class, "edit", "edit(Lcom/game/studio/launcherwidgets/data/model/WidgetDefinition;I)V", 0, (byte)1);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeLambda composeLambda = (ComposeLambda)(CallableRef)remembered;
                    changed = composer.changed(this.activity);
                    remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new ParamFunctionReference(2, this.activity, GroupSlotsActivity.class, "chooseToggle", "chooseToggle(ILcom/game/studio/launcherwidgets/widget/SystemToggles$Kind;)V", 0, (byte)2);
                        composer.updateRememberedValue(remembered);
                    }
                    ComposeLambda composeLambda2 = (ComposeLambda)(CallableRef)remembered;
                    changed = composer.changed(this.activity);
                    remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new FunctionReferenceAdapter(1, this.activity, GroupSlotsActivity.class, "clear", "clear(I)V", 0, (byte)2);
                        composer.updateRememberedValue(remembered);
                    }
                    Mapper mapper = (Mapper)(CallableRef)remembered;
                    changed = composer.changed(this.activity);
                    remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        // The fourth callback is an ActivityLambda of kind 21 on the activity,
                        // passed to PathShape.render as its WeatherCallback argument.
                        remembered = new ActivityLambda(this.activity, (byte)21);
                        composer.updateRememberedValue(remembered);
                    }
                    PathShape.render(this.viewModelRef, groupIndex, slotValue, slotCount, composeLambda, composeLambda2, mapper, (WeatherCallback)remembered, composer, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitSingleton.INSTANCE;
            }
        }
    }
}
