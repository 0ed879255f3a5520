// Stand-in for Minecraft, not the real thing: the online players; system messages go to the
// console.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println(message.getString());
    }
}
