/*
 * Holds the plugin's shared services in one process-wide instance. The constructor stores itself
 * in a static field and refuses a second construction, then records the plugin and platform bridge
 * and takes the configuration manager from the plugin. The payment worker, command dispatcher and
 * config listener are injected later through setters, so their getters return null until that
 * wiring is done. decodeString is a static helper whose output depends on which class and method
 * call it.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.List;

public final class AppContext {
  private final McPayPlugin env;
  private final PlatformBridge platform;
  private static AppContext instance;
  /**
   * Handlers stay in registration order, and getHandlers returns this list itself rather than a
   * copy, so callers can see and change it.
   */
  private final List handlers = new ArrayList();
  private ConfigListener listener;
  private CommandDispatcher dispatcher;
  private PaymentManager worker;
  private ConfigManager config;
  
  public ConfigReader getConfigSection() {
    return this.config.getConfig();
  }
  
  public McPayPlugin getEnvironment() {
    return this.env;
  }
  
  public CommandDispatcher getDispatcher() {
    return this.dispatcher;
  }
  
  public ConfigListener getListener() {
    return this.listener;
  }
  
  public PaymentManager getWorker() {
    return this.worker;
  }
  
  public AppContext(McPayPlugin plugin, PlatformBridge platform) {
    // The static field is never cleared here, so any second construction in the same class loader
    // fails, even if the first instance is no longer used.
    if (instance != null) {
      throw new IllegalStateException(MessageCipher.decryptString(""));
    } 
    instance = this;
    this.env = plugin;
    this.platform = platform;
    this.config = plugin.getLifecycleManager();
  }
  
  public void setWorker(PaymentManager worker) {
    this.worker = worker;
  }
  
  public void setDispatcher(CommandDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
  
  public void setListener(ConfigListener listener) {
    this.listener = listener;
  }
  
  public void addHandler(StateListener handler) {
    this.handlers.add(handler);
  }
  
  public List getHandlers() {
    return this.handlers;
  }
  
  public ConfigManager getConfig() {
    return this.config;
  }
  
  public PlatformBridge getPlatform() {
    return this.platform;
  }
  
  // Decodes pairwise from the end, XOR-ing with the calling class and method name as key.
  public static String decodeString(String encoded) {
    // Frame 1 is the caller of decodeString, so the key is the caller's class name followed by its
    // method name, and renaming either or moving the call changes the result.
    StackTraceElement stackTraceElement = (new RuntimeException()).getStackTrace()[1];
    String key = (new StringBuffer(stackTraceElement.getClassName())).append(stackTraceElement.getMethodName()).toString();
    int lastKeyIndex = key.length() - 1;
    int length = encoded.length();
    char[] decoded = new char[length];
    int oddMask = 0x4 << 3 ^ (0x2 ^ 0x5);
    int evenMask = (0x3 ^ 0x5) << 4;
    int keyIndex = lastKeyIndex;
    int position = length - 1;
    while (position >= 0) {
      // The last character of each pair uses evenMask and the one before it uses oddMask, both
      // with the same key character, and the key index steps back once per pair and wraps to the
      // end.
      decoded[position] = (char)(evenMask ^ encoded.charAt(position) ^ key.charAt(keyIndex));
      position--;
      if (position < 0)
        break;
      char c = (char)(oddMask ^ encoded.charAt(position) ^ key.charAt(keyIndex));
      position--;
      keyIndex--;
      decoded[position + 1] = c;
      if (keyIndex < 0)
        keyIndex = lastKeyIndex;
    } 
    return new String(decoded);
  }
}
