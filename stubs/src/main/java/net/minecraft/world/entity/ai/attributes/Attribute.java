// Stand-in for Minecraft, not the real thing: an attribute and its base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id, double defaultValue) {
}
