// Stand-in for Minecraft, not the real thing: the attributes the mod changes, with a player's base
// values.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 1.0);
}
