/*
 * Defines the base type for menus: subclasses supply lifecycle hooks for open, click, close,
 * destroy and tick, and receive an AppContext through setCallback. closeAllMenus goes through the
 * online players and closes the view of each one whose top inventory is held by a
 * MenuInventoryHolder, leaving other views open. decodeString rebuilds a string by XOR-ing each
 * character with one of two masks and a key built from the caller's class and method name.
 */
package com.renranex.mcpay;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.entity.Player;

public abstract class AbstractMenu {
    public AppContext callback;

    public void setCallback(AppContext callback) {
        this.callback = callback;
    }

    public abstract void onOpen();

    public abstract void onClick();

    public abstract void onClose();

    public abstract void onDestroy();

    public abstract void onTick();

    /* 关闭所有玩家打开的菜单 */
    public void closeAllMenus() {
        // Any exception while going through the players is logged and ends the loop, so players
        // later in the collection keep their menus open.
        try {
            Collection players = TaskScheduler.getOnlinePlayers();
            Iterator playerIterator = players.iterator();
            while (playerIterator.hasNext()) {
                Player player = (Player)playerIterator.next();
                // The null checks skip views without a top inventory; only the holder type decides
                // whether the view is closed.
                if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() != null
                        && player.getOpenInventory().getTopInventory().getHolder() instanceof MenuInventoryHolder) {
                    player.closeInventory();
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            LogUtil.enqueueLog(MenuText.decodeString(""));
        }
    }

    // 自动生成的解密方法
    public static String decodeString(String encrypted) {
        int firstMask = (2 ^ 5) << 4 ^ 2 << 1;
        int secondMask = 1 << 3 ^ 3;
        // Stack trace index 1 is the caller, so the same input decodes differently depending on
        // which class and method calls this.
        StackTraceElement ste = new RuntimeException().getStackTrace()[1];
        StringBuffer sb = new StringBuffer(ste.getClassName()).append(ste.getMethodName());
        String key = sb.toString();
        int al = key.length();
        int kl2 = al - 1;
        int kl = al - 1;
        int el1 = encrypted.length();
        char[] array = new char[el1];
        int i2 = el1 - 1;
        // 循环解密
        while (i2 >= 0) {
            // Characters are handled from the end in pairs: the later one uses the first mask and
            // the earlier one the second, and both share one key character; the key index then
            // steps back and wraps to the key's end once it passes zero.
            array[i2] = (char) ((firstMask ^ (encrypted.charAt(i2) ^ key.charAt(kl))));
            i2--;
            if (i2 < 0) {
                break;
            }
            array[i2] = (char) ((secondMask ^ (encrypted.charAt(i2) ^ key.charAt(kl))));
            i2--;
            kl2--;
            kl = kl2;
            if (kl2 < 0) {
                kl2 = al - 1;
                kl = kl2;
            }
        }
        // Return result
        return new String(array);
    }
}
