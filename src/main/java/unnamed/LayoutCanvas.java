/*
 * Immutable value holding a design size and two string options, with defaults of 320 by 160,
 * "uniform" and "inherit". Equality compares all four fields, and hashCode and toString are built
 * from the same fields.
 */
package unnamed;

public final class LayoutCanvas {
   public static final LayoutCanvasCompanion Companion = new LayoutCanvasCompanion();
   public final float designWidth;
   public final float designHeight;
   public final String scaleMode;
   public final String background;

   public LayoutCanvas() {
      this.designWidth = 320.0F;
      this.designHeight = 160.0F;
      this.scaleMode = "uniform";
      this.background = "inherit";
   }

   // Each bit of mask tells whether the matching value was given; missing ones take the defaults.
   public LayoutCanvas(int mask, float designWidth, float designHeight, String scaleMode, String background) {
      this.designWidth = (mask & 1) == 0 ? 320.0F : designWidth;
      if ((mask & 2) == 0) {
         this.designHeight = 160.0F;
      } else {
         this.designHeight = designHeight;
      }

      if ((mask & 4) == 0) {
         this.scaleMode = "uniform";
      } else {
         this.scaleMode = scaleMode;
      }

      if ((mask & 8) == 0) {
         this.background = "inherit";
         return;
      }

      this.background = background;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof LayoutCanvas)) {
         return false;
      }

      LayoutCanvas canvas = (LayoutCanvas) other;
      // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
      if (Float.compare(this.designWidth, canvas.designWidth) != 0) {
         return false;
      }

      if (Float.compare(this.designHeight, canvas.designHeight) != 0) {
         return false;
      }

      if (!ToastUtils.areEqual(this.scaleMode, canvas.scaleMode)) {
         return false;
      }

      if (!ToastUtils.areEqual(this.background, canvas.background)) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds width, height and scaleMode together with a multiplier of 31, then adds the
      // background's hash, so background must not be null when this runs.
      int hash = HashHelper.mixFloat(Float.hashCode(this.designWidth) * 31, this.designHeight, 31);
      int mixed = StringUtils.mixString(this.scaleMode, hash, 31);
      return this.background.hashCode() + mixed;
   }

   @Override
   public String toString() {
      return StringUtils.appendAll(HashHelper.prefixFloats("LayoutCanvas(designWidth=", this.designWidth, ", designHeight=", this.designHeight, ", scaleMode="), this.scaleMode, ", background=", this.background, ")");
   }
}
