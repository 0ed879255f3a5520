// Stand-in for Minecraft, not the real thing: the server's overworld with its clocks, rules,
// weather, entities and players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.saveddata.WeatherData;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final WeatherData weatherData = new WeatherData();
    private final List<Entity> entities = new ArrayList<>();
    private final Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long overworldClockTime;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    /** Ticks since the world began; only the server's tick moves it. */
    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** The time of day clock, which /time also moves. */
    public long getOverworldClockTime() {
        return overworldClockTime;
    }

    public void setOverworldClockTime(long time) {
        this.overworldClockTime = time;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Always normal difficulty, whatever the position, unlike Minecraft, which also weighs the
        // chunk's inhabited time and the moon.
        return new DifficultyInstance(difficulty);
    }

    /**
     * Always true here; Minecraft can refuse an entity, for instance one whose id is already in
     * the level.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
