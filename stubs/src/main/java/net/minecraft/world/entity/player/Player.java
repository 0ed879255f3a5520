// Stand-in for Minecraft, not the real thing: a player, with name, id, hunger and experience levels.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    private final String name;
    private final UUID uuid;
    private final FoodData foodData = new FoodData();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        // The same name keeps the same id across starts, as an account does.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public FoodData getFoodData() {
        return foodData;
    }
}
