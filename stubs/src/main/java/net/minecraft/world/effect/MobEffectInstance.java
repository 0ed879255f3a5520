// Stand-in for Minecraft, not the real thing: a status effect on an entity.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
        boolean showIcon) {
}
