/*
 * Shows one page of a 54-slot paged menu and reacts to three slots: 46 opens the previous page, 52
 * opens the next, and 8 closes the view and reopens returnInventory when one was given.
 */
package com.renranex.mcpay;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class PagedInventoryMenu extends MenuInventoryHolder {
  private final List pages;
  private final Inventory returnInventory;
  private final int pageIndex;

  @Override
  public void handleClick(Player player, int slot) {
    switch(slot) {
      case 46:
        // The bounds checks make these clicks do nothing on the first and last page; entries of
        // pages are cast to Inventory and taken in page order.
        if(this.pageIndex > 0) {
          player.openInventory((Inventory)this.pages.get(this.pageIndex - 1));
        }
        break;
      case 52:
        if(this.pageIndex < this.pages.size() - 1) {
          player.openInventory((Inventory)this.pages.get(this.pageIndex + 1));
        }
        break;
      case 8:
        player.closeInventory();
        if(this.returnInventory != null) {
          player.openInventory(this.returnInventory);
        }
    }

  }

  public PagedInventoryMenu(String name, int pageIndex, List pages, Inventory returnInventory) {
    super(54, name);
    this.pageIndex = pageIndex;
    this.pages = pages;
    this.returnInventory = returnInventory;
  }
}
