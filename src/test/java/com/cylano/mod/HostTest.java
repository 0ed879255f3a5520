package com.cylano.mod;

import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/**
 * Starts the mod the way the host does, on a new world for each test, and reads what the console
 * shows.
 */
abstract class HostTest {
    @TempDir
    Path world;
    Launcher host;
    ServerLevel level;
    ServerPlayer player;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream realOut;

    @BeforeEach
    void startHost() throws Exception {
        realOut = System.out;
        System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
        Launcher.loadMod();
        start(world);
    }

    void start(Path worldDir) throws Exception {
        host = new Launcher(worldDir);
        level = host.server.overworld();
        player = host.player;
    }

    @AfterEach
    void stopHost() throws Exception {
        host.stop();
        System.setOut(realOut);
    }

    /** What the console printed since the last call. */
    String said() {
        String text = console.toString(StandardCharsets.UTF_8);
        console.reset();
        return text;
    }

    /** Runs a command as the player and returns what it printed. */
    String run(String command) {
        said();
        host.command(command);
        return said();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) host.tick();
    }

    CylanoWorldState state() {
        return CylanoStateManager.getServerState(level);
    }

    double attribute(Attribute attribute) {
        return player.getAttribute(attribute).getValue();
    }

    boolean done(String advancement) {
        return done(player, advancement);
    }

    boolean done(ServerPlayer who, String advancement) {
        return who.getAdvancements().getOrStartProgress(
                host.server.getAdvancements().get(Identifier.fromNamespaceAndPath("cylano", advancement))).isDone();
    }

    /** Joins a second player who is in another level of the server, such as the Nether. */
    ServerPlayer joinElsewhere(String name) {
        ServerPlayer other = new ServerPlayer(new ServerLevel(host.server), name, PermissionSet.NONE);
        host.server.getPlayerList().placeNewPlayer(other);
        return other;
    }

    /** The player breaks the block at pos, as the host reports it to the mod. */
    void breakBlock(BlockPos pos, Block block) {
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, block.defaultBlockState(), null);
    }

    /** The player uses the block at pos with the main hand. */
    InteractionResult useBlock(BlockPos pos) {
        return UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }
}
