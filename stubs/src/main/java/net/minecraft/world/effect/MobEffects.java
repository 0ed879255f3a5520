// Stand-in for Minecraft, not the real thing: the status effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect FIRE_RESISTANCE = new MobEffect("fire_resistance");
    public static final MobEffect JUMP_BOOST = new MobEffect("jump_boost");
    public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling");
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect DARKNESS = new MobEffect("darkness");
    public static final MobEffect WATER_BREATHING = new MobEffect("water_breathing");
}
