// Stand-in for Minecraft, not the real thing: the equipment slots of the hands.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND
}
