// Stand-in for Minecraft, not the real thing: a player's hunger exhaustion, capped at 40.
package net.minecraft.world.food;

public class FoodData {
    private float exhaustionLevel;

    public void addExhaustion(float exhaustion) {
        exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }
}
