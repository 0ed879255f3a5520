// Stand-in for Minecraft, not the real thing: an orb of experience points.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        snapTo(x, y, z, 0, 0);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
