/*
 * Declares a loadable view that holds an ItemModel, registers and removes Request listeners, and
 * takes normal, selected and badge drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget extends LoadableView {
   void setModel(ItemModel model);

   void addListener(Request request);

   void removeListener(Request request);

   void setValue(Object value);

   void setNormalIcon(Drawable drawable);

   void setSelectedIcon(Drawable drawable);

   ItemModel getModel();

   void setBadgeIcon(Drawable drawable);
}
