/*
 * Starts a delayed transition on a view group. A root enters the shared pendingScenes list at most
 * once and only after it has been laid out; transitions already recorded as running on it are
 * ended, then a clone of the given or default transition is set up and attached to the root's
 * attach-state and pre-draw callbacks through a TransitionListener. Running transitions live in a
 * per-thread TransitionMap reached through a WeakReference.
 */
package unnamed;

import android.view.ViewGroup;

import com.themestime.mac.ui.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SceneTransitionManager {
   public static final DefaultTransition defaultTransition = new DefaultTransition();
   public static final ThreadLocal threadLocalManagers = new ThreadLocal();
   public static final ArrayList pendingScenes = new ArrayList();

   public static void beginDelayedTransition(ViewGroup sceneRoot, DefaultTransition transition) {
      ArrayList pending = pendingScenes;
      // A root still in pendingScenes, or not yet laid out, makes the whole call do nothing.
      if (!pending.contains(sceneRoot) && sceneRoot.isLaidOut()) {
         pending.add(sceneRoot);
         // A null transition falls back to the shared default; either way a clone is set up, so
         // the passed or shared instance itself is not.
         Transition transitionClone = (transition == null ? defaultTransition : transition).clone();
         TransitionMap runningTransitions = getRunningTransitions();
         ArrayList running = (ArrayList)runningTransitions.get(sceneRoot);
         if (running != null && running.size() > 0) {
            Iterator iterator = running.iterator();

            while(iterator.hasNext()) {
               ((Transition)iterator.next()).end(sceneRoot);
            }
         }

         transitionClone.setup(sceneRoot, true);
         // A root already tagged with a current scene gets no listener, and the conflict is
         // reported instead.
         if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            SceneUtils.reportSceneConflict();
         } else {
            sceneRoot.setTag(R.id.transition_current_scene, null);
            TransitionListener listener = new TransitionListener();
            listener.transition = transitionClone;
            listener.sceneRoot = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
         }
      }
   }

   public static TransitionMap getRunningTransitions() {
      ThreadLocal managers = threadLocalManagers;

      TransitionMap manager;
      label34: {
         // A new empty map replaces one that is missing for this thread or already collected.
         WeakReference reference = (WeakReference)managers.get();
         if (reference != null) {
            manager = (TransitionMap)reference.get();
            if (manager != null) {
               break label34;
            }
         }

         TransitionMap created = new TransitionMap(0);
         managers.set(new WeakReference(created));
         manager = created;
      }

      return manager;
   }
}
