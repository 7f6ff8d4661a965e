// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
