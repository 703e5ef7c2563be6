package com.renranex.mcpay;

import java.util.Arrays;
import java.util.Map;

/**
 * Encapsulates functionality and implementation that is common to all families
 * of one-dimensional barcodes.
 */
public abstract class OneDBarcodeReader extends BarcodeReaderBase {
  /**
   * Decodes the digits that follow the start guard.
   * 
   * @param row the black/white pixel data of the row
   * @param startGuardRange start/end of the start guard
   * @param resultString receives the decoded digits
   * @return horizontal offset of the first pixel after the decoded digits
   * @throws NotFoundException if the digits cannot be decoded
   */
  public abstract int decodeRow(BarcodeRow row, int[] startGuardRange,
      StringBuilder resultString) throws NotFoundException;
  
  public OneDBarcodeReader() {
    pointFinder = new PointFinder();
    checksumHelper = new ChecksumHelper();
  }
  
  /**
   * Decodes a row given the range of its start guard, then checks the end guard,
   * its quiet zone and the checksum, and attaches extension and country metadata.
   */
  public BarcodeResult decodeRowInternal(int rowNumber, BarcodeRow row, int[] startGuardRange,
      Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {
    DecodeHints decodeHints = hints == null ? null : (DecodeHints) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    if (decodeHints != null) {
      decodeHints.foundPossibleResultPoint(new ResultPoint(
          (startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
    }
    StringBuilder result = resultBuffer;
    result.setLength(0);
    int endStart = decodeRow(row, startGuardRange, result);
    if (decodeHints != null) {
      decodeHints.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
    }
    int[] endRange = findGuardAfter(row, endStart);
    if (decodeHints != null) {
      decodeHints.foundPossibleResultPoint(new ResultPoint(
          (endRange[0] + endRange[1]) / 2.0f, rowNumber));
    }
    int end = endRange[1];
    int quietEnd = end + (end - endRange[0]);
    if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
      throw NotFoundException.getNotFoundInstance();
    }
    String resultString = result.toString();
    if (resultString.length() < 8) {
      throw FormatException.getFormatInstance();
    } else if (!checkChecksum(resultString)) {
      throw ChecksumException.getChecksumInstance();
    }
    float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
    float right = (endRange[1] + endRange[0]) / 2.0f;
    BarcodeFormat format = getBarcodeFormat();
    BarcodeResult barcodeResult = new BarcodeResult(
        resultString,
        null,
        new ResultPoint[] { new ResultPoint(left, rowNumber),
            new ResultPoint(right, rowNumber)},
        format);
    int extensionLength = 0;
    try {
      BarcodeResult extensionResult = pointFinder.decodeExtension(rowNumber, row, endRange[1]);
      barcodeResult.putMetadata(ResultMetadataType.EXTENSION, extensionResult.getText());
      barcodeResult.putAllMetadata(extensionResult.getResultMetadata());
      barcodeResult.addResultPoints(extensionResult.getResultPoints());
      extensionLength = extensionResult.getText().length();
    } catch (ReaderException re) {
      // continue
    }
    int[] allowedExtensions =
      hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
    if (allowedExtensions != null) {
      boolean valid = false;
      for (int length : allowedExtensions) {
        if (extensionLength == length) {
          valid = true;
          break;
        }
      }
      if (!valid) {
        throw NotFoundException.getNotFoundInstance();
      }
    }
    if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
      String countryID = checksumHelper.lookupCountry(resultString);
      if (countryID != null) {
        barcodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
      }
    }

    return barcodeResult;
  }

  public boolean checkChecksum(String s) throws FormatException {
    return validateChecksum(s);
  }

  /**
   * @param row row of black/white values to read from
   * @param counters receives the run lengths read at rowOffset
   * @param rowOffset position to start reading
   * @param patterns digit patterns to match against
   * @return index of the best-matching pattern
   * @throws NotFoundException if digit cannot be decoded
   */
  public static int decodeDigit(BarcodeRow row, int[] counters, int rowOffset,
                                 int[][] patterns) throws NotFoundException {
    recordPattern(row, rowOffset, counters);
    float bestVariance = MAX_AVG_VARIANCE; // worst variance we'll accept
    int bestMatch = -1;

    for (int i = 0, length = patterns.length; i < length; i++) {
      float variance = patternVariance(counters, patterns[i], MAX_DEVIATION);
      if (variance < bestVariance) {
        bestVariance = variance;
        bestMatch = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Computes the EAN-13/UPC-A check digit.
   *
   * @param s digit-only String to compute check digit for
   * @return check digit as a decimal digit
   * @throws FormatException if a non decimal digit is encountered
   */
  public static int computeChecksumDigit(CharSequence s) throws FormatException {
    int sum = 0;
    int length = s.length();
    for (int i = length - 1; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = length - 2; i >= 0; i -= 2) {
      int digit = s.charAt(i) - '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return (1000 - sum) % 10;
  }

  public static int[] findStartPattern(BarcodeRow row) throws NotFoundException {
    boolean foundStart = false;
    int[] startRange = null;
    int nextStart = 0;
    int[] counters = new int[guardPattern3.length];
    while (!foundStart) {
      Arrays.fill(counters, 0, guardPattern3.length, 0);
      startRange = findGuardPattern(row, nextStart, false, guardPattern3, counters);
      int start = startRange[0];
      nextStart = startRange[1];
      // The quiet zone before the guard must be as wide as the guard itself
      int quietStart = start - (nextStart - start);
      if (quietStart >= 0) {
        foundStart = row.isRange(quietStart, start, false);
      }
    }
    return startRange;
  }

  public int[] findGuardAfter(BarcodeRow row, int rowOffset) throws NotFoundException {
    return findPatternRange(row, rowOffset, false, guardPattern3);
  }

  /**
   * @param row row of black/white values to search
   * @param rowOffset position to start search
   * @param whiteFirst if true, indicates that the pattern specifies white/black/white/...
   * pixel counts, otherwise, it is interpreted as black/white/black/...
   * @param pattern pattern of counts of number of black and white pixels that are
   *                 being searched for as a pattern
   * @return start/end horizontal offset of guard pattern, as an array of two ints
   * @throws NotFoundException if pattern is not found
   */
  public static int[] findPatternRange(BarcodeRow row,
                                       int rowOffset,
                                       boolean whiteFirst,
                                       int[] pattern) throws NotFoundException {
    return findGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * Same as {@link #findPatternRange}, using the given array for the run counts.
   */
  private static int[] findGuardPattern(BarcodeRow row,
                                        int rowOffset,
                                        boolean whiteFirst,
                                        int[] pattern,
                                        int[] counters) throws NotFoundException {
    int width = row.getSize();
    rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
    int counterPosition = 0;
    int patternStart = rowOffset;
    int patternLength = pattern.length;
    boolean isWhite = whiteFirst;
    for (int x = rowOffset; x < width; x++) {
      if (row.get(x) != isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (patternVariance(counters, pattern, OneDBarcodeReader.MAX_DEVIATION)
              < OneDBarcodeReader.MAX_AVG_VARIANCE) {
            return new int[]{
                patternStart,
                x
            };
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
          counters[counterPosition - 1] = 0;
          counters[counterPosition] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public BarcodeResult decodeSingleRow(int rowNumber, BarcodeRow row, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    return decodeRowInternal(rowNumber, row, findStartPattern(row), hints);
  }
  
  public abstract BarcodeFormat getBarcodeFormat();

  /**
   * @param s string of digits to check
   * @return whether the last digit is the check digit of the others
   * @throws FormatException if the string does not contain only digits
   */
  public static boolean validateChecksum(CharSequence s) throws FormatException {
    int length = s.length();
    if (length == 0) {
      return false;
    }

    int check = Character.digit(s.charAt(length - 1), 10);
    return (computeChecksumDigit(s.subSequence(0, length - 1)) == check);
  }

  /* Members */
  private final StringBuilder resultBuffer = new StringBuilder(20);
  private final PointFinder pointFinder;
  private final ChecksumHelper checksumHelper;

  public static final int[][] baseTables = {
      { 3, 2, 1, 1 },
      { 2, 2, 2, 1 },
      { 2, 1, 2, 2 },
      { 1, 4, 1, 1 },
      { 1, 1, 3, 2 },
      { 1, 2, 3, 1 },
      { 1, 1, 1, 4 },
      { 1, 3, 1, 2 },
      { 1, 2, 1, 3 },
      { 3, 1, 1, 2 }
  };
  public static final int[][] patterns;

  /**
   * Start/end guard pattern.
   */
  public static final int[] guardPattern3 = { 1, 1, 1 };
  public static final int[] guardPattern5 = { 1, 1, 1, 1, 1 };
  public static final int[] guardPattern6 = { 1, 1, 1, 1, 1, 1 };

  private static final float MAX_AVG_VARIANCE = 0.48f;
  private static final float MAX_DEVIATION = 0.7f;

  static {
    patterns = new int[20][];
    int relativePatternCount = 10;
    System.arraycopy(baseTables, 0, patterns, 0, relativePatternCount);
    // The second half holds the base patterns reversed
    for (int i = relativePatternCount; i < 20; i++) {
      int[] relativePattern = baseTables[i - relativePatternCount];
      int[] flippedPattern = new int[relativePattern.length];
      for (int j = 0; j < flippedPattern.length; j++) {
        flippedPattern[j] = relativePattern[relativePattern.length - j - 1];
      }
      patterns[i] = flippedPattern;
    }
  }
}
