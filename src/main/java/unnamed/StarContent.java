/*
 * Builds an animated star or polygon outline as a Path from animated values for point count,
 * position, rotation, radii and roundness. The constructor takes these animations from the shape,
 * registers each with the layer and passes this to each. a() marks the cached path stale and
 * invalidates the drawable. g() rebuilds the path only when it is stale: it places vertices around
 * the origin starting at the top, shifts them to the animated position and closes the shape. It
 * then hands the finished path to trimPaths, which b() fills with qualifying contents, while c()
 * routes property callbacks to the matching animation.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class StarContent implements ml3, nt, ie2 {
    public final String name;
    public final int type;
    public final ku2 drawable;
    public final boolean hidden;
    public final boolean reversed;
    public final gi1 pointsAnimation;
    public final rt positionAnimation;
    public final gi1 rotationAnimation;
    public final gi1 outerRadiusAnimation;
    public final gi1 outerRoundnessAnimation;
    public final gi1 innerRadiusAnimation;
    public final gi1 innerRoundnessAnimation;
    /**
     * The returned path is reused and rebuilt in place; tempPath, pathMeasure and position serve
     * only the last rounded polygon edge.
     */
    public final Path path = new Path();
    public final Path tempPath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    public final float[] position = new float[2];
    public final xe0 trimPaths = new xe0((byte) 0);
    /**
     * True while path holds the current shape, so g() returns it as is; a() sets it false to force
     * a rebuild.
     */
    public boolean pathDirty;

    public StarContent(ku2 drawable, tt layer, hq3 shape) {
        this.drawable = drawable;
        this.name = shape.a;
        this.type = shape.b;
        this.hidden = shape.j;
        this.reversed = shape.k;
        this.pointsAnimation = shape.c.X0();
        this.positionAnimation = shape.d.X0();
        this.rotationAnimation = shape.e.X0();
        this.outerRadiusAnimation = shape.g.X0();
        this.outerRoundnessAnimation = shape.i.X0();

        // Only type 1 has inner radius and roundness animations; for other types both fields stay
        // null, and c() and g() depend on that.
        if (this.type == 1) {
            this.innerRadiusAnimation = shape.f.X0();
            this.innerRoundnessAnimation = shape.h.X0();
        } else {
            this.innerRadiusAnimation = null;
            this.innerRoundnessAnimation = null;
        }

        layer.f(this.pointsAnimation);
        layer.f(this.positionAnimation);
        layer.f(this.rotationAnimation);
        layer.f(this.outerRadiusAnimation);
        layer.f(this.outerRoundnessAnimation);

        if (this.type == 1) {
            layer.f(this.innerRadiusAnimation);
            layer.f(this.innerRoundnessAnimation);
        }

        this.pointsAnimation.a(this);
        this.positionAnimation.a(this);
        this.rotationAnimation.a(this);
        this.outerRadiusAnimation.a(this);
        this.outerRoundnessAnimation.a(this);

        if (this.type == 1) {
            this.innerRadiusAnimation.a(this);
            this.innerRoundnessAnimation.a(this);
        }
    }

    @Override
    public void a() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void b(List contents, List contents2) {
        for (int i = 0; i < ((ArrayList) contents).size(); i++) {
            ni0 content = (ni0) ((ArrayList) contents).get(i);
            if (content instanceof s75) {
                s75 trimContent = (s75) content;
                if (trimContent.c == 1) {
                    trimPaths.a.add(trimContent);
                    trimContent.c(this);
                }
            }
        }
    }

    @Override
    public void c(kr2 callback, Object property) {
        if (property == pu2.u) {
            pointsAnimation.j(callback);
        } else if (property == pu2.v) {
            rotationAnimation.j(callback);
        } else if (property == pu2.i) {
            positionAnimation.j(callback);
        } else if (property == pu2.w && innerRadiusAnimation != null) {
            innerRadiusAnimation.j(callback);
        } else if (property == pu2.x) {
            outerRadiusAnimation.j(callback);
        } else if (property == pu2.y && innerRoundnessAnimation != null) {
            innerRoundnessAnimation.j(callback);
        } else if (property == pu2.z) {
            outerRoundnessAnimation.j(callback);
        }
    }

    @Override
    public void d(ge2 keyPath, int depth, ArrayList results, ge2 currentPath) {
        i33.g(keyPath, depth, results, currentPath, this);
    }

    @Override
    public Path g() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path that is still cached, so it is not rebuilt until a()
        // runs.
        if (hidden) {
            pathDirty = true;
            return path;
        }

        int numStyle = EffectType.ordinal(type);
        rt rotation = rotationAnimation;

        // Star branch. It reads innerRadiusAnimation without a null check, so it needs the inner
        // animations that the constructor creates only for type 1.
        if (numStyle == 0) {
            float points = (Float) pointsAnimation.e();
            // Subtracting 90 degrees starts at the top, because canvas y grows downward; a null
            // rotation counts as 0.
            double currentAngle = Math.toRadians((rotation != null ? ((Float) rotation.e()).floatValue() : 0.0) - 90.0);
            double numPoints = points;
            // 2π divided by the point count gives the angle from one outer tip to the next; for
            // example 5 points gives 72 degrees, with half steps of 36.
            float anglePerPoint = (float) (6.283185307179586d / numPoints);
            // A negative angle winds the vertices in the opposite direction.
            if (reversed) {
                anglePerPoint *= -1.0f;
            }
            float halfAnglePerPoint = anglePerPoint / 2.0f;
            // Fractional part of the point count
            float ceil = points - ((float) ((int) points));
            // For a fractional count, the start is shifted forward so that the partial point
            // straddles the top; for 5.5 points the half step is about 32.7 degrees and the shift
            // about 16.4 degrees.
            if (ceil != 0.0f) {
                currentAngle += ((1.0f - ceil) * halfAnglePerPoint);
            }
            float outerRadius = (Float) outerRadiusAnimation.e();
            float innerRadius = (Float) innerRadiusAnimation.e();
            float innerRoundedness = innerRoundnessAnimation != null ? (Float) innerRoundnessAnimation.e() / 100.0f : 0.0f;
            float outerRoundedness = outerRoundnessAnimation != null ? (Float) outerRoundnessAnimation.e() / 100.0f : 0.0f;

            float partialRadius;
            float prevX;
            float prevY;
            // With a fractional count the path starts at partialRadius and moves only a fraction
            // of a half step; with a whole count it starts on the outer radius and partialRadius
            // stays 0, which later marks the whole-count case.
            if (ceil != 0.0f) {
                partialRadius = EffectType.interpolate(outerRadius, innerRadius, ceil, innerRadius);
                prevX = (float) (Math.cos(currentAngle) * partialRadius);
                prevY = (float) (Math.sin(currentAngle) * partialRadius);
                path.moveTo(prevX, prevY);
                currentAngle += anglePerPoint * ceil / 2.0f;
            } else {
                prevX = (float) (Math.cos(currentAngle) * outerRadius);
                prevY = (float) (Math.sin(currentAngle) * outerRadius);
                path.moveTo(prevX, prevY);
                currentAngle += halfAnglePerPoint;
                partialRadius = 0.0f;
            }

            // Two vertices per point, rounded up, so 5 points loop 10 times and 5.5 points loop 12
            // times.
            double ceilPoints = Math.ceil(numPoints) * 2.0d;
            boolean hasPartial = false;
            for (int i = 0; ((double) i) < ceilPoints; i++) {
                // hasPartial starts false and flips each pass, so even passes use the inner radius
                // and odd passes the outer one.
                float radius = hasPartial ? outerRadius : innerRadius;
                float arcStep;
                // For a fractional count the second-to-last step is shortened, so the final vertex
                // lands back on the start angle; for 5.5 points the twelfth vertex returns to
                // about -73.6 degrees at partialRadius.
                if (partialRadius == 0.0f || ((double) i) != ceilPoints - 2.0d) {
                    arcStep = halfAnglePerPoint;
                } else {
                    arcStep = anglePerPoint * ceil / 2.0f;
                }
                if (partialRadius != 0.0f && ((double) i) == ceilPoints - 1.0d) {
                    radius = partialRadius;
                }
                float newX = (float) (Math.cos(currentAngle) * radius);
                float newY = (float) (Math.sin(currentAngle) * radius);

                // With no roundness on either radius the edges are straight lines.
                if (innerRoundedness == 0.0f && outerRoundedness == 0.0f) {
                    path.lineTo(newX, newY);
                } else {
                    // Subtracting π/2 from each vertex's polar angle gives a direction
                    // perpendicular to its radius, which is used for the curve handles.
                    float angleToPrev = (float) (Math.atan2(prevY, prevX) - 1.5707963267948966d);
                    float cosAngleToPrev = (float) Math.cos(angleToPrev);
                    float sinAngleToPrev = (float) Math.sin(angleToPrev);
                    float angleToNew = (float) (Math.atan2(newY, newX) - 1.5707963267948966d);
                    float cosAngleToNew = (float) Math.cos(angleToNew);
                    float sinAngleToNew = (float) Math.sin(angleToNew);
                    // Handle length is the vertex radius times its roundness times 0.47829, so a
                    // roundness of 0 on one radius gives sharp corners there only.
                    float startScale = ((hasPartial ? innerRadius : outerRadius)
                            * (hasPartial ? innerRoundedness : outerRoundedness) * 0.47829f);
                    float startX = cosAngleToPrev * startScale;
                    float startY = startScale * sinAngleToPrev;
                    float endScale = ((hasPartial ? outerRadius : innerRadius)
                            * (hasPartial ? outerRoundedness : innerRoundedness) * 0.47829f);
                    float endX = cosAngleToNew * endScale;
                    float endY = endScale * sinAngleToNew;
                    // For a fractional count, the first and last handles are scaled down by the
                    // fraction so the partial point's curves stay smaller.
                    if (ceil != 0.0f) {
                        if (i == 0) {
                            startX *= ceil;
                            startY *= ceil;
                        } else if (((double) i) == ceilPoints - 1.0d) {
                            endX *= ceil;
                            endY *= ceil;
                        }
                    }
                    path.cubicTo(prevX - startX, prevY - startY, newX + endX, newY + endY, newX, newY);
                }
                currentAngle += arcStep;
                hasPartial = !hasPartial;
                prevX = newX;
                prevY = newY;
            }

            // Vertices were placed around the origin, so the whole path is shifted to the animated
            // position.
            PointF center = (PointF) positionAnimation.e();
            path.offset(center.x, center.y);
            path.close();
        } else if (numStyle == 1) {
            // Polygon branch: the point count is floored, so 5.7 draws a pentagon, and only the
            // outer radius and roundness are used.
            int points = (int) Math.floor(((Float) pointsAnimation.e()).floatValue());
            double currentAngle = Math.toRadians((rotation != null ? ((Float) rotation.e()).floatValue() : 0.0) - 90.0);
            double numPoints = points;
            float roundness = (Float) outerRoundnessAnimation.e() / 100.0f;
            float radius = (Float) outerRadiusAnimation.e();
            float firstOuterX = (float) (Math.cos(currentAngle) * radius);
            float firstOuterY = (float) (Math.sin(currentAngle) * radius);
            path.moveTo(firstOuterX, firstOuterY);
            // Step angle is 2π divided by the side count; for 5 sides, vertices follow at -18, 54,
            // 126, 198 and 270 degrees after the start at -90.
            double angleStep = (float) (6.283185307179586d / numPoints);
            double ceilPoints = Math.ceil(numPoints);

            float prevX = firstOuterX;
            float prevY = firstOuterY;
            double nextAngle = currentAngle + angleStep;

            for (int i = 0; i < ceilPoints; i++) {
                float x = (float) (Math.cos(nextAngle) * radius);
                float y = (float) (Math.sin(nextAngle) * radius);

                if (roundness == 0.0f) {
                    prevX = x;
                    prevY = y;
                    // The last vertex coincides with the start, so its straight line is skipped
                    // and close() supplies that edge.
                    if (i != ceilPoints - 1.0d) {
                        path.lineTo(prevX, prevY);
                    }
                    nextAngle += angleStep;
                } else {
                    float angleToPrev = (float) (Math.atan2(prevY, prevX) - 1.5707963267948966d);
                    float cosAngleToPrev = (float) Math.cos(angleToPrev);
                    float sinAngleToPrev = (float) Math.sin(angleToPrev);
                    float angleToNew = (float) (Math.atan2(y, x) - 1.5707963267948966d);
                    float cosAngleToNew = (float) Math.cos(angleToNew);
                    float sinAngleToNew = (float) Math.sin(angleToNew);
                    // Polygon handles use a quarter of the radius times roundness, both at the
                    // previous vertex and at the new one.
                    float scale = 0.25f * radius * roundness;
                    float startX = scale * cosAngleToPrev;
                    float startY = scale * sinAngleToPrev;
                    float endX = scale * cosAngleToNew;
                    float endY = scale * sinAngleToNew;

                    if (i == ceilPoints - 1.0d) {
                        // Stop the last curve just short of its end so the close stays smooth
                        tempPath.reset();
                        tempPath.moveTo(prevX, prevY);
                        tempPath.cubicTo(
                                prevX - startX, prevY - startY,
                                x + endX, y + endY,
                                x, y);
                        // The curve is measured on tempPath alone so its length and end point can
                        // be found without the rest of the outline.
                        pathMeasure.setPath(tempPath, false);
                        float pathLength = pathMeasure.getLength();
                        float[] pos = this.position;
                        pathMeasure.getPosTan(0.9999f * pathLength, pos, null);
                        path.cubicTo(
                                prevX - startX, prevY - startY,
                                x + endX, y + endY,
                                pos[0], pos[1]);
                    } else {
                        path.cubicTo(
                                prevX - startX, prevY - startY,
                                x + endX, y + endY,
                                x, y);
                    }
                    prevX = x;
                    prevY = y;
                    nextAngle += angleStep;
                }
            }

            PointF center = (PointF) positionAnimation.e();
            path.offset(center.x, center.y);
            path.close();
        }

        // Closing, trimming and then setting pathDirty apply to both branches; a type whose
        // ordinal matches neither branch yields an empty cached path.
        path.close();
        trimPaths.b(path);
        pathDirty = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
