// Stand-in for Minecraft, not the real thing: a kind of mob, which creates new ones of its kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Mob> {
    public static final EntityType<Monster> ZOMBIE = new EntityType<>(Monster::new);

    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    public T create(Level level, EntitySpawnReason reason) {
        return factory.apply(this, level);
    }
}
