/*
 * Holds the version, vendor and specification title, filled once in the static initializer.
 * Built-in defaults are set first, then replaced by the Package attributes of a looked-up class
 * when both its implementation version and vendor are present. isDebug combines the static flag
 * with the result of a privileged action.
 */
package com.renranex.mcpay;

import java.security.AccessController;

public final class PackageInfo {
   private static boolean debug = false;
   private static String specificationTitle;
   private static String version;
   private static String vendor;

   public static final String getVersion() {
      return version;
   }

   public static final String getVendor() {
      return vendor;
   }

   public static final boolean isDebug() {
      boolean boo = (Boolean)AccessController.doPrivileged(new DebugFlagAction());
      // True only when debug is set and the privileged action yields false. The initializer sets
      // debug to false and nothing shown assigns it afterwards.
      return debug && !boo ? true : false;
   }

   public static final String getSpecificationTitle() {
      return specificationTitle;
   }

   static {
      version = VersionDefaults.decodeString("");
      vendor = VendorDefaults.decodeString("");
      specificationTitle = VersionDefaults.decodeString("");
      debug = false;
      try {
         Class clazz = Class.forName("");
         Package package_ = clazz.getPackage();
         // Version and vendor must both be present. Otherwise all three defaults stay, even if the
         // package has a title.
         if (package_.getImplementationVersion() != null && package_.getImplementationVendor() != null) {
            version = package_.getImplementationVersion();
            vendor = package_.getImplementationVendor();
            // The title is copied even when null, and the fallbacks below do not cover it, so
            // getSpecificationTitle can return null.
            specificationTitle = package_.getSpecificationTitle();
         }
      }
      catch (ClassNotFoundException classNotFoundException) {
         // keep the default values
      }
      if (vendor == null) {
         vendor = VendorDefaults.decodeString("");
      }
      if (version == null) {
         version = VersionDefaults.decodeString("");
      }
   }
}
