// Stand-in for Minecraft, not the real thing: a server of one overworld, with its save folder,
// players, advancements and commands.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();

    /**
     * Only an overworld is created here, unlike Minecraft, whose server also holds the nether and
     * the end.
     */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }
}
