/*
 * A mutable key-value entry that stores a hash supplied by the caller and a link to another entry
 * through next. Its equals and hashCode follow the Map.Entry contract, so it can equal any
 * Map.Entry with an equal key and value.
 */
package com.renranex.mcpay;

import java.util.Map;

public final class HashEntry
  implements Map.Entry
{
  public Object value;
  public HashEntry next;
  public final Object key;
  public final int hash;

  public HashEntry(int hash, Object key, Object value, HashEntry next)
  {
    this.value = value;
    this.next = next;
    this.key = key;
    this.hash = hash;
  }
  
  public final Object getKey() {
    return this.key; }
  
  public final Object getValue() {
    return this.value;
  }
  
  public final String toString() {
    return getKey() + TextDecoder.decodeString("") + getValue();
  }
  
  public final int hashCode() {
    // A null key or value counts as 0, and XOR makes the result independent of which side
    // contributes which hash.
    return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
  }
  
  public final Object setValue(Object newValue)
  {
    // The previous value is returned so the caller can see what was replaced.
    Object oldValue = this.value;
    this.value = newValue;
    return oldValue;
  }
  
  public final boolean equals(Object other)
  {
    if (!(other instanceof Map.Entry)) {
      return false;
    }
    Map.Entry entry = (Map.Entry)other;
    
    Object thisKey = getKey();
    Object otherKey = entry.getKey();
    // Keys match when they are the same reference or equal and non-null, so a null key matches
    // only a null key; values are compared by the same rule.
    if ((thisKey == otherKey) || ((thisKey != null) && (thisKey.equals(otherKey))))
    {
      Object thisValue = getValue();
      Object otherValue = entry.getValue();
      if ((thisValue == otherValue) || ((thisValue != null) && (thisValue.equals(otherValue)))) {
        return true;
      }
    }
    return false;
  }
}
