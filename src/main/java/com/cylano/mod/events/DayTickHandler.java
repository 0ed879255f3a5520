/*
 * Runs once at the end of each server tick to keep the overworld's modifier state in force and in
 * sync. Sprint and shield bans are checked every tick, while the heavier work is gated by a shared
 * static tick counter to once per interval: re-applying each active modifier, sending a state
 * payload to clients, advancing the day count, polling advancement progress and triggering a wheel
 * spin once the spin day is reached. All state comes from the overworld's CylanoWorldState.
 */
package com.cylano.mod.events;

import com.cylano.mod.advancement.AdvancementProgressTracker;
import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.modifier.WheelSpinner;
import com.cylano.mod.network.CylanoStatePayload;
import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

public class DayTickHandler {

	/**
	 * 20 ticks is one second at the normal server rate of 20 ticks per second.
	 */
	private static final int REAPPLY_INTERVAL_TICKS = 20;
	/**
	 * Counts ticks across all calls, so the interval gate depends on this one handler being the
	 * only caller.
	 */
	private static int tickCounter = 0;

	public static void onEndTick(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		if (overworld == null) return;

		CylanoWorldState state = CylanoStateManager.getServerState(overworld);

		// Checked every tick so sprinting or raising a shield is cut off right away.
		enforceContinuousModifiers(overworld, state);

		// Active modifiers are re-applied once every REAPPLY_INTERVAL_TICKS ticks.
		tickCounter++;
		// Everything after this runs only on ticks 20, 40, 60 and so on.
		if (tickCounter % REAPPLY_INTERVAL_TICKS != 0) return;

		for (String id : state.getActiveModifierIds()) {
			Modifier modifier = ModifierRegistry.get(id);
			if (modifier != null) modifier.apply(overworld);
		}

		// Sent before the day is recalculated below, so a new day reaches clients in the next
		// broadcast one interval later.
		broadcastState(overworld, state);

		long worldTime = overworld.getOverworldClockTime();
		// A full day is 24000 ticks and counting starts at 1; e.g. clock time 50000 with offset 0
		// gives 50000 / 24000 = 2, plus 1, which is day 3.
		int calculatedDay = (int) (worldTime / 24000L) + 1 + state.getDayOffset();
		if (calculatedDay != state.getCurrentDay()) {
			state.setCurrentDay(calculatedDay);

			// Each online player gets one day credited per day change, so players offline at that
			// moment miss it.
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				AdvancementProgressTracker.recordCount(player, "days_survived", 1);
			}
		}

		// Advancement triggers are polled once per interval rather than every tick.
		AdvancementProgressTracker.poll(server);

		// Checked after the day update, so a day change in this same pass can start the spin.
		if (state.getCurrentDay() >= state.getNextSpinDay()) {
			WheelSpinner.spin(overworld);
		}
	}

	/**
	 * Packs the day, modifier count, completed advancement count, reroll tokens and two display
	 * names into one payload for every player.
	 */
	private static void broadcastState(ServerLevel world, CylanoWorldState state) {
		List<String> activeIds = state.getActiveModifierIds();

		String lastModifierName = "";
		// The most recently added modifier is taken to be the last id in the active list.
		if (!activeIds.isEmpty()) {
			Modifier last = ModifierRegistry.get(activeIds.get(activeIds.size() - 1));
			if (last != null) lastModifierName = last.getName();
		}

		// Report the temporary blessing that expires soonest.
		String topBlessingName = "";
		int blessingTicks = 0;
		long now = world.getGameTime();
		for (Map.Entry<String, Long> entry : state.getActiveTemporaryBlessings().entrySet()) {
			// Blessing values are the game times at which they end; the gap is clamped so an
			// overdue blessing shows 0 rather than a negative count.
			int remaining = (int) Math.max(0, entry.getValue() - now);
			// The first entry seeds the pick, then a later one replaces it only if fewer ticks
			// remain; e.g. 600 and then 200 ticks left picks the 200 one.
			if (topBlessingName.isEmpty() || remaining < blessingTicks) {
				Modifier blessingModifier = ModifierRegistry.get(entry.getKey());
				// Falls back to the raw id when the registry has no modifier for it.
				topBlessingName = blessingModifier != null ? blessingModifier.getName() : entry.getKey();
				blessingTicks = remaining;
			}
		}

		CylanoStatePayload payload = new CylanoStatePayload(
				state.getCurrentDay(),
				activeIds.size(),
				state.getCompletedAdvancementCount(),
				state.getRerollTokens(),
				lastModifierName,
				topBlessingName,
				blessingTicks
		);

		for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
			// Skips clients that cannot receive this payload type, such as those without the mod.
			if (!ServerPlayNetworking.canSend(player, CylanoStatePayload.TYPE)) continue;
			ServerPlayNetworking.send(player, payload);
		}
	}

	private static void enforceContinuousModifiers(ServerLevel world, CylanoWorldState state) {
		// Returns early so that ticks with no bans do not loop over the players.
		if (state.getActiveModifierIds().isEmpty()) return;

		boolean noSprint = state.getActiveModifierIds().contains("no_sprint");
		boolean noShield = state.getActiveModifierIds().contains("no_shield");
		if (!noSprint && !noShield) return;

		for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
			if (noSprint && player.isSprinting()) {
				player.setSprinting(false);
			}
			// Only a shield that is actively raised is lowered; merely holding one is allowed.
			if (noShield && player.isUsingItem() && player.getUseItem().is(Items.SHIELD)) {
				player.stopUsingItem();
			}
		}
	}
}
