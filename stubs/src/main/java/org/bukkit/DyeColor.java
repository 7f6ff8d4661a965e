// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit;

public enum DyeColor {
    /**
     * Three colours here; Bukkit has sixteen.
     */
    PURPLE(10), GREEN(13), RED(14);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    public byte getWoolData() {
        return woolData;
    }
}
