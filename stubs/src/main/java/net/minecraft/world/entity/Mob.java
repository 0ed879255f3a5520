// Stand-in for Minecraft, not the real thing: a creature of some entity type.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final EntityType<? extends Mob> type;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(level);
        this.type = type;
    }

    public EntityType<? extends Mob> getType() {
        return type;
    }

    /** The group data passes through to the next mob of the group. */
    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason,
            SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }
}
