/*
 * Finds the registrable domain of a host name by matching its labels against sorted,
 * newline-separated rule tables that are loaded lazily from a gzip-compressed resource.
 * getRootDomain splits the Unicode form of the name and asks resolveSegments for the matching
 * suffix. resolveSegments makes sure the tables are loaded, with the first caller loading and
 * later callers waiting on a latch. It then tries exact, wildcard and exception rules through the
 * byte-level binary search in searchSegment, while setData can supply both tables directly and
 * skip the resource.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.IDN;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PublicSuffixList {
  private static final String[] defaultSegments = new String[] { StringCipher.decryptString("") };
  
  public static final String label = NbtHandle.decryptString("");
  
  /**
   * This is the second table from the resource, searched only for exception rules and only after a
   * wildcard rule has matched.
   */
  private byte[] wildcardData;
  
  /**
   * This one-byte label replaces each label position in turn when looking for wildcard rules.
   */
  private static final byte[] wildcardRule = new byte[] { 42 };
  
  private static final byte exceptionMarker = 33;
  
  /**
   * This is the first table, holding the ordinary and wildcard rules, and it stays null until
   * loading finishes or setData runs.
   */
  private byte[] ruleData;
  
  // Retries the load when interrupted and restores the interrupt flag afterwards.
  private void loadDataUninterruptibly() {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          loadData();
          return;
        } catch (InterruptedIOException e) {
          // Clearing the interrupt flag lets the retry run without being cut short at once, and
          // the finally block sets the flag again a single time.
          Thread.interrupted();
          interrupted = true;
        } catch (IOException e) {
          // Any other I/O failure is logged at warn level and ends the attempt, leaving both
          // tables null.
          TlsPlatform.getInstance().log(TlsPlatform.levelWarn, NbtHandle.decryptString(""), e);
          return;
        } 
      } 
    } finally {
      if (interrupted)
        Thread.currentThread().interrupt(); 
    } 
  }
  
  private final CountDownLatch loadedLatch = new CountDownLatch(1);
  
  private static final String[] emptySegments = new String[0];
  
  private String[] resolveSegments(String[] segments) {
    // compareAndSet lets exactly one thread run the load, and every other caller waits on
    // loadedLatch instead.
    if (!this.loadStarted.get() && this.loadStarted.compareAndSet(false, true)) {
      loadDataUninterruptibly();
    } else {
      try {
        this.loadedLatch.await();
      } catch (InterruptedException interruptedException) {
        Thread.currentThread().interrupt();
      } 
    } 
    // This reads under the same lock that loadData writes under, and if the resource was absent or
    // loading failed, the tables are still null and the call fails here.
    synchronized (this) {
      if (this.ruleData == null)
        throw new IllegalStateException(StringCipher.decryptString("")); 
    } 
    byte[][] labels = new byte[segments.length][];
    for (int index = 0; index < segments.length; index++) {
      labels[index] = segments[index].getBytes(IoUtil.UTF_8);
    } 
    String exactMatch = null;
    // Index 0 covers the whole name and each later index drops one leading label, so the first hit
    // is the longest exact rule.
    for (int index = 0; index < labels.length; index++) {
      String match = searchSegment(this.ruleData, labels, index);
      if (match != null) {
        exactMatch = match;
        break;
      } 
    } 
    String wildcardMatch = null;
    if (labels.length > 1) {
      byte[][] wildcardLabels = labels.clone();
      // Each pass puts the wildcard label at position index and searches from there, so the rule
      // compared is the wildcard followed by the remaining labels, and the last label is never
      // replaced.
      for (int index = 0; index < wildcardLabels.length - 1; index++) {
        wildcardLabels[index] = wildcardRule;
        String match = searchSegment(this.ruleData, wildcardLabels, index);
        if (match != null) {
          wildcardMatch = match;
          break;
        } 
      } 
    } 
    String exceptionMatch = null;
    if (wildcardMatch != null)
      for (int index = 0; index < labels.length - 1; index++) {
        String match = searchSegment(this.wildcardData, labels, index);
        if (match != null) {
          exceptionMatch = match;
          break;
        } 
      }  
    if (exceptionMatch != null)
      return (NbtHandle.decryptString("") + exceptionMatch).split(StringCipher.decryptString("")); 
    if (exactMatch == null && wildcardMatch == null)
      return defaultSegments; 
    String[] exactSegments = (exactMatch != null) ? exactMatch.split(NbtHandle.decryptString("")) : emptySegments;
    String[] wildcardSegments = (wildcardMatch != null) ? wildcardMatch.split(StringCipher.decryptString("")) : emptySegments;
    // This keeps whichever match has more labels, and on a tie the wildcard match wins.
    return (exactSegments.length > wildcardSegments.length) ? exactSegments : wildcardSegments;
  }
  
  private static final PublicSuffixList INSTANCE = new PublicSuffixList();
  
  private final AtomicBoolean loadStarted = new AtomicBoolean(false);
  
  // Binary search over newline-separated entries, matching the labels from labelIndex on joined by dots.
  private static String searchSegment(byte[] data, byte[][] labels, int labelIndex) {
    // low and high are byte offsets into data, not entry numbers, and each probe backs up from the
    // midpoint to the start of its entry.
    int low = 0;
    int high = data.length;
    while (low < high) {
      int compareResult;
      int start = (low + high) / 2;
      while (start > -1 && data[start] != 10)
        start--; 
      start++;
      int entryLength = 1;
      // This relies on every entry, including the last, ending with a newline byte.
      while (data[start + entryLength] != 10)
        entryLength++; 
      // With labels www, example, com and labelIndex 1, the loop compares the bytes of example.com
      // with the entry.
      int currentLabel = labelIndex, labelByte = 0, entryByte = 0;
      boolean expectDot = false;
      int current;
      while (true) {
        if (expectDot) {
          current = 46;
          expectDot = false;
        } else {
          current = labels[currentLabel][labelByte] & 0xFF;
        } 
        compareResult = current - (data[start + entryByte] & 0xFF);
        if (compareResult != 0)
          break; 
        entryByte++;
        labelByte++;
        if (entryByte == entryLength)
          break; 
        if (labels[currentLabel].length == labelByte) {
          if (currentLabel == labels.length - 1)
            break; 
          currentLabel++;
          expectDot = true;
          // Setting it to -1 means that after the dot is compared, the increment brings it to the
          // first byte of the next label.
          labelByte = -1;
        } 
      } 
      if (compareResult < 0) {
        high = start - 1;
        continue;
      } 
      if (compareResult > 0) {
        // This skips past the entry's trailing newline, just as high = start - 1 above lands on
        // the newline before it.
        low = start + entryLength + 1;
        continue;
      } 
      // Once the compared bytes agree, at most one side has bytes left, and only when both are
      // used up together is it a full match.
      int entryBytesLeft = entryLength - entryByte;
      int labelBytesLeft = labels[currentLabel].length - labelByte;
      int next = currentLabel + 1;
      while (next < labels.length)
        labelBytesLeft += (labels[next++]).length; 
      if (labelBytesLeft < entryBytesLeft) {
        high = start - 1;
        continue;
      } 
      if (labelBytesLeft > entryBytesLeft) {
        low = start + entryLength + 1;
        continue;
      } 
      return new String(data, start, entryLength, IoUtil.UTF_8);
    } 
    return null;
  }
  
  private void loadData() throws IOException {
    InputStream inputStream = PublicSuffixList.class.getResourceAsStream(NbtHandle.decryptString(""));
    if (inputStream == null)
      return; 
    // The resource holds two blocks, each an int length followed by that many bytes, giving the
    // rule table first and then the exception table.
    BufferedInput input = StreamFactory.buffer(new GzipInput(StreamFactory.source(inputStream)));
    byte[] ruleBytes;
    byte[] wildcardBytes;
    try {
      ruleBytes = new byte[input.readInt()];
      input.readFully(ruleBytes);
      wildcardBytes = new byte[input.readInt()];
      input.readFully(wildcardBytes);
    } finally {
      IoUtil.closeQuietly(input);
    } 
    // Both tables are stored under the lock before the latch is released, so waiting threads see
    // them.
    synchronized (this) {
      this.ruleData = ruleBytes;
      this.wildcardData = wildcardBytes;
    } 
    this.loadedLatch.countDown();
  }
  
  public String getRootDomain(String domain) {
    if (domain == null)
      throw new NullPointerException(StringCipher.decryptString("")); 
    String[] domainSegments = IDN.toUnicode(domain).split(NbtHandle.decryptString(""));
    String[] suffixSegments = resolveSegments(domainSegments);
    // When the whole name is itself a suffix and not an exception, no registrable domain exists.
    if (domainSegments.length == suffixSegments.length && suffixSegments[0].charAt(0) != exceptionMarker) {
      return null;
    } 
    int firstIndex;
    if (suffixSegments[0].charAt(0) == exceptionMarker) {
      // For an exception rule, the rule's own label count already includes the registrable label.
      firstIndex = domainSegments.length - suffixSegments.length;
    } else {
      // Otherwise one more label than the suffix is kept, so for a.b.example.com with suffix
      // segments [com], firstIndex is 4 - 2 = 2, which gives example.com.
      firstIndex = domainSegments.length - (suffixSegments.length + 1);
    } 
    StringBuilder stringBuilder = new StringBuilder();
    // The returned labels come from the name as given, not from its Unicode form, so the result
    // keeps the caller's encoding.
    String[] originalSegments = domain.split(StringCipher.decryptString(""));
    for (int index = firstIndex; index < originalSegments.length; index++)
      stringBuilder.append(originalSegments[index]).append('.'); 
    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    return stringBuilder.toString();
  }
  
  public static PublicSuffixList getInstance() {
    return INSTANCE;
  }
  
  /**
   * Marking the load as started and releasing the latch makes resolveSegments use these tables
   * without reading the resource.
   */
  public void setData(byte[] ruleBytes, byte[] wildcardBytes) {
    this.ruleData = ruleBytes;
    this.wildcardData = wildcardBytes;
    this.loadStarted.set(true);
    this.loadedLatch.countDown();
  }
}
