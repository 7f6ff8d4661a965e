// Stand-in for the Bukkit 1.8.8 API (stubs/), not the real one: only what the TNT Tag plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {

    private final Entity damager, damagee;
    private double damage;
    private boolean cancelled;

    /**
     * Unlike Bukkit's event, which is also built with a damage cause, this stub's constructor
     * takes none.
     */
    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        this.damager = damager;
        this.damagee = damagee;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return damagee;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
