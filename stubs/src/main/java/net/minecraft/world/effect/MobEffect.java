// Stand-in for Minecraft, not the real thing: a kind of status effect.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
