/*
 * Locates a four-cornered symbol in a binary image and samples it into a BitMatrix grid. detect
 * runs a fixed pipeline. First a WhiteRectangleDetector supplies four points, which orderCorners
 * and rotateCorners arrange by how many colour changes each edge crosses. extrapolateCorner then
 * replaces the fourth corner and expandCorners shifts all four. Finally the colour changes along
 * two edges, rounded up to even, give the grid size passed to GridSampler. countTransitions, a
 * pixel walk between two points, drives every one of these decisions; the image and edge detector
 * are the only state.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import app.charset.BitMatrix;
import app.charset.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

public final class SymbolLocator {
    private final WhiteRectangleDetector edgeDetector;
    private final BitMatrix image;

    /**
     * NotFoundException can come from constructing the rectangle detector, as declared.
     */
    public SymbolLocator(BitMatrix bitMatrix) throws NotFoundException {
        this.image = bitMatrix;
        this.edgeDetector = new WhiteRectangleDetector(bitMatrix);
    }

    // Estimates the fourth corner from the other three; returns null when no candidate lies inside the image.
    private ResultPoint extrapolateCorner(ResultPoint[] resultPointArr) {
        // Corners are a, b, c, d. b is treated as the corner opposite d, and d is the estimate
        // being replaced.
        ResultPoint resultPoint = resultPointArr[0];
        ResultPoint resultPoint2 = resultPointArr[1];
        ResultPoint resultPoint3 = resultPointArr[2];
        ResultPoint resultPoint4 = resultPointArr[3];
        int countTransitions = countTransitions(resultPoint, resultPoint4);
        // pA lies a short step from a toward b, and pC a short step from c toward b. Each step is
        // 1/(4(t+1)+1) of its edge, where t counts the changes from the other corner to d.
        ResultPoint interpolatePoint = interpolatePoint(resultPoint, resultPoint2, (countTransitions(resultPoint2, resultPoint4) + 1) * 4);
        ResultPoint interpolatePoint2 = interpolatePoint(resultPoint3, resultPoint2, (countTransitions + 1) * 4);
        int countTransitions2 = countTransitions(interpolatePoint, resultPoint4);
        int countTransitions3 = countTransitions(interpolatePoint2, resultPoint4);
        // Each candidate shifts d by an edge vector divided by the changes counted toward d plus
        // one. Example: c - b = (40, 0) with 19 changes moves d by (2, 0).
        ResultPoint resultPoint7 = new ResultPoint(resultPoint4.getX() + ((resultPoint3.getX() - resultPoint2.getX()) / (countTransitions2 + 1)), resultPoint4.getY() + ((resultPoint3.getY() - resultPoint2.getY()) / (countTransitions2 + 1)));
        ResultPoint resultPoint8 = new ResultPoint(resultPoint4.getX() + ((resultPoint.getX() - resultPoint2.getX()) / (countTransitions3 + 1)), resultPoint4.getY() + ((resultPoint.getY() - resultPoint2.getY()) / (countTransitions3 + 1)));
        // Only candidates inside the image are kept; if neither is, null makes detect fail.
        if (!isInImage(resultPoint7)) {
            if (isInImage(resultPoint8)) {
                return resultPoint8;
            }
            return null;
        }
        if (!isInImage(resultPoint8)) {
            return resultPoint7;
        }
        // When both are inside, the candidate whose lines from pA and pC cross more colour changes
        // wins; a tie picks the second.
        return countTransitions(interpolatePoint, resultPoint7) + countTransitions(interpolatePoint2, resultPoint7) > countTransitions(interpolatePoint, resultPoint8) + countTransitions(interpolatePoint2, resultPoint8) ? resultPoint7 : resultPoint8;
    }

    /**
     * Input index 3 is read before index 2, so the points are handled as the cycle p0, p1, p3, p2,
     * called a, b, c, d below.
     */
    private ResultPoint[] orderCorners(ResultPoint[] resultPointArr) {
        ResultPoint resultPoint = resultPointArr[0];
        ResultPoint resultPoint2 = resultPointArr[1];
        ResultPoint resultPoint3 = resultPointArr[3];
        ResultPoint resultPoint4 = resultPointArr[2];
        int countTransitions = countTransitions(resultPoint, resultPoint2);
        int countTransitions2 = countTransitions(resultPoint2, resultPoint3);
        int countTransitions3 = countTransitions(resultPoint3, resultPoint4);
        int countTransitions4 = countTransitions(resultPoint4, resultPoint);
        // The starting order suits edge a-b having the fewest changes. Each later branch rotates
        // the cycle so that the lowest-count edge so far sits between output positions 1 and 2,
        // with ties keeping the earlier edge.
        ResultPoint[] resultPointArr2 = {resultPoint4, resultPoint, resultPoint2, resultPoint3};
        if (countTransitions > countTransitions2) {
            resultPointArr2[0] = resultPoint;
            resultPointArr2[1] = resultPoint2;
            resultPointArr2[2] = resultPoint3;
            resultPointArr2[3] = resultPoint4;
        } else {
            // Carries the running minimum forward for the next comparison; countTransitions3 does
            // the same below.
            countTransitions2 = countTransitions;
        }
        if (countTransitions2 > countTransitions3) {
            resultPointArr2[0] = resultPoint2;
            resultPointArr2[1] = resultPoint3;
            resultPointArr2[2] = resultPoint4;
            resultPointArr2[3] = resultPoint;
        } else {
            countTransitions3 = countTransitions2;
        }
        if (countTransitions3 > countTransitions4) {
            resultPointArr2[0] = resultPoint3;
            resultPointArr2[1] = resultPoint4;
            resultPointArr2[2] = resultPoint;
            resultPointArr2[3] = resultPoint2;
        }
        return resultPointArr2;
    }

    private ResultPoint[] rotateCorners(ResultPoint[] resultPointArr) {
        ResultPoint resultPoint = resultPointArr[0];
        ResultPoint resultPoint2 = resultPointArr[1];
        ResultPoint resultPoint3 = resultPointArr[2];
        ResultPoint resultPoint4 = resultPointArr[3];
        // Expects a, b, c, d with b-c as the lowest-change edge. The two probes lie on that edge a
        // short step from b and from c, with the step sized by the a-d count.
        ResultPoint interpolatePoint = interpolatePoint(resultPoint2, resultPoint3, (countTransitions(resultPoint, resultPoint4) + 1) * 4);
        ResultPoint interpolatePoint2 = interpolatePoint(resultPoint3, resultPoint2, (countTransitions(resultPoint, resultPoint4) + 1) * 4);
        // Keeps the order when the probe near b sees fewer changes toward a than the probe near c
        // sees toward d. Otherwise it shifts by one so that b leads. The input array is
        // overwritten and returned.
        if (countTransitions(interpolatePoint, resultPoint) < countTransitions(interpolatePoint2, resultPoint4)) {
            resultPointArr[0] = resultPoint;
            resultPointArr[1] = resultPoint2;
            resultPointArr[2] = resultPoint3;
            resultPointArr[3] = resultPoint4;
        } else {
            resultPointArr[0] = resultPoint2;
            resultPointArr[1] = resultPoint3;
            resultPointArr[2] = resultPoint4;
            resultPointArr[3] = resultPoint;
        }
        return resultPointArr;
    }

    private boolean isInImage(ResultPoint resultPoint) {
        // Accepts x from 0 to width-1 and y from just above 0 to height-1; y equal to 0 is
        // rejected.
        return resultPoint.getX() >= 0.0f && resultPoint.getX() <= ((float) (this.image.getWidth() - 1)) && resultPoint.getY() > 0.0f && resultPoint.getY() <= ((float) (this.image.getHeight() - 1));
    }

    // Moves a point one pixel away from the given center on both axes.
    private static ResultPoint offsetPoint(ResultPoint resultPoint, float centerX, float centerY) {
        float x = resultPoint.getX();
        float y = resultPoint.getY();
        boolean left = x < centerX;
        boolean above = y < centerY;
        // A point exactly on a centre line counts as right of or below it, so it moves by +1 on
        // that axis.
        return new ResultPoint(left ? x - 1.0f : x + 1.0f, above ? y - 1.0f : y + 1.0f);
    }

    private static BitMatrix sampleGrid(BitMatrix bitMatrix, ResultPoint resultPoint, ResultPoint resultPoint2, ResultPoint resultPoint3, ResultPoint resultPoint4, int dimensionX, int dimensionY) throws NotFoundException {
        // Grid cell centres (0.5 offsets) at the grid's four corners map to image corners 0, 3, 2
        // and 1. Grid x runs from corner 0 toward corner 3, and grid y from corner 0 toward corner
        // 1.
        return GridSampler.getInstance().sampleGrid(bitMatrix, dimensionX, dimensionY, 0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f, resultPoint.getX(), resultPoint.getY(), resultPoint4.getX(), resultPoint4.getY(), resultPoint3.getX(), resultPoint3.getY(), resultPoint2.getX(), resultPoint2.getY());
    }

    // Returns the point at 1 / (divisions + 1) of the way from the first point to the second.
    private static ResultPoint interpolatePoint(ResultPoint resultPoint, ResultPoint resultPoint2, int divisions) {
        // Example: from (0, 0) to (16, 8) with 7 divisions, parts is 8 and the result is (2, 1).
        float x = resultPoint2.getX() - resultPoint.getX();
        float parts = divisions + 1;
        float y = (resultPoint2.getY() - resultPoint.getY()) / parts;
        return new ResultPoint(resultPoint.getX() + (x / parts), resultPoint.getY() + y);
    }

    private ResultPoint[] expandCorners(ResultPoint[] resultPointArr) {
        ResultPoint resultPoint = resultPointArr[0];
        ResultPoint resultPoint2 = resultPointArr[1];
        ResultPoint resultPoint3 = resultPointArr[2];
        ResultPoint resultPoint4 = resultPointArr[3];
        // These counts (each plus one) size the probes: pA steps from a toward b and pC from c
        // toward b.
        int countTransitions3 = countTransitions(resultPoint, resultPoint4) + 1;
        int countTransitions4 = countTransitions(resultPoint3, resultPoint4) + 1;
        ResultPoint interpolatePoint = interpolatePoint(resultPoint, resultPoint2, countTransitions4 * 4);
        ResultPoint interpolatePoint2 = interpolatePoint(resultPoint3, resultPoint2, countTransitions3 * 4);
        // t5, measured from pA to d, runs beside edge a-d; t6, measured from pC to d, runs beside
        // edge c-d.
        int countTransitions5 = countTransitions(interpolatePoint, resultPoint4) + 1;
        int countTransitions6 = countTransitions(interpolatePoint2, resultPoint4) + 1;
        // Round odd counts up to the next even number.
        if ((countTransitions5 & 1) == 1) {
            countTransitions5++;
        }
        if ((countTransitions6 & 1) == 1) {
            countTransitions6++;
        }
        // Centroid of the four corners, used only to decide which way offsetPoint pushes each
        // corner.
        float x = (resultPoint.getX() + resultPoint2.getX() + resultPoint3.getX() + resultPoint4.getX()) / 4.0f;
        float y = (resultPoint.getY() + resultPoint2.getY() + resultPoint3.getY() + resultPoint4.getY()) / 4.0f;
        ResultPoint offsetPoint = offsetPoint(resultPoint, x, y);
        ResultPoint offsetPoint2 = offsetPoint(resultPoint2, x, y);
        ResultPoint offsetPoint3 = offsetPoint(resultPoint3, x, y);
        ResultPoint offsetPoint4 = offsetPoint(resultPoint4, x, y);
        ResultPoint[] resultPointArr2 = new ResultPoint[4];
        // Each pushed-out corner first moves toward its neighbour in the a-b or c-d direction by
        // 1/(4·t6+1) of that edge. It then moves toward its other neighbour by 1/(4·t5+1).
        // Example: t6 = 10 moves 1/41 of the edge.
        resultPointArr2[0] = interpolatePoint(interpolatePoint(offsetPoint, offsetPoint2, countTransitions6 * 4), offsetPoint4, countTransitions5 * 4);
        resultPointArr2[1] = interpolatePoint(interpolatePoint(offsetPoint2, offsetPoint, countTransitions6 * 4), offsetPoint3, countTransitions5 * 4);
        resultPointArr2[2] = interpolatePoint(interpolatePoint(offsetPoint3, offsetPoint4, countTransitions6 * 4), offsetPoint2, countTransitions5 * 4);
        resultPointArr2[3] = interpolatePoint(interpolatePoint(offsetPoint4, offsetPoint3, countTransitions6 * 4), offsetPoint, countTransitions5 * 4);
        return resultPointArr2;
    }

    // Counts color changes along the line between two points (Bresenham walk).
    private int countTransitions(ResultPoint resultPoint, ResultPoint resultPoint2) {
        // Coordinates are truncated to ints. Only the end y is clamped to the last row; the other
        // coordinates are used as given.
        int x = (int) resultPoint.getX();
        int y = (int) resultPoint.getY();
        int x2 = (int) resultPoint2.getX();
        int min = Math.min(this.image.getHeight() - 1, (int) resultPoint2.getY());
        boolean steep = Math.abs(min - y) > Math.abs(x2 - x);
        // For lines steeper than 45 degrees, x and y are swapped so the loop steps one pixel at a
        // time along the longer axis; pixel reads then swap them back.
        if (steep) {
            int temp = y;
            y = x;
            x = temp;
            temp = min;
            min = x2;
            x2 = temp;
        }
        int abs = Math.abs(x2 - x);
        int abs2 = Math.abs(min - y);
        // Bresenham error term: it starts at -dx/2 and adds dy each step. When it turns positive,
        // the minor coordinate advances and dx is subtracted.
        int error = (-abs) / 2;
        int yStep = y < min ? 1 : -1;
        int xStep = x < x2 ? 1 : -1;
        int transitions = 0;
        // Starts from the first pixel's colour. The loop stops on reaching x2, so the end pixel is
        // never read. Example: dark, dark, light, light, dark before the end gives 2 changes.
        boolean color = steep ? this.image.get(y, x) : this.image.get(x, y);
        int currentY = y;
        for (int currentX = x; currentX != x2; currentX += xStep) {
            boolean pixel = steep ? this.image.get(currentY, currentX) : this.image.get(currentX, currentY);
            if (pixel != color) {
                transitions++;
                color = pixel;
            }
            error += abs2;
            if (error > 0) {
                // Stops early instead of stepping the minor coordinate past its end value.
                if (currentY == min) {
                    break;
                }
                currentY += yStep;
                error -= abs;
            }
        }
        return transitions;
    }

    public DetectorResult detect() throws NotFoundException {
        // The order matters: rotateCorners expects the lowest-change edge at positions 1-2 from
        // orderCorners, and extrapolateCorner then overwrites position 3 using the other three.
        ResultPoint[] rotateCorners = rotateCorners(orderCorners(this.edgeDetector.detect()));
        rotateCorners[3] = extrapolateCorner(rotateCorners);
        if (rotateCorners[3] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint[] expandCorners = expandCorners(rotateCorners);
        ResultPoint resultPoint = expandCorners[0];
        ResultPoint resultPoint2 = expandCorners[1];
        ResultPoint resultPoint3 = expandCorners[2];
        ResultPoint resultPoint4 = expandCorners[3];
        // The grid size comes from the expanded corners. Changes along corners 0-3 give the column
        // count and along 2-3 the row count, each plus one and rounded up to even (13 changes →
        // 14).
        int countTransitions = countTransitions(resultPoint, resultPoint4) + 1;
        int countTransitions2 = countTransitions(resultPoint3, resultPoint4) + 1;
        if ((countTransitions & 1) == 1) {
            countTransitions++;
        }
        if ((countTransitions2 & 1) == 1) {
            countTransitions2++;
        }
        // Nearly square symbols are sampled as exact squares.
        if (countTransitions * 4 < countTransitions2 * 6 && countTransitions2 * 4 < countTransitions * 6) {
            countTransitions = Math.max(countTransitions, countTransitions2);
            countTransitions2 = countTransitions;
        }
        // The result carries the expanded corners, not the detector's raw points.
        return new DetectorResult(sampleGrid(this.image, resultPoint, resultPoint2, resultPoint3, resultPoint4, countTransitions, countTransitions2), new ResultPoint[]{resultPoint, resultPoint2, resultPoint3, resultPoint4});
    }
}
