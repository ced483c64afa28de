/*
 * Wraps two composable bodies, content and block, in one lambda whose kind picks its role. Kind 0
 * is the body itself: when the composer allows it, it runs the optional content inside a group and
 * then runs block. Any other kind provides LocalProviders.LOCAL with a remembered kind 0 wrapper
 * that holds the same two bodies.
 */
package unnamed;

public final class ComposableWrapper implements ComposeLambda {
    public final byte kind;
    public final ComposeLambda content;
    public final SettingsConfig block;

    public ComposableWrapper(ComposeLambda content, SettingsConfig block, byte kind) {
        this.kind = kind;
        this.content = content;
        this.block = block;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;
        SettingsConfig block = this.block;
        ComposeLambda content = this.content;
        switch (kind) {
            case 0:
                GroupComposer composer = (GroupComposer) arg1;
            int i = ((Number) arg2).intValue();
            Integer changed = 0;
            // Execution depends on bit 0 of the changed flags and on whether the low two bits
            // differ from 2. For example, 2 passes false as the second argument.
            if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                // The group key depends on whether content exists. This keeps the composer's group
                // structure consistent between the two shapes.
                if (content == null) {
                    composer.startGroup(-1102039173);
                } else {
                    composer.startGroup(795734342);
                    content.invoke(composer, changed);
                }
                composer.endGroup(false);
                block.invoke(composer, changed);
            } else {
                composer.skipToGroupEnd();
            }
            return unit;
        default:
        GroupComposer composer2 = (GroupComposer) arg1;
            int i2 = ((Number) arg2).intValue();
            if (composer2.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
                CompositionKey key = LocalProviders.LOCAL;
                // A new kind 0 wrapper is built on each call, and rememberLambda is given it
                // together with the composer.
                LocalProviders.provide(LambdaFactory.rememberLambda(-459506658, new ComposableWrapper(content, block, (byte) 0), composer2), composer2, 438);
            } else {
                composer2.skipToGroupEnd();
            }
            return unit;
    }
    }
}
