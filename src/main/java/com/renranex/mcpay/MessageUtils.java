/*
 * Two static helpers. One turns an encoded string back into text, using a key built from the
 * calling method and class. The other reads a configuration section and sends a player a title and
 * chat lines from it. For the title, it compares the server version against two version strings to
 * choose between no title, the two-argument sendTitle, and the five-argument form with timing
 * values.
 */
package com.renranex.mcpay;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public final class MessageUtils {
    public static String decodeWithCaller(String str) {
        // Frame 1 is the method that called this one, so the key, and with it the output, depends
        // on the caller; the same input called from a different method gives different text.
        StackTraceElement element = new RuntimeException().getStackTrace()[1];
        String key = new StringBuffer(element.getMethodName())
                .append(element.getClassName())
                .toString();
        int keyAdjust = key.length() - 1;
        int padMask = ((1 << 3) ^ 3);
        int length = str.length();
        char[] out = new char[length];
        int maskA = (((2 ^ 5) << 4) ^ 3);
        int maskB = ((4 << 4) ^ 3);

        int outIndex = length - 1;
        int keyPos = keyAdjust;
        int keyIdx = keyPos;
        String keyStr = key;

        // Walks from the end of the input backward, two characters at a time, XORing each
        // character with the current key character and one of the two masks. The key position
        // moves back once per pair and wraps to the last key character.
        while (outIndex >= 0) {
            // write swapped-mask char first
            out[outIndex--] = (char) (maskB ^ (str.charAt(outIndex + 1) ^ keyStr.charAt(keyPos)));
            // if we've stepped past the start, break out
            if (outIndex < 0) {
                // With odd-length input the loop ends here, after the last single character.
                break;
            }
            // next char pairing
            out[outIndex] = (char) (maskA ^ (str.charAt(outIndex) ^ keyStr.charAt(keyPos)));
            outIndex--;
            keyPos--;
            if (keyPos < 0) {
                keyPos = keyIdx;
            }
        }
        return new String(out);
    }

    public static void sendConfiguredMessages(AppContext ctx, Player player) {
        // The section must exist; if it is null, the first getBoolean call fails.
        ConfigurationSection cfg = ctx.getEnvironment().getYamlConfig()
                .getConfigurationSection(MessageKeys.decode(""));
        String titleKey = MessageKeys.decode("");
        String subTitleKey = SettingKeys.decode("");

        if (cfg.getBoolean(SettingKeys.decode(""))) {
            // Both title entries must be present when this flag is set, since replace is called
            // directly on the getString result.
            String title = cfg.getString(titleKey)
                    .replace(SettingKeys.decode(""), MessageKeys.decode(""));
            String subtitle = cfg.getString(subTitleKey)
                    .replace(MessageKeys.decode(""), SettingKeys.decode(""));

            String version = MessageKeys.decode("");
            // A title is sent only when the server version compares at or above the first version
            // string; below the second one, the form without timing values is used.
            boolean titlesSupported = StringUtils.compareVersions(McPayPlugin.getServerVersion(), version) >= 0;
            if (!titlesSupported) {
                // below the minimum version no title is sent
            } else if (StringUtils.compareVersions(McPayPlugin.getServerVersion(), SettingKeys.decode("")) < 0) {
                player.sendTitle(title, subtitle);
            } else {
                // The three integers from the section go to sendTitle's fade-in, stay and fade-out
                // tick arguments.
                player.sendTitle(
                        title,
                        subtitle,
                        cfg.getInt(MessageKeys.decode("")),
                        cfg.getInt(SettingKeys.decode("")),
                        cfg.getInt(MessageKeys.decode(""))
                );
            }
        }

        if (cfg.getBoolean(SettingKeys.decode(""))) {
            String msgKey = SettingKeys.decode("");
            // Each configured line has the placeholder replaced before it is sent; a missing key
            // gives an empty list, so nothing is sent.
            List<String> msgs = cfg.getStringList(MessageKeys.decode(""));
            int i = 0;
            while (i < msgs.size()) {
                String line = msgs.get(i);
                String replaced = line.replace(msgKey, MessageKeys.decode(""));
                player.sendMessage(replaced);
                i++;
            }
        }
    }
}
