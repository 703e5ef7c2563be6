/*
 * Chooses an encoding of a byte array as a chain of codes across five character modes, by a search
 * over Candidate states. encode walks the input once. Each byte, or each recognised two-byte pair,
 * expands every live candidate into successors, and pruneCandidates drops the dominated ones. The
 * least survivor under CandidateComparator is turned into a BarcodeRow. charModes and
 * transitionTable are filled once in the static block and only read afterwards.
 */
package com.renranex.mcpay;

import com.renranex.mcpay.api.McPay;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AlphabetEncoder {
    public static final int MODE_UPPER = 0;

    public static final int MODE_LOWER = 1;

    public static final int MODE_DIGIT = 2;

    public static final int MODE_MIXED = 3;

    public static final int MODE_PUNCT = 4;
    
    // Entries of -1 mark mode pairs with no transition.
    public static final int[][] transitionTable;

    private final byte[] inputBytes;
    
    public static final String[] tokens = new String[]{
        StringResourcesC.decodeString(""),
        McPay.decodeString(""),
        StringResourcesC.decodeString(""),
        McPay.decodeString(""),
        StringResourcesC.decodeString(""),
    };
    
    /**
     * charModes[mode][byte] is that byte's code in that mode, with 0 meaning the mode cannot
     * encode it; for example 'C' (67) in MODE_UPPER gets 67 - 65 + 2 = 4, and '7' (55) in
     * MODE_DIGIT gets 55 - 48 + 2 = 9.
     */
    private static final int[][] charModes = new int[5][256];
    public static final int[][] emptyTable = new int[][]{};

    static {
        charModes[MODE_UPPER][32] = 1;
        for (int j = 65; j <= 90; j++) charModes[MODE_UPPER][j] = (j - 65) + 2;
        charModes[MODE_LOWER][32] = 1;
        for (int k = 97; k <= 122; k++) charModes[MODE_LOWER][k] = (k - 97) + 2;
        charModes[MODE_DIGIT][32] = 1;
        for (int l = 48; l <= 57; l++) charModes[MODE_DIGIT][l] = (l - 48) + 2;
        charModes[MODE_DIGIT][44] = 12;
        charModes[MODE_DIGIT][46] = 13;
        // A byte's MODE_MIXED code is its index in mixedCodes, so '@' (64) gets 20.
        int[] mixedCodes = {0, 32, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, 64, 92, 94, 95, 96, 124, 126, 127};
        for (int l = 0; l < 28; l++) charModes[MODE_MIXED][mixedCodes[l]] = l;
        // Slots 2 to 5 hold 0 and are skipped, which leaves codes 2 to 5 for the pairs detected in
        // encode; a lone CR (13) gets 1 and '!' (33) gets 6.
        int[] punctCodes = {0, 13, 0, 0, 0, 0, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 123, 125};
        for (int l = 0; l < 31; l++) if (punctCodes[l] > 0) charModes[MODE_PUNCT][punctCodes[l]] = l;
        // addLiteralCandidates offers withSkip successors only where an entry is set here: into
        // MODE_PUNCT from upper, lower, digit and mixed, and into MODE_UPPER from lower and digit.
        int[][] table = new int[6][6];
        transitionTable = table;
        for (int[] row : table) Arrays.fill(row, -1);
        transitionTable[0][4] = 0;
        transitionTable[1][4] = 0;
        transitionTable[1][0] = 28;
        transitionTable[3][4] = 0;
        transitionTable[2][4] = 0;
        transitionTable[2][0] = 15;
    }
    
    /**
     * Handles a two-byte pair that starts at inputIndex: every candidate adds its successors to
     * one list, which is then pruned.
     */
    private static Collection expandCandidates(Iterable candidates, int inputIndex, int pairCode) {
        List result = new LinkedList();
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Candidate candidate = (Candidate) iter.next();
            addCandidateEdges(candidate, inputIndex, pairCode, result);
        }
        return pruneCandidates(result);
    }

    private static void addCandidateEdges(Candidate candidate, int inputIndex, int pairCode, Collection target) {
        Candidate stateA = candidate.stateAt(inputIndex);
        target.add(stateA.withEdge(MODE_PUNCT, pairCode));

        if (candidate.mode() != MODE_PUNCT) {
            target.add(stateA.withSkip(MODE_PUNCT, pairCode));
        }

        // For '. ' (3) and ', ' (4), 16 - pairCode is the MODE_DIGIT code of '.' (13) or ',' (12),
        // followed by the digit-mode space code 1.
        if (pairCode == 3 || pairCode == 4) {
            target.add(stateA.withEdge(MODE_DIGIT, 16 - pairCode).withEdge(MODE_DIGIT, 1));
        }

        // When pending() is positive, both bytes of the pair are also taken through literalStep,
        // one index after the other.
        if (candidate.pending() > 0) {
            Candidate stateB = candidate.literalStep(inputIndex);
            stateB = stateB.literalStep(inputIndex + 1);
            target.add(stateB);
        }
    }

    public AlphabetEncoder(byte[] input) {
        this.inputBytes = input;
    }
    
    private void addLiteralCandidates(Candidate candidate, int inputIndex, Collection target) {
        // Masking with 0xff maps negative bytes onto indexes 128 to 255 of charModes.
        char inputChar = (char)(inputBytes[inputIndex] & 0xff);
        // When the current mode already encodes the byte, only the current mode and MODE_DIGIT get
        // edges and no withSkip is tried; in MODE_UPPER a space yields edges for MODE_UPPER and
        // MODE_DIGIT only, though MODE_LOWER and MODE_MIXED also encode it.
        boolean skipTransitions = charModes[candidate.mode()][inputChar] > 0;
        Candidate stateA = null;
        for (int mode = MODE_UPPER; mode <= MODE_PUNCT; mode++) {
            int flag = charModes[mode][inputChar];
            if (flag > 0) {
                // stateA is built at most once per call, and only if some mode encodes the byte.
                if (stateA == null) {
                    stateA = candidate.stateAt(inputIndex);
                }
                
                if (!skipTransitions || mode == candidate.mode() || mode == MODE_DIGIT) {
                    target.add(stateA.withEdge(mode, flag));
                }
                // From MODE_LOWER, 'A' gets an edge to MODE_UPPER with code 2 and, because
                // transitionTable[1][0] is 28, a withSkip too; from MODE_UPPER, 'a' gets only the
                // edge, since transitionTable[0][1] is -1.
                if (!skipTransitions && transitionTable[candidate.mode()][mode] >= 0) {
                    target.add(stateA.withSkip(mode, flag));
                }
            }
        }
        
        // A literalStep is always offered when the current mode cannot encode the byte, so a byte
        // that no mode encodes still leaves a successor.
        if (candidate.pending() > 0 || charModes[candidate.mode()][inputChar] == 0) {
            Candidate stateB = candidate.literalStep(inputIndex);
            target.add(stateB);
        }
    }

    private Collection expandLiteralCandidates(Iterable candidates, int inputIndex) {
        List result = new LinkedList();
        Iterator iter = candidates.iterator();
        while (iter.hasNext()) {
            Candidate candidate = (Candidate)iter.next();
            addLiteralCandidates(candidate, inputIndex, result);
        }
        return pruneCandidates(result);
    }

    /**
     * Keeps only candidates not dominated by a kept one: a newcomer dominated by a kept candidate
     * is dropped at once, and kept candidates it dominates are removed as the scan reaches them.
     * The work grows with the square of the list size.
     */
    private static Collection pruneCandidates(Iterable candidates) {
        List result = new LinkedList();
        Iterator source = candidates.iterator();
        while (source.hasNext()) {
            Candidate candidate = (Candidate)source.next();
            boolean keep = true;
            Iterator kept = result.iterator();
            while (kept.hasNext()) {
                Candidate existing = (Candidate)kept.next();
                if (existing.dominates(candidate)) {
                    keep = false;
                    break;
                }
                if (candidate.dominates(existing)) {
                    kept.remove();
                }
            }
            if (keep) result.add(candidate);
        }
        return result;
    }
    
    public BarcodeRow encode() {
        Collection candidates = Collections.singletonList(Candidate.initial);
        for (int inputIndex = 0; inputIndex < inputBytes.length; inputIndex++) {
            byte c1 = inputBytes[inputIndex];
            // The last byte is paired with 0, which matches no case, so no pair is detected past
            // the end.
            byte c2 = inputIndex + 1 < inputBytes.length ? inputBytes[inputIndex + 1] : 0;
            int pairCode = 0;
            // CR LF gives pair code 2, '. ' gives 3, ', ' gives 4 and ': ' gives 5; any other byte
            // is handled alone.
            switch (c1) {
                case 13:
                    pairCode = c2 == 10 ? 2 : pairCode;
                    break;
                case 44:
                    pairCode = c2 == 32 ? 4 : pairCode;
                    break;
                case 46:
                    pairCode = c2 == 32 ? 3 : pairCode;
                    break;
                case 58:
                    pairCode = c2 == 32 ? 5 : pairCode;
                    break;
            }
            
            if (pairCode > 0) {
                // The post-increment passes the pair's first index and then steps onto its second
                // byte, so the loop's own increment moves past the pair.
                candidates = expandCandidates(candidates, inputIndex++, pairCode);
            } else {
                candidates = expandLiteralCandidates(candidates, inputIndex);
            }
        }
        // With empty input the loop never runs, and the row is built from Candidate.initial alone.
        return ((Candidate)Collections.min(candidates, new CandidateComparator(this))).toRow(inputBytes);
    }
}
