// Stand-in for Minecraft, not the real thing: data shared by a group of spawned mobs.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
