/*
 * Holds a segment over a Span, described by four corner points (start left and right, end left and
 * right), together with its integer bounding box. The constructor needs at least one complete pair
 * of corners and fills in a missing pair at x = 0 or x = width - 1, reusing the other pair's y
 * values. trim moves a left corner toward y = 0 and/or a right corner toward y = length - 1, with
 * clamping, and merge joins the start of one segment to the end of another. All fields are final,
 * so each change yields a new object.
 */
package com.renranex.mcpay;

public final class BoundedSegment {

    private final Point2 endLeft;
    private final Span source;
    private final Point2 startRight;
    private final Point2 startLeft;
    private final Point2 endRight;

    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;


    public BoundedSegment(Span source, Point2 startLeft, Point2 startRight, Point2 endLeft, Point2 endRight) throws SegmentException {


        // A pair counts as missing if either of its two points is null.
        boolean startNull = startLeft == null || startRight == null;

        boolean endNull = endLeft == null || endRight == null;

        if (startNull && endNull) {
            throw SegmentException.create();
        }


        // Example: with endLeft (5,3), endRight (5,9) and no start pair, the start becomes (0,3)
        // and (0,9).
        if (startNull) {
            startLeft = new Point2(0.0F, endLeft.getY());
            startRight = new Point2(0.0F, endRight.getY());
        } else if (endNull) {
            endLeft = new Point2(source.getWidth() - 1, startLeft.getY());
            endRight = new Point2(source.getWidth() - 1, startRight.getY());
        }


        this.source = source;


        this.startLeft = startLeft;
        this.startRight = startRight;

        this.endLeft = endLeft;
        this.endRight = endRight;


        // 确定线段的边界
        this.minX = (int) Math.min(startLeft.getX(), startRight.getX());
        // The x bounds take the minimum from the start pair and the maximum from the end pair; the
        // int casts truncate fractional coordinates.
        this.maxX = (int) Math.max(endLeft.getX(), endRight.getX());
        // The y bounds take the minimum from the two left points and the maximum from the two
        // right points.
        this.minY = (int) Math.min(startLeft.getY(), endLeft.getY());
        this.maxY = (int) Math.max(startRight.getY(), endRight.getY());
    }

    public Point2 getEndLeft() {
        return endLeft;
    }

    public Point2 getStartRight() {
        return startRight;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * isFrom selects the start pair, otherwise the end pair; a trim of zero or less leaves that
     * point unchanged. Example: a left point at y = 4 with leftTrim 6 gives -2, which is clamped
     * to 0.
     */
    public BoundedSegment trim(int leftTrim, int rightTrim, boolean isFrom) throws SegmentException {

        Point2 nextLeft = this.startLeft, nextRight = this.startRight;
        Point2 nextEndLeft = this.endLeft, nextEndRight = this.endRight;
        Point2 point = null;
        if (leftTrim > 0) {
            point = isFrom ? this.startLeft : this.endLeft;
            int y = (int) point.getY() - leftTrim;
            if (y < 0) {
                y = 0;
            }
            Point2 newPoint = new Point2(point.getX(), y);

            if (isFrom) {
                nextLeft = newPoint;
            } else {
                nextEndLeft = newPoint;
            }

        }

        if (rightTrim > 0) {
            point = isFrom ? this.startRight : this.endRight;
            int y = (int) point.getY() + rightTrim;
            // Example: length 10, y = 7 and rightTrim 5 gives 12, which is clamped to 9.
            if (y >= source.getLength()) {
                y = source.getLength() - 1;
            }
            Point2 newPoint = new Point2(point.getX(), y);

            if (isFrom) {
                nextRight = newPoint;
            } else {
                nextEndRight = newPoint;
            }
        }


        return new BoundedSegment(source, nextLeft, nextRight, nextEndLeft, nextEndRight);
    }


    /**
     * A null on either side returns the other argument unchanged, so two nulls return null.
     * Otherwise the result takes the source and start corners from top and the end corners from
     * cur.
     */
    public static BoundedSegment merge(BoundedSegment top, BoundedSegment cur) throws SegmentException {
        if (top == null) {
            return cur;
        }

        if (cur == null) {
            return top;
        }

        return new BoundedSegment(top.source, top.startLeft, top.startRight, cur.endLeft, cur.endRight);
    }

    /**
     * Shares the same Span and Point2 references and copies the bounds instead of recomputing
     * them.
     */
    public BoundedSegment(BoundedSegment of) {
        this.source = of.source;

        this.startLeft = of.getStartLeft();
        this.startRight = of.getStartRight();

        this.endLeft = of.getEndLeft();
        this.endRight = of.getEndRight();


        this.minX = of.getMinX();
        this.maxX = of.getMaxX();
        this.minY = of.getMinY();
        this.maxY = of.getMaxY();
    }

    public Point2 getEndRight() {
        return endRight;
    }

    public Point2 getStartLeft() {
        return startLeft;
    }
}
