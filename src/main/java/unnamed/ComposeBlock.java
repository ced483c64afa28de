/*
 * A single Compose lambda class whose work is picked by kind. Kind 0 renders a WeatherCallback
 * through ToastUtils. Kinds 1 and 2, and any other value, each render one item of a list, grid or
 * page content provider. For these item kinds, offset is a global item index, which is mapped into
 * the interval that holds it before that interval's content lambda is called. Every branch returns
 * the Unit singleton.
 */
package unnamed;

public final class ComposeBlock implements ComposeLambda {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own branches, and any other value takes
     * the page branch.
     */
    public final byte kind;
    public final Object payload;
    /**
     * For kind 0 this is used as flag bits for ChangedFlags.update; for the other kinds it is the
     * global item index.
     */
    public final int offset;

    public ComposeBlock(Object payload, int offset, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composer, Object executionMode) {
        byte b = kind;
        switch (b) {
            case 0: {
                WeatherCallback query = (WeatherCallback) payload;
                ComposerState composer0 = (ComposerState) composer;
                ((Integer) executionMode).intValue();
                // Sets the lowest bit before the value is passed on, so an offset of 4 becomes 5,
                // while an odd offset is left unchanged.
                int newInt = offset | 1;
                ToastUtils.render(query, composer0, ChangedFlags.update(newInt));
                return UnitSingleton.INSTANCE;
            }

            case 1: {
                ListContentProvider itemScope = (ListContentProvider) payload;
                ComposerState composer0 = (ComposerState) composer;
                int num = (Integer) executionMode;
                int i = num & 3;
                // The body runs only when shouldRun agrees, given the lowest bit of the incoming
                // int and whether its two low bits differ from 2; otherwise the group is skipped.
                if (composer0.shouldRun(num & 1, i != 2)) {
                    IndexWindow window = itemScope.content.intervals.getInterval(offset);
                    // Turns the global index into an index inside the found interval, so an offset
                    // of 7 in an interval starting at 5 gives local index 2.
                    int i2 = offset - window.startIndex;
                    ContentInterval RegisterSynchronousHookRequest = (ContentInterval) window.buffer;
                    RegisterSynchronousHookRequest.itemContent.invoke(itemScope.scope, i2, composer0, 0);
                } else {
                    composer0.skipGroup();
                }
                return UnitSingleton.INSTANCE;
            }

            case 2: {
                GridContentProvider context = (GridContentProvider) payload;
                ComposerState composer0 = (ComposerState) composer;
                int num = (Integer) executionMode;
                int i = num & 3;
                if (composer0.shouldRun(num & 1, i != 2)) {
                    IndexWindow window = context.content.intervals.getInterval(offset);
                    int index = offset - window.startIndex;
                    ScopedContentInterval QueryMaxInboundRequest = (ScopedContentInterval) window.buffer;
                    SettingsConfig settingOrConfig = QueryMaxInboundRequest.itemContent;
                    // The grid branch passes GridScope.INSTANCE and 6 as the last argument, where
                    // the list branch passes the provider's own scope and 0.
                    settingOrConfig.invoke(GridScope.INSTANCE, index, composer0, 6);
                } else {
                    composer0.skipGroup();
                }
                return UnitSingleton.INSTANCE;
            }

            default: {
                PageContentProvider context = (PageContentProvider) payload;
                ComposerState composer0 = (ComposerState) composer;
                int num = (Integer) executionMode;
                int i = num & 3;
                if (composer0.shouldRun(num & 1, i != 2)) {
                    IndexWindow window = context.content.getIntervals().getInterval(offset);
                    int index = offset - window.startIndex;
                    IndexedContentInterval RegisterInboundRequest = (IndexedContentInterval) window.buffer;
                    ContentLambda managerOrQuery = RegisterInboundRequest.itemContent;
                    // The page branch passes the PageScope instance and 0, and it reaches the
                    // intervals through getIntervals.
                    managerOrQuery.invoke(PageScope.INSTANCE, index, composer0, 0);
                } else {
                    composer0.skipGroup();
                }
                return UnitSingleton.INSTANCE;
            }
        }
    }
}
