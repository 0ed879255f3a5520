/*
 * Runs one spin of the wheel against the server's saved state. It frees a slot when five modifiers
 * are active, picks a uniformly random modifier from those still available, and records it along
 * with the day of this spin and a day for the next one. It then applies the modifier to the level,
 * saves, and broadcasts the result to every player's chat. The state object from
 * CylanoStateManager is the shared store; spin both reads and changes it, and callers get back the
 * chosen modifier or null.
 */
package com.cylano.mod.modifier;

import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class WheelSpinner {
    private static final Random RANDOM = new Random();
    public static final int MAX_ACTIVE_MODIFIERS = 5;
    public static final int MIN_SPIN_INTERVAL_DAYS = 7;
    public static final int MAX_SPIN_INTERVAL_DAYS = 10;

    public static int randomSpinInterval() {
        // nextInt(4) yields 0 to 3, so the interval runs from 7 to 10 days inclusive.
        return MIN_SPIN_INTERVAL_DAYS + RANDOM.nextInt(MAX_SPIN_INTERVAL_DAYS - MIN_SPIN_INTERVAL_DAYS + 1);
    }

    /**
     * Spin the wheel. Rotates out the oldest active modifier if at capacity,
     * then adds the newly selected modifier.
     * Returns the new modifier, or null if no valid modifier was available.
     */
    public static Modifier spin(ServerLevel world) {
        CylanoWorldState state = CylanoStateManager.getServerState(world);

        // Rotate out oldest active modifier if at capacity
        String rotatedOutId = null;
        // Rotation happens before the available list is built, so the removed modifier, and
        // anything only it excluded, can be picked again in this same spin.
        if (state.getActiveModifierIds().size() >= MAX_ACTIVE_MODIFIERS) {
            rotatedOutId = state.removeOldestActiveModifier();
            if (rotatedOutId != null) {
                Modifier rotated = ModifierRegistry.get(rotatedOutId);
                if (rotated != null) rotated.remove(world);
            }
        }

        List<Modifier> available = ModifierRegistry.getAvailableModifiers(state.getActiveModifierIds());

        // On this path nothing new is added, the spin days stay as they were, and any rotation
        // done above is not announced.
        if (available.isEmpty()) {
            world.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("[Cylano] All world modifiers are currently active!")
                         .withStyle(ChatFormatting.YELLOW),
                false
            );
            return null;
        }

        Modifier selected = available.get(RANDOM.nextInt(available.size()));
        state.addActiveModifier(selected.getId());
        state.setLastSpinDay(state.getCurrentDay());
        state.setNextSpinDay(state.getCurrentDay() + randomSpinInterval());
        // The id and spin days are recorded before apply runs, and save follows apply, so the
        // stored state reflects the spin even when apply changes nothing.
        selected.apply(world);
        state.save();

        // Announce rotation if a modifier was removed
        if (rotatedOutId != null) {
            Modifier rotated = ModifierRegistry.get(rotatedOutId);
            // Falls back to the raw id when the rotated-out id is no longer registered.
            String rotatedName = rotated != null ? rotated.getName() : rotatedOutId;
            world.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("Rotated out: ").withStyle(ChatFormatting.DARK_GRAY)
                         .append(Component.literal(rotatedName).withStyle(ChatFormatting.GRAY)),
                false
            );
        }

        // Announce spin
        world.getServer().getPlayerList().broadcastSystemMessage(
            Component.literal("========================================").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
            false
        );
        world.getServer().getPlayerList().broadcastSystemMessage(
            Component.literal(" THE WHEEL HAS SPUN! ")
                     .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                     .append(Component.literal("Day " + state.getCurrentDay()).withStyle(ChatFormatting.GRAY)),
            false
        );
        world.getServer().getPlayerList().broadcastSystemMessage(
            Component.literal("New Modifier: ").withStyle(ChatFormatting.WHITE)
                     .append(Component.literal(selected.getName()).withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                     .append(Component.literal(" [" + selected.getCategory().getDisplayName() + "]").withStyle(ChatFormatting.RED)),
            false
        );
        world.getServer().getPlayerList().broadcastSystemMessage(
            Component.literal(selected.getDescription()).withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY),
            false
        );
        world.getServer().getPlayerList().broadcastSystemMessage(
            Component.literal("========================================").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
            false
        );

        return selected;
    }
}
