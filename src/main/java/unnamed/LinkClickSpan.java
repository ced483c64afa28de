/*
 * Clickable text span holding a SpanTarget; a click only calls getClass on the target, which fails
 * when it is null.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkClickSpan extends ClickableSpan {
   public final SpanTarget link;

   public LinkClickSpan(SpanTarget link) {
      super();
      this.link = link;
   }

   @Override
   public final void onClick(View view) {
      this.link.getClass();
   }
}
