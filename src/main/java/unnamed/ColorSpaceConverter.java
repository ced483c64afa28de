/*
 * Converts packed colors from one RGB space to another with a single 3x3 matrix built once in the
 * constructor. The matrix maps the source's linear values to the destination's linear values. When
 * the white points match it is just the destination's from-XYZ matrix times the source's to-XYZ
 * matrix. Otherwise both sides are first adapted to D50 with the Bradford matrix. convert then
 * decodes a color, linearizes it, multiplies it, re-encodes it and packs it in the destination
 * space.
 */
package unnamed;

public final class ColorSpaceConverter extends ColorConnector {
    public final RgbSpace source;
    public final RgbSpace destination;
    public final float[] transform;

    public ColorSpaceConverter(RgbSpace source, RgbSpace destination) {
        super(destination, source, destination, null);
        this.source = source;
        this.destination = destination;
        float[] adaptation = (float[]) ChromaticAdaptation.BRADFORD.matrix;
        WhitePoint sourceWhite = source.whitePoint;
        float[] sourceToXyz = source.toXyz;
        WhitePoint destinationWhite = destination.whitePoint;
        float[] destinationFromXyz = destination.fromXyz;
        float[] result;
        // With the same white point no adaptation is needed, and one product of destination
        // fromXyz and source toXyz is the whole transform.
        if (ColorMath.sameWhitePoint(sourceWhite, destinationWhite)) {
            result = ColorMath.multiply(destinationFromXyz, sourceToXyz);
        } else {
            float[] sourceWhiteXyz = sourceWhite.toXyz();
            float[] destinationWhiteXyz = destinationWhite.toXyz();
            WhitePoint d50 = WhitePoints.D50;
            // adapt both spaces to the D50 white point before combining them
            float[] adaptedSource = !ColorMath.sameWhitePoint(sourceWhite, d50) ? ColorMath.multiply(ColorMath.adapt(adaptation, sourceWhiteXyz, new float[]{0.964212f, 1.0f, 0.825188f}), sourceToXyz) : sourceToXyz;
            // On the destination side a non-D50 white point means its toXyz is adapted to D50 and
            // then inverted to give a D50-relative fromXyz; a D50 destination uses fromXyz as is.
            result = ColorMath.multiply(!ColorMath.sameWhitePoint(destinationWhite, d50) ? ColorMath.invert(ColorMath.multiply(ColorMath.adapt(adaptation, destinationWhiteXyz, new float[]{0.964212f, 1.0f, 0.825188f}), destination.toXyz)) : destinationFromXyz, adaptedSource);
        }
        this.transform = result;
    }

    @Override
    public final long convert(long j) {
        float red = ColorBits.red(j);
        float green = ColorBits.green(j);
        float blue = ColorBits.blue(j);
        // Alpha skips the matrix and the transfer functions and is packed back unchanged.
        float alpha = ColorBits.alpha(j);
        RgbSpace source = this.source;
        float linearRed = (float) source.toLinear.apply(red);
        float linearGreen = (float) source.toLinear.apply(green);
        float linearBlue = (float) source.toLinear.apply(blue);
        float[] matrix = this.transform;
        // The matrix is read column-major: entries 0, 3 and 6 weight red, green and blue for the
        // red output, so outRed = m0·r + m3·g + m6·b.
        float outRed = (matrix[0] * linearRed) + (matrix[3] * linearGreen) + (matrix[6] * linearBlue);
        float outGreen = (matrix[1] * linearRed) + (matrix[4] * linearGreen) + (matrix[7] * linearBlue);
        float outBlue = (matrix[2] * linearRed) + (matrix[5] * linearGreen) + (matrix[8] * linearBlue);
        RgbSpace destination = this.destination;
        // The destination's encoding function turns the linear results back into non-linear values
        // before packing.
        return ColorPacking.pack((float) destination.fromLinear.apply(outRed), (float) destination.fromLinear.apply(outGreen), (float) destination.fromLinear.apply(outBlue), alpha, destination);
    }
}
