// Stand-in for a player on the server (Bukkit's Player): only the members the plug-in calls.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.map.MapView;

public final class HostPlayer implements Player {
    private final Host host;
    private final String name;
    private final HostInventory inventory;
    private final InventoryView craftingView;
    private InventoryView openView;
    private Location location;
    private boolean op;
    private boolean online;

    HostPlayer(Host host, String name) {
        this.host = host;
        this.name = name;
        this.inventory = new HostInventory(null, 41, "Inventory");
        this.craftingView = new InventoryView(new HostInventory(null, 5, "Crafting"), inventory, this);
        this.openView = craftingView;
        this.location = new Location(host.getWorlds().get(0));
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        host.print(name, message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        host.print(name, "title: " + title + " | " + subtitle);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendTitle(title, subtitle);
    }

    @Override
    public void sendMap(MapView map) {
        host.print(name, "map " + map.getId() + " sent");
    }

    /**
     * Does nothing here, unlike Bukkit, which resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        String title = top instanceof HostInventory ? ((HostInventory) top).getTitle() : "";
        InventoryView view = new InventoryView(top, inventory, this);
        // Cancelling this event does not stop the opening here, unlike Bukkit, where a cancelled
        // InventoryOpenEvent keeps the inventory from opening.
        host.getPluginManager().callEvent(new InventoryOpenEvent(view));
        closeInventory();
        openView = view;
        top.getViewers().add(this);
        host.print(name, "opens inventory \"" + title + "\" (" + top.getSize() + " slots)");
        for (int i = 0; i < top.getSize(); i++) {
            ItemStack item = top.getItem(i);
            if (item != null) {
                host.print(name, "  slot " + i + ": " + item);
            }
        }
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    @Override
    public void closeInventory() {
        if (openView != craftingView) {
            openView.getTopInventory().getViewers().remove(this);
            openView = craftingView;
            host.print(name, "closes inventory");
        }
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        // Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit, where a cancelled
        // teleport event makes this return false.
        return true;
    }
}
