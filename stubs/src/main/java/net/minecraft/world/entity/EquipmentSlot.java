// Stand-in for Minecraft, not the real thing: the equipment slot of the main hand.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
