/*
 * Supplies a pixel value by converting the stored scale through the DensityConverter on each
 * getValue call.
 */
package unnamed;

public final class FloatValueSupplier implements WeatherCallback {

      public final DensityConverter density;
      public final float scale;
      public final byte kind;

      public FloatValueSupplier(DensityConverter density, float scale, byte kind) {
      this.kind = kind;
      this.density = density;
      this.scale = scale;
    }

    @Override
    public final Object getValue(){
          // Both kinds return density.toPx(scale), so kind does not change the result.
          switch (kind){
              case 0: {
                  return density.toPx(scale);
              }
              default: {
                  return density.toPx(scale);
              }
          }
    }
  }
