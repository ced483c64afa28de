package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
   public final DrawableAnimationListener delegate;

   public AnimationCallbackAdapter(DrawableAnimationListener listener) {
      super();
      this.delegate = listener;
   }

   @Override
   public final void onAnimationEnd(Drawable drawable) {
      this.delegate.onEnd(drawable);
   }

   @Override
   public final void onAnimationStart(Drawable drawable) {
      this.delegate.onStart(drawable);
   }
}
