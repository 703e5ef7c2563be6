/*
 * Holds a format table result: sixteen optional strings and string arrays set once by the
 * constructor and returned unchanged by the getters. The long constructor checks that three array
 * pairs match in length: tagSuffixes with aliases, titles with descriptions, and labels with
 * items. The short constructor routes through it with every other field null. describe() joins a
 * subset of the fields into one string for the FORMAT_TABLE result kind.
 */
package com.renranex.mcpay;

public final class FormatInfoTable extends ResultBase {
  private final String title;
  private final String[] hints;
  private final String[] descriptions;
  private final String[] notes;
  private final String label;
  private final String[] tagValues;
  private final String caption;
  private final String[] items;
  private final String subtitle;
  private final String[] labels;
  private final String tagPrefix;
  private final String[] tagSuffixes;
  private final String header;
  private final String[] titles;
  private final String[] tagNames;
  private final String[] aliases;

  /**
   * Getters hand back the stored array itself, so a caller that writes into it changes what this
   * table holds.
   */
  public String[] getTitles() {
    return this.titles;
  }

  public FormatInfoTable(String[] tagNames, String[] tagSuffixes, String[] aliases, String[] titles, String[] descriptions, String[] labels, String[] items) {
    // Passes null for tagValues, tagPrefix, header and label, and for the title, subtitle,
    // caption, hints and notes fields; the length checks still apply to the three array pairs
    // supplied.
    this(tagNames, null, null, tagSuffixes, aliases, titles, descriptions, null, null, labels, items, null, null, null, null, null);
  }

  public String getCaption() {
    return this.caption;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public String[] getHints() {
    return this.hints;
  }

  public String[] getTagValues() {
    return this.tagValues;
  }

  public String[] getItems() {
    return this.items;
  }

  public String[] getAliases() {
    return this.aliases;
  }

  public String getTitle() {
    return this.title;
  }

  public String[] getDescriptions() {
    return this.descriptions;
  }

  public String[] getNotes() {
    return this.notes;
  }

  public String[] getTagNames() {
    return this.tagNames;
  }

  public FormatInfoTable(String[] tagNames, String[] tagValues, String tagPrefix, String[] tagSuffixes, String[] aliases, String[] titles, String[] descriptions, String header, String label, String[] labels, String[] items, String title, String subtitle, String caption, String[] hints, String[] notes) {
    super(ResultKind.FORMAT_TABLE);
    // A pair is checked only when both arrays are non-null: for example, tagSuffixes of length 2
    // with aliases of length 3 throws, while tagSuffixes with null aliases passes.
    if(tagSuffixes != null && aliases != null && tagSuffixes.length != aliases.length) {
      throw new IllegalArgumentException(MismatchText.decode(""));
    }
    if(titles != null && descriptions != null && titles.length != descriptions.length) {
      throw new IllegalArgumentException(LengthText.decode(""));
    }
    if(labels != null && items != null && labels.length != items.length) {
      throw new IllegalArgumentException(MismatchText.decode(""));
    }
    // Arrays are stored by reference, not copied.
    this.tagNames = tagNames;
    this.tagValues = tagValues;
    this.tagPrefix = tagPrefix;
    this.tagSuffixes = tagSuffixes;
    this.aliases = aliases;
    this.titles = titles;
    this.descriptions = descriptions;
    this.header = header;
    this.label = label;
    this.labels = labels;
    this.items = items;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.hints = hints;
    this.notes = notes;
  }

  public String[] getLabels() {
    return this.labels;
  }

  public String getHeader() {
    return this.header;
  }

  public String[] getTagSuffixes() {
    return this.tagSuffixes;
  }

  public String getTagPrefix() {
    return this.tagPrefix;
  }

  public String getLabel() {
    return this.label;
  }

  @Override
  public String describe() {
    // Appends thirteen of the sixteen fields in a fixed order, leaving out aliases, descriptions
    // and items, into a builder that starts at 100 chars and grows as needed.
    StringBuilder tfd = new StringBuilder(0x64);
    appendArray(this.tagNames, tfd);
    appendArray(this.tagValues, tfd);
    appendValue(this.tagPrefix, tfd);
    appendValue(this.caption, tfd);
    appendValue(this.title, tfd);
    appendArray(this.labels, tfd);
    appendArray(this.tagSuffixes, tfd);
    appendArray(this.titles, tfd);
    appendValue(this.header, tfd);
    appendArray(this.hints, tfd);
    appendValue(this.subtitle, tfd);
    appendArray(this.notes, tfd);
    appendValue(this.label, tfd);
    return tfd.toString();
  }
}
