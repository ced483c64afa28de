/*
 * Draws a rounded corner as a quarter-circle arc whose radius is the product of the two float
 * arguments. It adds the arc to the path's shapes and edges, then leaves the path's end angle and
 * end point at the arc's finish.
 */
package unnamed;

import java.util.ArrayList;

public final class CornerArcShape extends PathShape {
    @Override
    public final void getCornerPath(ShapePath shapePath, float f, float f2) {
        float f3 = f * f2;
        shapePath.startAt(f3, 180.0f, 90.0f);
        float f4 = 2.0f * f3;
        ArcShape arcShape = new ArcShape(0.0f, 0.0f, f4, f4);
        arcShape.startAngle = 180.0f;
        arcShape.sweepAngle = 90.0f;
        ((ArrayList) shapePath.shapes).add(arcShape);
        ArcEdge arcEdge = new ArcEdge(arcShape);
        shapePath.turn(180.0f);
        ((ArrayList) shapePath.edges).add(arcEdge);
        shapePath.endAngle = 270.0f;
        // With f = 10 and f2 = 0.5 the radius is 5 and the box is 10 by 10, so center and radius
        // are both 5 and the 270-degree end point lands at (5, 0).
        float center = (0.0f + f4) * 0.5f;
        float radius = (f4 - 0.0f) / 2.0f;
        shapePath.x = (((float) Math.cos(Math.toRadians(270.0d))) * radius) + center;
        shapePath.y = (radius * ((float) Math.sin(Math.toRadians(270.0d)))) + center;
    }
}
