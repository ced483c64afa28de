/*
 * An immutable value for a relative arc path segment. It holds the two ellipse radii, the rotation
 * theta, the more-than-half and positive-arc flags, and a dx/dy offset. Equality, hashing and
 * toString cover all seven fields, so segments with equal values work as interchangeable map or
 * set keys.
 */
package unnamed;

public final class RelativeArcToSegment extends PathSegment {
    public final float arcStartDx;
    public final float arcStartDy;
    public final float horizontalEllipseRadius;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float theta;
    public final float verticalEllipseRadius;

    public RelativeArcToSegment(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartDx = arcStartDx;
        this.arcStartDy = arcStartDy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeArcToSegment)) {
            return false;
        }
        RelativeArcToSegment relativeArcToSegment = (RelativeArcToSegment) obj;
        // Float.compare is used instead of ==, which makes NaN equal to itself and keeps 0.0f
        // apart from -0.0f. This matches Float.hashCode, so equal segments also hash alike.
        if (Float.compare(this.horizontalEllipseRadius, relativeArcToSegment.horizontalEllipseRadius) != 0 || Float.compare(this.verticalEllipseRadius, relativeArcToSegment.verticalEllipseRadius) != 0 || Float.compare(this.theta, relativeArcToSegment.theta) != 0 || this.isMoreThanHalf != relativeArcToSegment.isMoreThanHalf || this.isPositiveArc != relativeArcToSegment.isPositiveArc || Float.compare(this.arcStartDx, relativeArcToSegment.arcStartDx) != 0 || Float.compare(this.arcStartDy, relativeArcToSegment.arcStartDy) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. It starts from
        // Float.hashCode(horizontalEllipseRadius) * 31 and ends by adding
        // Float.hashCode(arcStartDy) without a further multiply.
        return StringUtils.hashFloat(HashHelper.hashBoolean(HashHelper.hashBoolean(StringUtils.hashFloat(StringUtils.hashFloat(Float.hashCode(this.horizontalEllipseRadius) * 31, this.verticalEllipseRadius, 31), this.theta, 31), 31, this.isMoreThanHalf), 31, this.isPositiveArc), this.arcStartDx, 31) + Float.hashCode(this.arcStartDy);
    }

    @Override
    public final String toString() {
        // The text uses the label RelativeArcTo instead of the class name.
        return "RelativeArcTo(horizontalEllipseRadius=" + this.horizontalEllipseRadius + ", verticalEllipseRadius=" + this.verticalEllipseRadius + ", theta=" + this.theta + ", isMoreThanHalf=" + this.isMoreThanHalf + ", isPositiveArc=" + this.isPositiveArc + ", arcStartDx=" + this.arcStartDx + ", arcStartDy=" + this.arcStartDy + ')';
    }
}
