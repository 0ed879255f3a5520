// Stand-in for Minecraft, not the real thing: why a mob was spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    MOB_SUMMONED
}
