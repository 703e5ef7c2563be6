package com.renranex.mcpay;

import javax.annotation.Nullable;

/*
 * Builder for SettingsSnapshot instances.
 */
public final class SettingsBuilder
{
  @Nullable
  public String[] excludeNames;
  @Nullable
  public String[] includeNames;
  public boolean mutable;
  public boolean enabled;

  public SettingsBuilder(boolean mutable)
  {
    this.mutable = mutable;
  }
  
  public SettingsBuilder(SettingsSnapshot snapshot)
  {
    this.mutable = snapshot.mutable;
    this.includeNames = snapshot.includeNames;
    this.excludeNames = snapshot.excludeNames;
    this.enabled = snapshot.enabled;
  }
  
  /*
   * Builds a {@link SettingsSnapshot} from the current state.
   */
  public SettingsSnapshot build() {
    return new SettingsSnapshot(this);
  }
  
  /*
   * Sets the names to include; at least one name is required.
   */
  public SettingsBuilder setIncludeNames(String... variableNames) {
    if (!this.mutable) {
      throw new IllegalStateException(TextTable.decodeString(""));
    }
    if (variableNames.length == 0) {
      throw new IllegalArgumentException(StringVault.decodeString(""));
    }
    this.includeNames = variableNames.clone();
    return this;
  }
  
  /*
   * Equivalent to {@link #setIncludeNames(String...)} but using the names of the given rules.
   */
  public SettingsBuilder includeFrom(SourceRule... sources) {
    if (!this.mutable) {
      throw new IllegalStateException(StringVault.decodeString(""));
    }
    String[] types = new String[sources.length];
    int i = 0;
    for (SourceRule source : sources) {
      types[(i++)] = source.name;
    }
    return setIncludeNames(types);
  }
  
  /*
   * Removes any restriction introduced by {@link #setIncludeNames(String...)}.
   */
  public SettingsBuilder clearIncludeNames() {
    if (!this.mutable) {
      throw new IllegalStateException(StringVault.decodeString(""));
    }
    this.includeNames = null;
    return this;
  }
  
  /*
   * Sets the names to exclude; at least one name is required.
   */
  public SettingsBuilder setExcludeNames(String... variableNames) {
    if (!this.mutable) {
      throw new IllegalStateException(StringVault.decodeString(""));
    }
    if (variableNames.length == 0) {
      throw new IllegalArgumentException(TextTable.decodeString(""));
    }
    this.excludeNames = variableNames.clone();
    return this;
  }
  
  /*
   * Equivalent to {@link #setExcludeNames(String...)} but using the names of the given rules.
   */
  public SettingsBuilder excludeFrom(IncludeRule... excludes) {
    if (!this.mutable) {
      throw new IllegalStateException(TextTable.decodeString(""));
    }
    String[] types = new String[excludes.length];
    int i = 0;
    for (IncludeRule exclude : excludes) {
      types[(i++)] = exclude.name;
    }
    return setExcludeNames(types);
  }
  
  /*
   * Removes any exclusions added via {@link #setExcludeNames(String...)}.
   */
  public SettingsBuilder clearExcludeNames() {
    if (!this.mutable) {
      throw new IllegalStateException(TextTable.decodeString(""));
    }
    this.excludeNames = null;
    return this;
  }
  
  /*
   * Sets the enabled flag.
   */
  public SettingsBuilder setEnabled(boolean enabled) {
    if (!this.mutable) {
      throw new IllegalStateException(StringVault.decodeString(""));
    }
    this.enabled = enabled;
    return this;
  }
}
