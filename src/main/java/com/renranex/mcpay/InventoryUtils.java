/*
 * Helpers for Bukkit inventories. They find and remove items that ItemMarkerUtil reports as
 * specially tagged, hand scan and restore tasks to TaskScheduler, give items to a player while
 * dropping any overflow at their location, and decode strings with a key built from the caller's
 * stack frame. Scanning is submitted to a pool, while restoring runs synchronously.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class InventoryUtils {
    
    /**
     * 移除物品栏中带特殊标记的物品
     */
    public static void cleanTaggedItems(Inventory inventory) {
        // Delegates directly, so it has exactly the effects of removeTaggedItems.
        removeTaggedItems(inventory);
    }
    
    /**
     * 为物品栏创建扫描任务并提交执行
     */
    public static void scanForTaggedItems(Inventory inventory) {
        // The scan task is created on the calling thread; only the scan runs in the pool.
        TaskScheduler.executeInPool(TaggedItemScanTask.create(inventory));
    }
    
    /**
     * 若物品栏含有特殊标记物品，则同步执行恢复任务
     */
    public static void restoreIfTagged(Inventory inventory) {
        boolean hasSpecialItems = false;
        
        ItemStack[] contents = inventory.getContents();
        // Stops at the first tagged item, so the restore task is created and run at most once per
        // call.
        for (ItemStack item : contents) {
            if (ItemMarkerUtil.hasSpecialTag(item)) {
                hasSpecialItems = true;
                break;
            }
        }
        
        if (hasSpecialItems) {
            TaskScheduler.runSync(InventoryRestoreTask.create(inventory));
        }
    }
    
    /**
     * 以调用方的方法名和类名为密钥解码字符串
     */
    public static String lookupText(String obfuscated) {
        // Stack trace index 1 is the direct caller, so the key depends on which method and class
        // call this. Calling through a wrapper changes the key and the output.
        StackTraceElement currentCall = new RuntimeException().getStackTrace()[1];
        String keyWord = currentCall.getMethodName() + currentCall.getClassName();

        int keyIndex = keyWord.length() - 1;

        int length = obfuscated.length();
        char[] source = new char[length];

        // Characters are handled from the end in pairs. Both characters of a pair are XORed with
        // the same key character and one of two fixed constants. The key index moves back once per
        // pair and wraps to the key's last character.
        int position = length - 1;
        while (position >= 0) {
            // 第一次字符处理
            source[position] = (char) (((3 ^ 5) << 4) ^ (2 ^ 5) ^ 
                                      obfuscated.charAt(position) ^ 
                                      keyWord.charAt(keyIndex));
            position--;
            // An input of odd length ends after the first step of a pair.
            if (position < 0) break;
            
            // 第二次字符处理
            source[position] = (char) (((2 ^ 5) << 3) ^ 3 ^ 
                                      obfuscated.charAt(position) ^ 
                                      keyWord.charAt(keyIndex));
            position--;
            keyIndex--;
            
            // 密钥索引重置
            if (keyIndex < 0) {
                keyIndex = keyWord.length() - 1;
            }
        }
        
        return new String(source);
    }
    
    /**
     * 给予玩家物品，处理背包溢出情况
     */
    public static void giveItems(Player player, ItemStack... items) {
        Map<Integer, ItemStack> overflow;
        
        // A single null item returns early. A single non-null item skips the emptiness check that
        // the multi-item path applies.
        if (items.length == 1) {
            if (items[0] == null) {
                return;
            }
            overflow = player.getInventory().addItem(items);
        } else {
            List<ItemStack> filteredItems = new ArrayList<>(items.length);
            for (ItemStack item : items) {
                if (!ItemMarkerUtil.isEmpty(item)) {
                    filteredItems.add(item);
                }
            }
            overflow = player.getInventory().addItem(filteredItems.toArray(new ItemStack[0]));
        }
        
        // 处理背包溢出的物品，掉落在玩家位置
        if (!overflow.isEmpty()) {
            Location location = player.getLocation();
            World world = location.getWorld();
            for (ItemStack item : overflow.values()) {
                world.dropItem(location, item);
            }
        }
    }
    
    /**
     * 移除带特殊标记的物品并更新物品栏
     */
    public static void removeTaggedItems(Inventory inventory) {
        boolean updated = false;
        ItemStack[] contents = inventory.getContents();
        
        // Each tagged stack is set to air with amount zero and its slot is cleared. Contents are
        // written back only if something changed.
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (ItemMarkerUtil.hasSpecialTag(item)) {
                item.setType(Material.AIR);
                item.setAmount(0);
                contents[i] = null;
                updated = true;
            }
        }
        
        if (updated) {
            inventory.setContents(contents);
            
            // 针对玩家背包的额外更新
            if (inventory instanceof PlayerInventory) {
                ((Player) inventory.getHolder()).updateInventory();
            }
        }
    }
}
