package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;
import androidx.core.view.ContentInfoCompat;

public abstract class ReceiveContentCompat {
   public static String[] getReceiveContentMimeTypes(View view) {
      return view.getReceiveContentMimeTypes();
   }

   // Returns the part of the payload the view did not consume, or null if it consumed all of it.
   public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
      ContentInfo info = payload.toContentInfo();
      // Fails with NullPointerException when the payload converts to no ContentInfo.
      Objects.requireNonNull(info);
      ContentInfo remaining = view.performReceiveContent(info);
      if(remaining == null) {
         return null;
      }

      // Identity check: the same object back means nothing was consumed, so the caller's payload
      // is returned unwrapped.
      if(remaining == info) {
         return payload;
      }

      return ContentInfoCompat.toContentInfoCompat(remaining);
   }
}
