// Stand-in for the Bukkit API (org.bukkit.Location): only the members the plug-in calls.
package org.bukkit;

public class Location implements Cloneable {
    /**
     * Unlike Bukkit, no x, y, z or yaw are kept.
     */
    private World world;
    private float pitch;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
