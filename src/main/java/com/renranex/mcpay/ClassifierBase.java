/*
 * Provides shared helpers and scratch buffers for matching measured run-length counts against
 * reference patterns. findMatch tests the patterns in order with patternVariance, which is called
 * here but defined elsewhere, and returns the first index whose variance stays under the average
 * limit. incrementMax and decrementMin move a count array by one at the position with the largest
 * or smallest rounding error. isPlausible checks that a group of counts has a bounded ratio and
 * spread. Each instance owns fixed-size count and error arrays that the getters hand out directly,
 * so callers share and overwrite the same buffers.
 */
package com.renranex.mcpay;

public abstract class ClassifierBase extends PatternReader {
   private final float[] oddRoundingErrors;
   private final int[] smallCounts = new int[4];
   private final float[] evenRoundingErrors;
   private final int[] evenCounts;
   private final int[] counts = new int[8];
   private final int[] oddCounts;
   private static final float MAX_AVG_VARIANCE = 0.2F;
   private static final float MAX_DEVIATION = 0.45F;
   private static final float LOW_RATIO = 0.7916667F;
   private static final float HIGH_RATIO = 0.89285713F;

   /**
    * Order matters: the first pattern under the limit wins even if a later one fits better, and an
    * empty patterns array goes straight to the exception.
    */
   public static int findMatch(int[] counters, int[][] patterns) throws NoMatchException {
      for (int i = 0; i < patterns.length; ++i) {
         if (patternVariance(counters, patterns[i], MAX_DEVIATION) < MAX_AVG_VARIANCE) {
            return i;
         }
      }

      throw NoMatchException.getInstance();
   }

   @Deprecated
   public static int sumCounts(int[] counts) {
      return ArrayMath.sum(counts);
   }

   /**
    * Only indices below counts.length are searched, so errors must be at least as long as counts;
    * on a tie the earliest index is kept.
    */
   public static void incrementMax(int[] counts, float[] errors) {
      int index = 0;
      float biggest = errors[0];

      for (int i = 1; i < counts.length; ++i) {
         if (errors[i] > biggest) {
            biggest = errors[i];
            index = i;
         }
      }

      counts[index]++;
   }

   public static void decrementMin(int[] counts, float[] errors) {
      int index = 0;
      float smallest = errors[0];

      for (int i = 1; i < counts.length; ++i) {
         if (errors[i] < smallest) {
            smallest = errors[i];
            index = i;
         }
      }

      counts[index]--;
   }

   /**
    * Example: counts {5,6,1,1} give 11/13 ≈ 0.846, inside the range, and max 6 < min 1 × 10, so
    * the result is true; a zero total gives NaN, which fails both comparisons and returns false.
    */
   public static boolean isPlausible(int[] counts) {
      int firstTwo = counts[0] + counts[1];
      int total = firstTwo + counts[2] + counts[3];
      float ratio = (float)firstTwo / total;
      if (ratio >= LOW_RATIO && ratio <= HIGH_RATIO) {
         int min = Integer.MAX_VALUE;
         int max = Integer.MIN_VALUE;
         int length = counts.length;

         // The spread test scans every element, while the ratio uses only the first four.
         for (int i = 0; i < length; ++i) {
            int count;
            if ((count = counts[i]) > max) {
               max = count;
            }

            if (count < min) {
               min = count;
            }
         }

         if (max < min * 10) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the live array rather than a copy, so a caller writing into it changes this
    * instance's state.
    */
   public final int[] getSmallCounts() {
      return this.smallCounts;
   }

   public final int[] getEvenCounts() {
      return this.evenCounts;
   }

   public final float[] getEvenRoundingErrors() {
      return this.evenRoundingErrors;
   }

   public final int[] getOddCounts() {
      return this.oddCounts;
   }

   public final float[] getOddRoundingErrors() {
      return this.oddRoundingErrors;
   }

   public final int[] getCounts() {
      return this.counts;
   }

   public ClassifierBase() {
      this.oddRoundingErrors = new float[4];
      this.evenRoundingErrors = new float[4];
      // Each half-size array gets four entries because counts has eight.
      this.oddCounts = new int[this.counts.length / 2];
      this.evenCounts = new int[this.counts.length / 2];
   }
}
