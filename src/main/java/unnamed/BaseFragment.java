/*
 * Gives the fragment's view a SavedStateRegistry of its own, separate from the fragment's.
 * onCreate stashes the view's saved bundle, and onViewCreated builds a fresh owner, restores the
 * bundle through ActionTask3 and moves the owner to CREATED. onSaveInstanceState writes the state
 * back under a single key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * A fragment whose view has its own saved-state registry (childFragments): the state saved with the
 * last instance is kept in savedState until the view exists, then restored into it once (ActionTask3
 * kind 14) and saved again with the fragment.
 */
public class BaseFragment extends Fragment {
    public static final String VIEW_STATE_KEY = "base_fragment:view_state";

    public ViewStateOwner childFragments;
    public Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept until the view exists, because the view's registry does not exist before then.
        this.savedState = savedInstanceState == null ? null : savedInstanceState.getBundle(VIEW_STATE_KEY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new owner for every view, so a recreated view never inherits registrations from the
        // previous one.
        this.childFragments = new ViewStateOwner();
        new ActionTask3(this, (byte) 14).run();
        // The restore runs first, while the lifecycle is still INITIALIZED; the registry expects
        // that order.
        this.childFragments.lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once the view exists, its registry is saved fresh. Before that, the stashed bundle is
        // written back unchanged, so the state survives a recreation that comes first.
        if (this.childFragments != null) {
            Bundle viewState = new Bundle();
            this.childFragments.store.performSave(viewState);
            outState.putBundle(VIEW_STATE_KEY, viewState);
        } else if (this.savedState != null) {
            outState.putBundle(VIEW_STATE_KEY, this.savedState);
        }
    }

    /** The view's owner of its saved-state registry; attached while still initializing. */
    public static final class ViewStateOwner implements SavedStateRegistryOwner {
        public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        public final SavedStateRegistryController store = SavedStateRegistryController.create(this);

        public ViewStateOwner() {
            // Attaching requires the lifecycle to be INITIALIZED, so it happens here, before
            // BaseFragment advances the lifecycle.
            this.store.performAttach();
        }

        @Override
        public Lifecycle getLifecycle() {
            return this.lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return this.store.getSavedStateRegistry();
        }
    }
}
