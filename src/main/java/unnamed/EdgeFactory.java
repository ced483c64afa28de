/*
 * Every edge effect the list asks for, in any direction, is an ordinary EdgeEffect coloured fully
 * transparent, so any glow it draws stays invisible.
 */
package unnamed;

import android.graphics.Color;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 1: a list that shows no overscroll glow (the notification list over the wallpaper). */
public final class EdgeFactory extends RecyclerView.EdgeEffectFactory {
    public final byte kind;

    public EdgeFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        EdgeEffect effect = new EdgeEffect(view.getContext());
        effect.setColor(Color.TRANSPARENT);
        return effect;
    }
}
