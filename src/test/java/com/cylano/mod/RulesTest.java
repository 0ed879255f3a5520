/*
 * Checks the rules beneath the jobs on the same per-test world: exclusions and rotation, spin
 * scheduling, the day offset, command failures, rerolls, blessing expiry, milestones, state file
 * loading, rules that must stay off, and the client's HUD, overlay and payload codec. Some tests
 * call the tracker poll, the HUD renderer or the client receiver directly, so exact tick counts
 * can be checked without running whole ticks.
 */
package com.cylano.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cylano.mod.advancement.AdvancementProgressTracker;
import com.cylano.mod.hud.CylanoHud;
import com.cylano.mod.hud.SpinAnimationOverlay;
import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.network.CylanoStatePayload;
import com.cylano.mod.state.CylanoWorldState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends HostTest {

    @Test
    void spinHonoursExclusionsRotatesOutTheOldestAtFiveAndSchedulesSevenToTenDaysOn() {
        // An active night_vision must keep both itself and eternal_dusk out of the pool, yet with
        // eternal_dusk active only one of the 20 drops out, so night_vision stays available then.
        assertTrue(ModifierRegistry.getAvailableModifiers(List.of("night_vision")).stream()
                .noneMatch(m -> m.getId().equals("eternal_dusk") || m.getId().equals("night_vision")));
        assertEquals(19, ModifierRegistry.getAvailableModifiers(List.of("eternal_dusk")).size());

        for (String id : List.of("extra_hearts", "no_sprint", "fast_hunger", "no_regen", "low_gravity")) {
            run("/cylano modifier add " + id);
        }
        // With five active, a spin must rotate out the oldest, extra_hearts, named Vitality, and
        // shift the other four to the front; the new pick is random and may be extra_hearts again,
        // hence the guarded health check.
        String spun = run("/cylano forcespin");
        assertTrue(spun.contains("Rotated out: Vitality"), spun);
        List<String> active = state().getActiveModifierIds();
        assertEquals(List.of("no_sprint", "fast_hunger", "no_regen", "low_gravity"), active.subList(0, 4));
        if (!active.contains("extra_hearts")) assertEquals(20.0, attribute(Attributes.MAX_HEALTH), 1e-9);

        Set<Integer> intervals = new HashSet<>();
        // Sixty spins must keep exactly five active and, between them, give every gap from 7 to 10
        // days between the current and the next spin day and no other.
        for (int i = 0; i < 60; i++) {
            run("/cylano forcespin");
            assertEquals(5, state().getActiveModifierIds().size());
            intervals.add(state().getNextSpinDay() - state().getCurrentDay());
        }
        assertEquals(Set.of(7, 8, 9, 10), intervals);
    }

    @Test
    void setdayStoresTheOffsetFromTheClockDay() {
        // 50000 ticks are two whole days, so the clock day is 3; setday 10 stores 10 − 3 = 7 as
        // the offset, and one more day gives 11.
        run("/time add 50000");
        run("/cylano setday 10");
        assertEquals(7, state().getDayOffset());
        tick(20);
        assertEquals(10, state().getCurrentDay());
        run("/time add 24000");
        tick(20);
        assertEquals(11, state().getCurrentDay());
    }

    @Test
    void commandsReportEachFailure() {
        run("/cylano modifier add speed_boost");
        Map<String, String> failures = new LinkedHashMap<>();
        failures.put("/cylano modifier add nope", "Unknown modifier: nope");
        failures.put("/cylano modifier add speed_boost", "Modifier already active: speed_boost");
        failures.put("/cylano modifier remove no_sprint", "Modifier not active: no_sprint");
        failures.put("/cylano blessing grant nope", "Unknown modifier: nope");
        failures.put("/cylano blessing grant no_regen", "Not a BLESSING category modifier: no_regen");
        failures.put("/cylano advancement grant nope", "Unknown advancement: nope");
        failures.put("/cylano advancement revoke minecraft:story/root", "Unknown advancement: minecraft:story/root");
        failures.put("/cylano advancement grant Bad!", "Invalid advancement id: Bad!");
        failures.put("/cylano advancement revoke a:b:c", "Invalid advancement id: a:b:c");
        // These two messages come from the argument ranges: setday needs at least 1 and a blessing
        // lasts at most 1440 minutes.
        failures.put("/cylano setday 0", "Integer must not be less than 1, found 0");
        failures.put("/cylano blessing grant speed_boost 1441", "Integer must not be more than 1440, found 1441");
        for (Map.Entry<String, String> failure : failures.entrySet()) {
            assertTrue(run(failure.getKey()).startsWith(failure.getValue()), failure.getKey());
        }
        assertEquals(List.of("speed_boost"), state().getActiveModifierIds());
    }

    @Test
    void rerollSpendsATokenOnTheLatestModifierAndFailsWithoutTokensOrModifiers() {
        // With none active, the reroll must fail without spending the one starting token, which
        // the later reroll then uses.
        assertTrue(run("/cylano reroll").contains("No active modifiers to reroll!"));
        run("/cylano modifier add speed_boost");
        run("/cylano modifier add extra_hearts");
        String rerolled = run("/cylano reroll");
        assertTrue(rerolled.contains("REROLL TOKEN CONSUMED") && rerolled.contains("THE WHEEL HAS SPUN!"));
        assertEquals(0, state().getRerollTokens());
        // Only the latest modifier, extra_hearts, is replaced: speed_boost stays first and the
        // count stays 2; the replacement may again be extra_hearts, so health is checked only when
        // it is not.
        assertEquals("speed_boost", state().getActiveModifierIds().get(0));
        assertEquals(2, state().getActiveModifierIds().size());
        if (!state().getActiveModifierIds().contains("extra_hearts")) assertEquals(20.0, attribute(Attributes.MAX_HEALTH), 1e-9);
        assertTrue(run("/cylano reroll").contains("No reroll tokens remaining!"));
    }

    @Test
    void blessingRefreshOnlyMovesTheExpiryWhichEndsItOnItsTick() {
        run("/cylano blessing grant speed_boost 1");
        assertEquals(0.12, attribute(Attributes.MOVEMENT_SPEED), 1e-9);
        // The speed modifier is stripped by hand so the next grant can show that it only moves the
        // expiry to now + 2400 (2 minutes of 1200 ticks) without applying the modifier again.
        player.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(Identifier.parse("cylano:speed_boost"));
        long now = level.getGameTime();
        assertTrue(run("/cylano blessing grant speed_boost 2").contains("Blessing granted: Swiftness (2m)"));
        assertEquals(now + 2400, state().getTemporaryBlessingExpiry("speed_boost"));
        assertEquals(0.1, attribute(Attributes.MOVEMENT_SPEED), 1e-9);

        // No tick passes between grants, so now still holds: repeated 1-minute grants set the
        // expiry to now + 1200 rather than adding up, and the poll ends the blessing once the game
        // time reaches that tick, not before.
        run("/cylano blessing grant speed_boost 1");
        run("/cylano blessing grant speed_boost 1");
        level.setGameTime(now + 1199);
        AdvancementProgressTracker.poll(host.server);
        assertEquals(1, state().getActiveTemporaryBlessings().size());
        level.setGameTime(now + 1200);
        said();
        AdvancementProgressTracker.poll(host.server);
        assertTrue(said().contains("Blessing expired: Swiftness"));
        assertTrue(state().getActiveTemporaryBlessings().isEmpty());
    }

    @Test
    void milestoneBlessingComesWithEveryThirdNewCompletionOnly() {
        // Revoking and regranting elytra must not count twice, so the count stays 1; the milestone
        // then comes on the 3rd and 6th distinct completion and on no other.
        grantAndPoll("elytra");
        run("/cylano advancement revoke elytra");
        assertFalse(grantAndPoll("elytra").contains("MILESTONE"));
        assertEquals(1, state().getCompletedAdvancementCount());
        assertFalse(grantAndPoll("enchant").contains("MILESTONE"));
        assertTrue(grantAndPoll("diamond_ore_mined").contains("★ MILESTONE BLESSING GRANTED ★"));
        assertFalse(grantAndPoll("ancient_debris_mined").contains("MILESTONE"));
        assertFalse(grantAndPoll("days_survived").contains("MILESTONE"));
        assertTrue(grantAndPoll("root").contains("★ MILESTONE BLESSING"));
        assertEquals(6, state().getCompletedAdvancementCount());
    }

    /**
     * Polls the tracker straight away instead of ticking, and returns what the command and the
     * poll printed, since run cleared the console before the command.
     */
    String grantAndPoll(String advancement) {
        run("/cylano advancement grant " + advancement);
        AdvancementProgressTracker.poll(host.server);
        return said();
    }

    @Test
    void stateLoadsFreshFromMissingEmptyOrMalformedFilesAndBackfillsTheNextSpin() throws Exception {
        Path file = world.resolve("state.json");
        // A missing file gives fresh defaults; empty or malformed files load as day 1 with the
        // first spin on day 1 and must save into a file that loads again.
        assertEquals(1, CylanoWorldState.load(file).getNextSpinDay());
        for (String broken : List.of("", "{not json")) {
            Files.writeString(file, broken);
            CylanoWorldState state = CylanoWorldState.load(file);
            assertEquals(1, state.getCurrentDay());
            assertEquals(1, state.getNextSpinDay());
            state.save();
            assertEquals(1, CylanoWorldState.load(file).getCurrentDay());
        }
        // A missing nextSpinDay is backfilled from the last spin: 12 + 7 to 12 + 10 gives 19 to
        // 22; a null active list must still accept a new modifier.
        Files.writeString(file, "{\"currentDay\": 14, \"lastSpinDay\": 12, \"activeModifierIds\": null}");
        CylanoWorldState spun = CylanoWorldState.load(file);
        assertTrue(spun.getNextSpinDay() >= 19 && spun.getNextSpinDay() <= 22);
        assertTrue(spun.addActiveModifier("speed_boost"));
        // A negative next spin day with no spin yet (last spin day 0) must load as 1.
        Files.writeString(file, "{\"currentDay\": 3, \"lastSpinDay\": 0, \"nextSpinDay\": -1}");
        assertEquals(1, CylanoWorldState.load(file).getNextSpinDay());
    }

    @Test
    void eventRulesStayOffWhileTheirModifiersAreInactive() {
        // With no modifier active, a zombie is neither cloned nor strengthened and an orb is not
        // doubled: two entities, attack 1.0.
        Monster zombie = new Monster(EntityType.ZOMBIE, level);
        level.addFreshEntity(zombie);
        level.addFreshEntity(new ExperienceOrb(level, 0, 64, 0, 5));
        assertEquals(2, level.getAllEntities().size());
        assertEquals(1.0, zombie.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);

        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        player.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);
        BlockPos pos = new BlockPos(0, 12, 0);
        // Breaking deepslate diamond ore drops nothing and costs the tool nothing, yet still
        // grants diamond_ore_mined, so the advancement does not need ore_multiplier and the
        // deepslate variant counts.
        breakBlock(pos, Blocks.DEEPSLATE_DIAMOND_ORE);
        assertEquals(2, level.getAllEntities().size());
        assertEquals(0, pickaxe.getDamageValue());
        assertTrue(done("diamond_ore_mined"));

        run("/cylano modifier add ore_multiplier");
        breakBlock(pos, Blocks.STONE);
        assertEquals(2, level.getAllEntities().size());

        level.setBlockAndUpdate(pos, Blocks.RED_BED.defaultBlockState());
        assertEquals(InteractionResult.PASS, useBlock(pos));
    }

    @Test
    void hudFormatsTheBlessingTimeAndHidesAnEmptyLatestRow() {
        // 2450 ticks are 122.5 seconds, shown as 2:02, and 19 ticks show as 0:00, so the time is
        // rounded down to whole seconds; an empty latest name hides the Latest row.
        CylanoHud.updateState(2, 0, 1, 1, "", "Gills", 2450);
        assertEquals(List.of("Day 2", "Modifiers: 0", "Advancements: 1", "Rerolls: 1", "\u2605 Gills (2:02)"), drawHud());
        CylanoHud.updateState(2, 0, 1, 1, "", "Gills", 19);
        assertTrue(drawHud().contains("\u2605 Gills (0:00)"));
    }

    List<String> drawHud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        CylanoHud.render(graphics, DeltaTracker.ZERO);
        return graphics.drawnText();
    }

    @Test
    void spinOverlayShowsANewModifierFor120Ticks() {
        // The overlay starts when the latest name changes to a non-empty one and lasts 120 ticks,
        // still on after 119 and off after the 120th; the same name again does not restart it
        // until an empty name comes between.
        receive("");
        receive("Swiftness");
        for (int i = 0; i < 119; i++) SpinAnimationOverlay.tick();
        assertTrue(SpinAnimationOverlay.isActive());
        SpinAnimationOverlay.tick();
        assertFalse(SpinAnimationOverlay.isActive());
        receive("Swiftness");
        assertFalse(SpinAnimationOverlay.isActive());
        receive("");
        receive("Swiftness");
        assertTrue(SpinAnimationOverlay.isActive());
        assertEquals("Swiftness", SpinAnimationOverlay.getCurrentModifierName());
    }

    void receive(String lastModifier) {
        ClientPlayNetworking.receive(new CylanoStatePayload(1, 1, 0, 1, lastModifier, "", 0));
    }

    @Test
    void payloadCodecRoundTripsNegativeNumbersAndUnicode() {
        // The codec must carry negative numbers, Integer.MAX_VALUE and non-ASCII text unchanged
        // and read back exactly the bytes it wrote, leaving none.
        CylanoStatePayload payload = new CylanoStatePayload(-1, 300, 0, Integer.MAX_VALUE, "Fl\u00fcgel \u2605", "", -5);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        CylanoStatePayload.CODEC.encode(buf, payload);
        assertEquals(payload, CylanoStatePayload.CODEC.decode(buf));
        assertEquals(0, buf.readableBytes());
    }
}
