/*
 * Holds the value types for vector path data: one immutable node per command, each keeping the
 * numbers that command was parsed with. It also has the number reader the parser uses. parseNumber
 * returns the number and the index where reading stops, packed into one long, so that the caller
 * can step through the string without creating objects. Close carries no numbers, so it is a
 * single shared instance.
 */
package unnamed;

/**
 * Path data commands, one node per command as parsePathData reads them: absolute ones and their
 * Relative twins (coordinates from the current point). Close ends the current figure.
 */
public abstract class PathNode {

    /**
     * Reads one number of path data from start (before end): a sign, digits with at most one
     * point, and an exponent. The high 32 bits of the result are the index after it, the low 32
     * bits the float's bits; NaN when no number starts there (the index is then start).
     */
    public static long parseNumber(String str, int start, int end) {
        // The sign is taken first but does not count as a digit, so a lone "+" or "-" still gives
        // NaN.
        int i = start;
        if (i < end && (str.charAt(i) == '-' || str.charAt(i) == '+')) {
            i++;
        }
        boolean digits = false;
        boolean point = false;
        // A second point ends the number, so "1.2.3" reads as "1.2" and the next call starts at
        // ".3".
        while (i < end) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                digits = true;
            } else if (c == '.' && !point) {
                point = true;
            } else {
                break;
            }
            i++;
        }
        // Inputs such as ".", "-" or a letter reach this branch. Returning start as the index lets
        // the caller see that nothing was read.
        if (!digits) {
            // The mask keeps a negative bit pattern, NaN's included, from sign-extending over the
            // index in the high half.
            return ((long) start << 32) | (Float.floatToRawIntBits(Float.NaN) & 0xffffffffL);
        }
        // An exponent is taken only if at least one digit follows the 'e' and its optional sign.
        // In "1e" or "1e-" the index stays after "1" and the 'e' is left unread.
        if (i < end && (str.charAt(i) == 'e' || str.charAt(i) == 'E')) {
            int j = i + 1;
            if (j < end && (str.charAt(j) == '-' || str.charAt(j) == '+')) {
                j++;
            }
            int firstDigit = j;
            while (j < end && str.charAt(j) >= '0' && str.charAt(j) <= '9') {
                j++;
            }
            if (j > firstDigit) {
                i = j;
            }
        }
        // The substring always has a form that Float.parseFloat accepts: an optional sign, digits
        // with at most one point and at least one digit, and an optional exponent with digits. For
        // example, "-1.5e3," from 0 stops at 6 and gives -1500.
        float value = Float.parseFloat(str.substring(start, i));
        // To unpack, the caller takes (int) (result >>> 32) as the next index and
        // Float.intBitsToFloat((int) result) as the value.
        return ((long) i << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    public static final class CloseNode extends PathNode {
        /**
         * Close carries no data, so this one instance stands for every close command and can be
         * compared by identity.
         */
        public static final CloseNode INSTANCE = new CloseNode();

        private CloseNode() {
        }
    }

    /**
     * Keeps the seven numbers of an absolute arc command: the two radii, the angle theta, the two
     * flags and the final coordinate pair, stored under the names given.
     */
    public static final class ArcToNode extends PathNode {
        public final float horizontalEllipseRadius;
        public final float verticalEllipseRadius;
        public final float theta;
        public final boolean isMoreThanHalf;
        public final boolean isPositiveArc;
        public final float arcStartX;
        public final float arcStartY;

        public ArcToNode(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
            this.horizontalEllipseRadius = horizontalEllipseRadius;
            this.verticalEllipseRadius = verticalEllipseRadius;
            this.theta = theta;
            this.isMoreThanHalf = isMoreThanHalf;
            this.isPositiveArc = isPositiveArc;
            this.arcStartX = arcStartX;
            this.arcStartY = arcStartY;
        }
    }

    /**
     * An absolute cubic curve: two control points (x1,y1 and x2,y2) and the end point x3,y3.
     */
    public static final class CurveToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;
        public final float x3;
        public final float y3;

        public CurveToNode(float x1, float y1, float x2, float y2, float x3, float y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }
    }

    /**
     * Carries only x; the y coordinate comes from the current point wherever the node is used.
     */
    public static final class HorizontalToNode extends PathNode {
        public final float x;

        public HorizontalToNode(float x) {
            this.x = x;
        }
    }

    public static final class LineToNode extends PathNode {
        public final float x;
        public final float y;

        public LineToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class MoveToNode extends PathNode {
        public final float x;
        public final float y;

        public MoveToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * An absolute quadratic curve: the control point x1,y1 and the end point x2,y2.
     */
    public static final class QuadToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;

        public QuadToNode(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    /**
     * Stores only two points, x1,y1 and x2,y2. The first control point is not stored here and has
     * to come from the previous segment.
     */
    public static final class ReflectiveCurveToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;

        public ReflectiveCurveToNode(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    /**
     * Only the end point is stored; the control point is not kept in the node.
     */
    public static final class ReflectiveQuadToNode extends PathNode {
        public final float x;
        public final float y;

        public ReflectiveQuadToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Carries only y; the x coordinate comes from the current point.
     */
    public static final class VerticalToNode extends PathNode {
        public final float y;

        public VerticalToNode(float y) {
            this.y = y;
        }
    }

    /**
     * Has the same fields as ArcToNode. Only the two coordinates are relative to the current
     * point, while the radii, theta and the flags keep their meaning.
     */
    public static final class RelativeArcToNode extends PathNode {
        public final float horizontalEllipseRadius;
        public final float verticalEllipseRadius;
        public final float theta;
        public final boolean isMoreThanHalf;
        public final boolean isPositiveArc;
        public final float arcStartX;
        public final float arcStartY;

        public RelativeArcToNode(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
            this.horizontalEllipseRadius = horizontalEllipseRadius;
            this.verticalEllipseRadius = verticalEllipseRadius;
            this.theta = theta;
            this.isMoreThanHalf = isMoreThanHalf;
            this.isPositiveArc = isPositiveArc;
            this.arcStartX = arcStartX;
            this.arcStartY = arcStartY;
        }
    }

    public static final class RelativeCurveToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;
        public final float x3;
        public final float y3;

        public RelativeCurveToNode(float x1, float y1, float x2, float y2, float x3, float y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }
    }

    public static final class RelativeHorizontalToNode extends PathNode {
        public final float x;

        public RelativeHorizontalToNode(float x) {
            this.x = x;
        }
    }

    public static final class RelativeLineToNode extends PathNode {
        public final float x;
        public final float y;

        public RelativeLineToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class RelativeMoveToNode extends PathNode {
        public final float x;
        public final float y;

        public RelativeMoveToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class RelativeQuadToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;

        public RelativeQuadToNode(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    public static final class RelativeReflectiveCurveToNode extends PathNode {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;

        public RelativeReflectiveCurveToNode(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

    public static final class RelativeReflectiveQuadToNode extends PathNode {
        public final float x;
        public final float y;

        public RelativeReflectiveQuadToNode(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static final class RelativeVerticalToNode extends PathNode {
        public final float y;

        public RelativeVerticalToNode(float y) {
            this.y = y;
        }
    }
}
