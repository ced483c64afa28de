/*
 * Immutable model of one named, indexed shape path with a closed flag; toContent turns it into a
 * ShapePathRenderer bound to the drawable and render layer, and ignores the composition argument.
 */
package unnamed;

public final class ShapePathContent implements ShapeContentModel {
  public final String name;
  public final int index;
  public final AnimatableShape path;
  public final boolean closed;

  public ShapePathContent(String name, int index, AnimatableShape path, boolean closed) {
    this.name = name;
    this.index = index;
    this.path = path;
    this.closed = closed;
  }

  @Override
  public ShapeContent toContent(AnimDrawable d, AnimComposition ignoredLayer, RenderLayer layer) {
    return new ShapePathRenderer(d, layer, this);
  }

  @Override
  public String toString() {
    // Only name and index appear; path and closed are left out.
    return "ShapePath{" + "name=" + name + ", index=" + index + '}';
  }
}
