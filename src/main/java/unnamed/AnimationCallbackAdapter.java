/*
 * Message type with one version field that answers generic requests through dispatch. Each request
 * code is mapped to an index, and each index gets a fixed answer: a byte flag, a field
 * description, a fresh instance, a builder, the shared default instance or a parser created
 * lazily.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
   public final Animatable2Compat.AnimationCallback delegate;

   public AnimationCallbackAdapter(Animatable2Compat.AnimationCallback listener) {
      super();
      this.delegate = listener;
   }

   @Override
   public final void onAnimationEnd(Drawable drawable) {
      this.delegate.onAnimationEnd(drawable);
   }

   @Override
   public final void onAnimationStart(Drawable drawable) {
      this.delegate.onAnimationStart(drawable);
   }
}
