package com.cylano.mod.advancement;

import com.cylano.mod.CylanoMod;
import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The completed set lives in world state, not per player, so each advancement counts once no
 * matter how many players finish it.
 */
public class AdvancementProgressTracker {

    /**
     * Shared and unseeded, so blessing picks differ between runs.
     */
    private static final Random RANDOM = new Random();

    // how many advancements between milestone blessings
    private static final int BLESSING_INTERVAL = 3;

    // how long the temporary blessing lasts in ticks (10 minutes)
    public static final int BLESSING_DURATION_TICKS = 12000;

    // checks every online player for newly completed Cylano advancements,
    // then expires any temporary blessings that have run out
    public static void poll(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        if (overworld == null) {
            return;
        }
        CylanoWorldState state = CylanoStateManager.getServerState(overworld);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            checkPlayerAdvancements(player, server, overworld, state);
        }

        // expire any temporary blessings whose timers have run out
        expireBlessings(overworld, state);
    }

    // compare this player's completed Cylano advancements against the
    // already-saved completed set in world state; any that are newly done
    // get added to state and may trigger a milestone blessing
    private static void checkPlayerAdvancements(ServerPlayer player, MinecraftServer server,
            ServerLevel world, CylanoWorldState state) {
        PlayerAdvancements playerAdvancements = player.getAdvancements();

        for (AdvancementHolder holder : server.getAdvancements().getAllAdvancements()) {
            Identifier id = holder.id();
            if (!id.getNamespace().equals(CylanoMod.MOD_ID)) {
                continue; // only track Cylano's own advancements, not vanilla ones
            }
            if (!playerAdvancements.getOrStartProgress(holder).isDone()) {
                continue;
            }

            String key = id.toString();
            // addCompletedAdvancement returns true if this is newly seen
            if (state.addCompletedAdvancement(key)) {
                onNewCompletion(player, world, state, holder);
            }
        }
    }

    private static void onNewCompletion(ServerPlayer player, ServerLevel world,
            CylanoWorldState state, AdvancementHolder holder) {
        // This is the count after the add, so the 3rd, 6th, 9th and later multiples of 3 grant a
        // blessing.
        int total = state.getCompletedAdvancementCount();
        CylanoMod.LOGGER.info("Player {} completed advancement {} (total: {})",
                player.getName().getString(), holder.id(), total);

        // Saves before a blessing is granted, so the completion is kept even if granting fails.
        state.save(); // persist immediately after each new completion

        // every BLESSING_INTERVAL advancements, grant a temporary blessing
        if (total > 0 && total % BLESSING_INTERVAL == 0) {
            grantMilestoneBlessing(world, state);
        }
    }

    private static void grantMilestoneBlessing(ServerLevel world, CylanoWorldState state) {
        List<Modifier> blessings = ModifierRegistry.getAll().stream()
                .filter(m -> m.getCategory() == ModifierCategory.BLESSING)
                .collect(Collectors.toList());

        if (blessings.isEmpty()) {
            return;
        }

        // The pick is uniform and can repeat an active blessing; that case becomes a refresh.
        Modifier chosen = blessings.get(RANDOM.nextInt(blessings.size()));
        // Expiry is absolute game time: a blessing granted at 24000 expires at 36000.
        long expiry = world.getGameTime() + BLESSING_DURATION_TICKS;
        // This must be read before putTemporaryBlessing, or every grant would look like a refresh.
        // A refresh skips apply so the effect is not stacked.
        boolean isRefresh = state.getTemporaryBlessingExpiry(chosen.getId()) != null;

        state.putTemporaryBlessing(chosen.getId(), expiry);
        if (!isRefresh) {
            // an already active blessing only gets its timer extended
            chosen.apply(world);
        }
        state.save();

        world.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal(isRefresh ? "★ MILESTONE BLESSING REFRESHED ★" : "★ MILESTONE BLESSING GRANTED ★")
                        .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD),
                false);
        world.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal(chosen.getName())
                        .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                        .append(Component.literal(" — " + chosen.getDescription()).withStyle(ChatFormatting.GRAY)),
                false);
        world.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("Duration: " + (BLESSING_DURATION_TICKS / 1200) + " minutes")
                        .withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY),
                false);
    }

    private static void expireBlessings(ServerLevel world, CylanoWorldState state) {
        if (state.getActiveTemporaryBlessings().isEmpty()) {
            return;
        }
        long now = world.getGameTime();
        // Iterates a copy because entries are removed inside the loop.
        Map<String, Long> snapshot = new HashMap<>(state.getActiveTemporaryBlessings());

        for (Map.Entry<String, Long> entry : snapshot.entrySet()) {
            // Uses <= so a blessing ends on its expiry tick. A late poll still catches it
            // afterwards.
            if (entry.getValue() <= now) {
                Modifier modifier = ModifierRegistry.get(entry.getKey());
                // An id with no registered modifier is still dropped from state and announced by
                // its raw id.
                if (modifier != null) {
                    modifier.remove(world);
                }
                state.removeTemporaryBlessing(entry.getKey());
                state.save();
                world.getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("Blessing expired: ")
                                .withStyle(ChatFormatting.GRAY)
                                .append(Component.literal(modifier != null ? modifier.getName() : entry.getKey())
                                        .withStyle(ChatFormatting.YELLOW)),
                        false);
            }
        }
    }

    // Adds to a player's counter in world state and fires the count trigger with the new total
    public static void recordCount(ServerPlayer player, String counter, int increment) {
        CylanoWorldState state = CylanoStateManager.getServerState(player.level().getServer());
        // The increment is not checked, so negative or very large values pass straight into the
        // total.
        int newValue = state.addToPlayerCounter(player.getStringUUID(), counter, increment);

        // the trigger checks each instance's counter name and target
        CylanoTriggers.COUNT.trigger(player, counter, newValue);
    }
}
