// Stand-in for the server's item meta (Bukkit's ItemMeta and MapMeta): only the members the plug-in calls.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.MapMeta;

public final class HostItemMeta implements MapMeta {
    private String displayName;
    private List<String> lore;
    private int mapId = -1;

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        // An empty lore list counts as lore here; Bukkit's item meta treats an empty list like
        // none.
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public int getMapId() {
        return mapId;
    }

    @Override
    public void setMapId(int id) {
        this.mapId = id;
    }

    @Override
    public HostItemMeta clone() {
        HostItemMeta copy = new HostItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.mapId = mapId;
        return copy;
    }

    @Override
    public String toString() {
        return "{name=" + displayName + ", lore=" + lore + (mapId >= 0 ? ", map=" + mapId : "") + "}";
    }
}
