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
      return debug && !boo ? true : false;
   }

   public static final String getSpecificationTitle() {
      return specificationTitle;
   }

   static {
      version = VersionDefaults.decodeString("");
      vendor = VendorDefaults.decodeString("");
      specificationTitle = VersionDefaults.decodeString("");
      boolean bl = false;
      debug = bl;
      try {
         Class clazz = Class.forName("");
         Package package_ = clazz.getPackage();
         Package package_2 = package_;
         if (package_2.getImplementationVersion() != null && package_2.getImplementationVendor() != null) {
            String string2 = package_2.getImplementationVersion();
            version = string2;
            String string3 = package_2.getImplementationVendor();
            vendor = string3;
            String string4 = package_2.getSpecificationTitle();
            specificationTitle = string4;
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
