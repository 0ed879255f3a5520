// Stand-in for Minecraft, not the real thing: a level's game rule values.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final GameRule<Boolean> NATURAL_HEALTH_REGENERATION = new GameRule<>("natural_health_regeneration", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    /**
     * The server is ignored here; Minecraft uses it to report the change.
     */
    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
        values.put(rule, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }
}
