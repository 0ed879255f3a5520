// Stand-in for Minecraft, not the real thing: something in a level with a position and a facing.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean sprinting;

    /**
     * Takes only a level here; Minecraft's entities are also built with their EntityType.
     */
    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
