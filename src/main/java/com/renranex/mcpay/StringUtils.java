/*
 * Compares version strings part by part, cuts strings to a byte budget, matches a decoded regex
 * and rebuilds strings from a caller-derived key. MenuInventoryHolder uses compareVersions to
 * decide whether truncateBytes cuts titles to 32 bytes.
 */
package com.renranex.mcpay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lansafen.mcpay.util.json.Commodity;

    public final class StringUtils {

        public static int compareVersions(String version1, String version2) {
            if (version1 == null || version2 == null)
                try {
                    throw new Exception(Commodity.decodeString(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // Both versions are split into parts by decoded delimiter patterns, then compared
            // position by position.
            String[] versionLetters1 = version1.split(RegexStrings.decodeString(""));
            String[] versionLetters2 = version2.split(Commodity.decodeString(""));

            int loopCount = Math.min(versionLetters1.length, versionLetters2.length);
            int result = 0;
            for (int i = 0; i < loopCount; i++) {
                // Parts are ordered by length first, so "10" beats "9" (2 - 1 = 1); equal-length
                // parts like "12" and "13" fall to compareTo, giving a negative result.
                result = versionLetters1[i].length() - versionLetters2[i].length();
                if (result != 0) {
                    break;
                }

                result = versionLetters1[i].compareTo(versionLetters2[i]);
                if (result != 0) {
                    break;
                }
            }

            // When every shared part matches, more parts wins: 1,2 against 1,2,0 gives 2 - 3 = -1.
            return result != 0 ? result : (versionLetters1.length - versionLetters2.length);
        }

        // Decodes an obfuscated string, keyed on the calling method's name and class name.
        public static String decodeString(String str) {
            // Unlike Pipe.decodeString, the key is the caller's method name followed by its class
            // name.
            StackTraceElement[] stackTraceElements = new RuntimeException().getStackTrace();
            StringBuffer methodInfo = new StringBuffer(stackTraceElements[1].getMethodName());
            methodInfo.append(stackTraceElements[1].getClassName());
            str = str.toString();
            int strLen = str.length();
            int methodLen = methodInfo.length();
            char[] chars = new char[strLen];
            int key;
            int methodMaxIndex;
            int methodCurrentIndex;
            methodMaxIndex = (methodCurrentIndex = methodLen - 1);
            key = ((2 ^ 5) << 4) ^ ((2 << 2 ^ 3));
            // XOR is self-inverse, so running this from the same caller on its output restores the
            // input.
            for (int i = strLen - 1; i >= 0; i--) {
                chars[i] = (char)(((5 << 4) ^ ((3 << 2) ^ (1))) ^ ((str.charAt(i) ^ methodInfo.charAt(methodCurrentIndex))));
                i--;
                if (i < 0) {
                    break;
                }
                chars[i] = (char)(((2 ^ 5) << 4) ^ ((str.charAt(i) ^ methodInfo.charAt(methodCurrentIndex))));

                methodCurrentIndex--;

                if (methodCurrentIndex < 0) {
                    methodCurrentIndex = methodMaxIndex;
                }
            }
            String result = new String(chars);
            return result;
        }



        /**
         * The pattern is recompiled on every call, and matches() requires the whole hostKey to
         * match.
         */
        public static boolean matchesRegex (String hostKey) {
            String pattern = RegexStrings.decodeString("");
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(hostKey);
            boolean b = m.matches();
            if (b) {
                return true;
            }
            return false;
        }

        public static String truncateBytes(String original, int maxBytes) {
            String result = "";
            // Byte counts use the platform default charset, so multi-byte characters count more
            // toward maxBytes.
            if (null != original && original.getBytes().length > maxBytes) {
                int substringLength = 0;
                for (int i = 0; i < original.length(); i++) {
                    // For 40 ASCII characters and maxBytes 32, the sum first exceeds 32 at i = 32,
                    // keeping characters 0 to 31 plus a decoded suffix.
                    substringLength+=original.substring(i, i + 1).getBytes().length;
                    if (substringLength > maxBytes) {
                        result = new StringBuilder().insert(0, original.substring(0, i)).append(Commodity.decodeString("")).toString();
                        break;
                    }
                }
                return result;
            }
            // Strings within budget return unchanged; null becomes an empty string.
            return original == null ? "" : original;
        }
    }
