/*
 * Searches a binary image for groups of three square locator marks and returns each plausible
 * group as a FinderPattern. decode samples spaced scan lines, counting runs of black and white
 * pixels in a five-slot state machine. When hasPatternShape accepts the runs, it passes them to
 * isCentered. findPatternTriples then takes the list from findPatternCandidates. It keeps each
 * triple whose module sizes agree and whose sides form a near right isosceles triangle of
 * plausible size.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FinderPatternDetector extends DetectorBase {

    private static final FinderPattern[] EMPTY_RESULT = new FinderPattern[0];

    /**
     * Limits used by findPatternTriples: side length in modules must stay between 9 and 180.
     * Candidates count as mismatched when their module sizes differ by more than 0.5 and by at
     * least 5%.
     */
    private static final float maxModulesPerEdge = 180.0F;

    private static final float moduleSizeDiffCutoff = 0.5F;

    private static final float moduleSizeRatioCutoff = 0.05F;

    private static final float minModulesPerEdge = 9.0F;

    public FinderPatternDetector(BinaryImage image) {
        super(image);
    }

    public FinderPatternDetector(BinaryImage image, DecodeHints hints) {
        super(image, hints);
    }

    public FinderPattern[] decode(Map hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        BinaryImage image = getImage();
        int maxI = image.getWidth();
        int maxJ = image.getHeight();

        // Spacing between scanned lines. For example, width 800 gives 2400/388 = 6, so every sixth
        // line is read starting at index 5. A result below 3, or the TRY_HARDER hint, gives every
        // third line.
        int iSkip = (3 * maxI) / (4 * 97);
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        // Slots 0, 2 and 4 count black runs and slots 1 and 3 count white runs; currentState is
        // the slot being filled, so an odd state means a white run is open.
        int[] stateCount = new int[5];
        for (int i = iSkip - 1; i < maxI; i += iSkip) {
            // Get a row of black/white values
            clearCounts(stateCount);
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.get(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) { // Counting white pixels
                        // A black pixel after a white run moves on to the next, even slot.
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else { // White pixel
                    if ((currentState & 1) == 0) { // Counting black pixels
                        // A white pixel ending the fifth run means a full
                        // black-white-black-white-black sequence has been counted.
                        if (currentState == 4) { // A winner?
                            if (hasPatternShape(stateCount) && isCentered(stateCount, i, j)) { // Yes
                                // Clear state to start looking again
                                currentState = 0;
                                clearCounts(stateCount);
                            } else { // No, shift counts back by two
                                // After shiftCounts, counting resumes in slot 3, a white-run slot;
                                // the white pixel that triggered the check is not added to it.
                                shiftCounts(stateCount);
                                currentState = 3;
                            }
                        } else {
                            // A white pixel ending a black run opens the next, odd slot and counts
                            // itself there.
                            stateCount[++currentState]++;
                        }
                    } else { // Counting white pixels
                        stateCount[currentState]++;
                    }
                }
            }
            // A sequence still open when the line ends is checked once more, with maxJ as the end
            // position; the result of isCentered is ignored here.
            if (!hasPatternShape(stateCount)) {
                continue;
            }
            isCentered(stateCount, i, maxJ);
        }

        CentroidPoint[][] patternInfo = findPatternTriples();

        List result = new ArrayList();
        for (CentroidPoint[] center : patternInfo) {
            // Triples from findPatternTriples are sorted only when there were more than three
            // candidates, so the single three-candidate triple needs this sort.
            Point2.sortTriangle(center);
            result.add(new FinderPattern(center));
        }

        if (result.isEmpty()) {
            return EMPTY_RESULT;
        } else {
            return (FinderPattern[]) result.toArray(new FinderPattern[result.size()]);
        }
    }

    private CentroidPoint[][] findPatternTriples() throws NotFoundException {
        List centers = findPatternCandidates();
        int size = centers.size();
        // Fewer than three candidates cannot form a triple, so NotFoundException is thrown.
        if (size < 3) {
            // we need at least 3 potential points to create pattern
            throw NotFoundException.notFound();
        }

        // Exactly three candidates are returned as the only triple, without the size and shape
        // checks below.
        if (size == 3) {
            return new CentroidPoint[][]{
                    new CentroidPoint[]{
                            (CentroidPoint) centers.get(0),
                            (CentroidPoint) centers.get(1),
                            (CentroidPoint) centers.get(2)
                    }
            };
        }

        // The break statements below rely on this order: once a later candidate's module size
        // differs too much, the loop stops instead of skipping just that candidate.
        Collections.sort(centers, new PatternComparator());
        List patternInfoList = new ArrayList();

        // Visits every triple with indices i < j < k; null entries are skipped.
        for (int i = 0; i < size - 2; i++) {
            CentroidPoint a = (CentroidPoint) centers.get(i);
            if (a == null) {
                continue;
            }
            for (int j = i + 1; j < size - 1; j++) {
                CentroidPoint b = (CentroidPoint) centers.get(j);
                if (b == null) {
                    continue;
                }
                float aToBDiff = a.getEstimatedModuleSize() - b.getEstimatedModuleSize();
                float aToBRatio = aToBDiff / Math.min(a.getEstimatedModuleSize(), b.getEstimatedModuleSize());
                // aToBDiff keeps its sign, so only a larger than b can end the loop. For example,
                // sizes 10.0 and 9.4 give a diff of 0.6 and a ratio of about 0.064, and the loop
                // breaks. Sizes 10.0 and 11.0 give a ratio of -0.1, and the pair is kept.
                if (Math.abs(aToBDiff) > moduleSizeDiffCutoff && aToBRatio >= moduleSizeRatioCutoff) {
                    break;
                }

                for (int k = j + 1; k < size; k++) {
                    CentroidPoint c = (CentroidPoint) centers.get(k);
                    if (c == null) {
                        continue;
                    }
                    float bToCDiff = b.getEstimatedModuleSize() - c.getEstimatedModuleSize();
                    float bToCRatio = bToCDiff / Math.min(b.getEstimatedModuleSize(), c.getEstimatedModuleSize());

                    if (Math.abs(bToCDiff) > moduleSizeDiffCutoff && bToCRatio >= moduleSizeRatioCutoff) {
                        break;
                    }

                    CentroidPoint[] triangle = new CentroidPoint[]{a, b, c};
                    Point2.sortTriangle(triangle);
                    FinderPattern pattern = new FinderPattern(triangle);

                    float dA = Point2.distance(pattern.getPointA(), pattern.getPointB());
                    float dC = Point2.distance(pattern.getPointC(), pattern.getPointB());
                    float dB = Point2.distance(pattern.getPointA(), pattern.getPointC());
                    // Mean of the two sides meeting at A, in modules of a's size: sides 200 and
                    // 210 with module size 5 give 41, inside the 9 to 180 range.
                    float estimatedModuleCount = (dA + dB) / (2 * a.getEstimatedModuleSize());
                    if (estimatedModuleCount > maxModulesPerEdge || estimatedModuleCount < minModulesPerEdge) {
                        continue;
                    }

                    // Length the third side would have if dA and dB were the legs of a right
                    // triangle.
                    float dSum = (float) Math.sqrt(dA * dA + dB * dB);
                    float dDiff = (dA - dB) / Math.min(dA, dB);

                    // The two legs must be within 10% of each other: 200 and 210 give -10/200 =
                    // -0.05, which passes.
                    if (Math.abs(dDiff) >= 0.1F) {
                        continue;
                    }

                    // The third side dC must match that hypotenuse within 10%. Legs 200 and 210
                    // give dSum = sqrt(40000 + 44100) = 290, so dC passes between about 264 and
                    // 319.
                    dDiff = (dC - dSum) / Math.min(dC, dSum);

                    if (Math.abs(dDiff) >= 0.1F) {
                        continue;
                    }

                    patternInfoList.add(triangle);
                }
            }
        }

        // If no triple passes every check, NotFoundException is thrown instead of returning an
        // empty array.
        if (patternInfoList.isEmpty()) {
            throw NotFoundException.notFound();
        }

        return (CentroidPoint[][]) patternInfoList.toArray(new CentroidPoint[patternInfoList.size()][]);
    }
}
