/*
 * Drives each job of the mod end to end on a fresh world from HostTest. A test types commands as
 * the player, moves game time and ticks, or fires the host's block and entity events. It then
 * checks the state from CylanoStateManager, player attributes and effects, advancements, console
 * text, HUD lines or the HTTP endpoint. Days move by /time add 24000 followed by tick(20), and HUD
 * checks tick or send a CylanoStatePayload first so there is data to draw.
 */
package com.cylano.mod;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cylano.mod.advancement.CylanoTriggers;
import com.cylano.mod.events.ModifierEventHooks;
import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.network.CylanoStatePayload;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

/** One test a job of the mod, driven from the host's side. */
class JobsTest extends HostTest {

    @Test
    void serverStartRegistersTriggerModifiersPayloadAndCommands() {
        assertSame(CylanoTriggers.COUNT, BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse("cylano:cylano_count")));
        // Exactly 20 modifiers are expected; the add-all test below and the pool of 19 in
        // RulesTest rest on this count.
        assertEquals(20, ModifierRegistry.getAll().size());
        assertNotNull(PayloadTypeRegistry.clientboundPlay().get(CylanoStatePayload.TYPE));
        assertTrue(run("/cylano help").contains("/cylano forcespin | reroll | debug | setday <n>"));
    }

    @Test
    void clientShowsHudAndSpinOverlay() {
        // Forty ticks let the first spin happen on day 1 and the state reach the HUD; the spun
        // modifier is random, so its name is read back from the state rather than fixed.
        tick(40);
        String latest = ModifierRegistry.get(state().getActiveModifierIds().get(0)).getName();
        assertEquals(List.of("Day 1", "Modifiers: 1", "Advancements: 0", "Rerolls: 1", "Latest: " + latest,
                "THE WHEEL HAS SPUN!", latest), host.hud());

        // The original player leaves the list and the only one left is in another level, yet the
        // HUD must still show the day set afterwards.
        host.server.getPlayerList().getPlayers().remove(player);
        joinElsewhere("Traveller");
        run("/cylano setday 42");
        tick(20);
        assertEquals("Day 42", host.hud().get(0));
    }

    @Test
    void dayClockCountsSurvivedDaysAndReappliesModifiers() {
        // A player in another level must gain days_survived too, so the grant is not limited to
        // the overworld.
        ServerPlayer traveller = joinElsewhere("Traveller");
        run("/cylano modifier add night_vision");
        // The effect is taken off by hand so that finding it again at the end shows the modifiers
        // are reapplied as days pass.
        player.removeEffect(MobEffects.NIGHT_VISION);
        // Each pass moves the clock one day and expects the day counter to follow; the check at
        // the top of the last pass shows the advancement is still missing on day 7 and must come
        // on reaching day 8.
        for (int day = 2; day <= 8; day++) {
            assertFalse(done("days_survived"));
            run("/time add 24000");
            tick(20);
            assertEquals(day, state().getCurrentDay());
        }
        assertTrue(done("days_survived") && done(traveller, "days_survived"));
        assertNotNull(player.getEffect(MobEffects.NIGHT_VISION));
        tick(20);
        assertEquals("Day 8", host.hud().get(0));
    }

    @Test
    void wheelSpinsOnTheScheduledDay() {
        tick(20);
        assertTrue(said().contains("THE WHEEL HAS SPUN! Day 1"));
        // With next spin day n, adding n − 2 days from day 1 lands on day n − 1: for n = 9 that is
        // 7 days to day 8, where the single day-1 modifier must still be alone; the next day is
        // the spin.
        int next = state().getNextSpinDay();
        run("/time add " + (next - 2) * 24000);
        tick(20);
        assertEquals(1, state().getActiveModifierIds().size());
        run("/time add 24000");
        tick(20);
        assertTrue(said().contains("THE WHEEL HAS SPUN! Day " + next));
        assertEquals(2, state().getActiveModifierIds().size());
    }

    @Test
    void modifiersChangeThePlayersAndTheWorldUntilRemoved() {
        // Every registered modifier is added at once, so the values below are the combined result;
        // the speed of 0.12 is the base 0.1 raised by Swiftness's 20%.
        for (Modifier modifier : ModifierRegistry.getAll()) run("/cylano modifier add " + modifier.getId());
        assertEquals(40.0, attribute(Attributes.MAX_HEALTH), 1e-9);
        assertEquals(0.12, attribute(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(0.7, attribute(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(1, player.getEffect(MobEffects.JUMP_BOOST).amplifier());
        for (var effect : List.of(MobEffects.FIRE_RESISTANCE, MobEffects.SLOW_FALLING, MobEffects.NIGHT_VISION,
                MobEffects.DARKNESS, MobEffects.WATER_BREATHING)) {
            assertEquals(400, player.getEffect(effect).duration());
        }
        assertFalse(level.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION));
        assertTrue(level.getWeatherData().isRaining() && level.getWeatherData().isThundering());
        assertEquals(0.02f, player.getFoodData().getExhaustionLevel(), 1e-6);

        // Removing every modifier must undo each change: the attributes go back to 20, 0.1 and
        // 1.0, regeneration comes back on, and the weather is set clear for 24000 ticks rather
        // than just left to run out.
        for (Modifier modifier : ModifierRegistry.getAll()) run("/cylano modifier remove " + modifier.getId());
        assertEquals(20.0, attribute(Attributes.MAX_HEALTH), 1e-9);
        assertEquals(0.1, attribute(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(1.0, attribute(Attributes.ATTACK_DAMAGE), 1e-9);
        assertNull(player.getEffect(MobEffects.DARKNESS));
        assertTrue(level.getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION));
        assertFalse(level.getWeatherData().isThundering());
        assertEquals(24000, level.getWeatherData().getClearWeatherTime());
    }

    @Test
    void noSprintAndNoShieldCutInEveryTick() {
        run("/cylano modifier add no_sprint");
        run("/cylano modifier add no_shield");
        // The traveller is in another level, so the sprint rule has to reach players outside the
        // overworld; one tick is enough for both rules to act.
        ServerPlayer traveller = joinElsewhere("Traveller");
        traveller.setSprinting(true);
        player.setSprinting(true);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.OFF_HAND);
        tick(1);
        assertFalse(player.isSprinting() || traveller.isSprinting());
        assertFalse(player.isUsingItem());
    }

    @Test
    void eventRulesActOnMobsOrbsBlocksAndTools() {
        for (String id : List.of("mob_spawn_boost", "mob_damage_boost", "double_xp", "ore_multiplier", "fragile_tools",
                "no_sleep", "no_enchanting")) {
            run("/cylano modifier add " + id);
        }
        // A zombie made through its entity type carries 1.4 attack damage with mob_damage_boost,
        // against 1.0 when no modifier is active, as RulesTest checks.
        Monster zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.MOB_SUMMONED);
        level.addFreshEntity(zombie);
        assertEquals(1.4, zombie.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        int clones = 0;
        // Each of 200 spawns may add one clone with mob_spawn_boost but never two, since a clone
        // must not be cloned again; the wide bounds of 21 to 119 clones in total let a random rate
        // pass.
        for (int i = 0; i < 200; i++) {
            int before = level.getAllEntities().size();
            level.addFreshEntity(new Monster(EntityType.ZOMBIE, level));
            int added = level.getAllEntities().size() - before;
            assertTrue(added == 1 || added == 2, "a clone was cloned again");
            clones += added - 1;
        }
        assertTrue(clones > 20 && clones < 120, "clones: " + clones);

        level.getAllEntities().clear();
        level.addFreshEntity(new ExperienceOrb(level, 0, 64, 0, 5));
        // A 5-point orb must total 10 with double_xp; summing over all orbs accepts either one
        // bigger orb or an extra one.
        assertEquals(10, level.getAllEntities().stream().mapToInt(e -> ((ExperienceOrb) e).getValue()).sum());

        level.getAllEntities().clear();
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        player.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);
        BlockPos pos = new BlockPos(0, 12, 0);
        // The host's break event drops nothing by itself, as RulesTest shows, so the two item
        // entities are what ore_multiplier adds: a diamond for the ore and the debris block
        // itself; with fragile_tools the pickaxe takes one damage point per break, 2 after two.
        breakBlock(pos, Blocks.DIAMOND_ORE);
        breakBlock(pos, Blocks.ANCIENT_DEBRIS);
        assertEquals(List.of(Items.DIAMOND, Items.ANCIENT_DEBRIS),
                level.getAllEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList());
        assertEquals(2, pickaxe.getDamageValue());
        assertTrue(done("diamond_ore_mined") && done("ancient_debris_mined"));

        // no_sleep and no_enchanting must refuse use of a bed and an enchanting table with FAIL,
        // while other blocks such as stone PASS to normal handling.
        level.setBlockAndUpdate(pos, Blocks.RED_BED.defaultBlockState());
        assertEquals(InteractionResult.FAIL, useBlock(pos));
        level.setBlockAndUpdate(pos, Blocks.ENCHANTING_TABLE.defaultBlockState());
        assertEquals(InteractionResult.FAIL, useBlock(pos));
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.PASS, useBlock(pos));
    }

    @Test
    void enchantingCountsTowardTheEnchantAdvancement() throws Exception {
        // Reads the first mixin listed in cylano.mixins.json, finds its @Inject handler and drops
        // the trailing CallbackInfo from its parameters to get the target's signature;
        // ServerPlayer must declare a method of that name and signature, so a mismatch fails here.
        JsonObject mixins = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/cylano.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("mixins").get(0).getAsString());
        Method handler = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).findFirst().orElseThrow();
        Class<?>[] targetParameters = Arrays.copyOf(handler.getParameterTypes(), handler.getParameterCount() - 1);
        assertNotNull(ServerPlayer.class.getDeclaredMethod(handler.getAnnotation(Inject.class).method()[0], targetParameters));

        assertFalse(done("enchant"));
        // The hook is called directly, and one call is enough to complete the enchant advancement.
        ModifierEventHooks.recordEnchant(player);
        assertTrue(done("enchant"));
    }

    @Test
    void everyThirdAdvancementGrantsABlessingThatExpires() {
        // Three grants, one with a namespace and two without, reach the first milestone, which the
        // tracker reports within twenty ticks.
        for (String id : List.of("elytra", "cylano:enchant", "diamond_ore_mined")) run("/cylano advancement grant " + id);
        tick(20);
        assertTrue(said().contains("★ MILESTONE BLESSING GRANTED ★"));
        assertEquals(3, state().getCompletedAdvancementCount());
        String blessing = state().getActiveTemporaryBlessings().keySet().iterator().next();
        assertTrue(run("/cylano modifiers").contains("★ " + ModifierRegistry.get(blessing).getName() + " (59"));

        // Moving the game time 12000 ticks, ten minutes, must be enough to end the milestone
        // blessing on the next poll.
        level.setGameTime(level.getGameTime() + 12000);
        tick(20);
        assertTrue(said().contains("Blessing expired: " + ModifierRegistry.get(blessing).getName()));
        assertTrue(state().getActiveTemporaryBlessings().isEmpty());
    }

    @Test
    void commandsShowAndChangeStateAndAdminOnesNeedGamemaster() {
        assertTrue(run("/cylano setday 5").contains("Cylano day set to 5"));
        assertTrue(run("/cylano modifier add speed_boost").contains("Applied: Swiftness"));
        // No tick has run yet, so the first spin has not happened: the last spin is still day 0
        // and the next day 1, even after setday.
        assertTrue(run("/cylano state").contains("Day: 5  (last spin: day 0, next spin: day 1)"));
        assertTrue(run("/cylano modifiers").contains("• Swiftness [Blessing]: Permanent 20% speed boost."));
        assertTrue(run("/cylano advancements").contains("Completed: 0 / 5"));
        assertTrue(run("/cylano debug").contains("active=[speed_boost]"));

        // A source with no permissions: every admin subcommand must be unknown to it, which the
        // dispatcher reports as a syntax error, while the plain state query still runs and returns
        // 1.
        CommandSourceStack guest = new CommandSourceStack(level, PermissionSet.NONE);
        var dispatcher = host.server.getCommands().getDispatcher();
        for (String admin : List.of("forcespin", "reroll", "debug", "setday 3", "modifier add no_sprint",
                "blessing random", "advancement grant elytra")) {
            assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("cylano " + admin, guest), admin);
        }
        assertEquals(1, assertDoesNotThrow(() -> dispatcher.execute("cylano state", guest)));
    }

    @Test
    void overlayEndpointServesStateAsJsonAndOnlyToGet() throws Exception {
        run("/cylano modifier add speed_boost");
        HttpURLConnection get = open();
        assertEquals(200, get.getResponseCode());
        assertEquals("application/json", get.getHeaderField("Content-Type"));
        JsonObject json = JsonParser.parseReader(new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(1, json.get("currentDay").getAsInt());
        assertEquals("speed_boost", json.getAsJsonArray("activeModifiers").get(0).getAsString());

        // A POST to the same path must be refused with 405 Method Not Allowed.
        HttpURLConnection post = open();
        post.setRequestMethod("POST");
        assertEquals(405, post.getResponseCode());
    }

    static HttpURLConnection open() throws Exception {
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        return (HttpURLConnection) new URL("http://" + loopback + ":9191/state.json").openConnection();
    }

    @Test
    void worldStateIsSavedOnStopAndReadBackOnTheNextStart() throws Exception {
        run("/cylano setday 5");
        run("/cylano modifier add speed_boost");
        host.stop();
        assertTrue(Files.readString(world.resolve("cylano_state.json")).contains("\"currentDay\": 5"));

        start(world);
        assertEquals(5, state().getCurrentDay());
        assertEquals(List.of("speed_boost"), state().getActiveModifierIds());
        // Days run both before and after a restart of the same world, and days_survived must then
        // be granted; a fresh world folder starts back at day 1, and one day there does not grant
        // it.
        for (int day = 0; day < 6; day++) {
            run("/time add 24000");
            tick(20);
        }
        host.stop();
        start(world);
        run("/time add 24000");
        tick(20);
        assertTrue(done("days_survived"));
        host.stop();

        start(world.resolve("other"));
        assertEquals(1, state().getCurrentDay());
        run("/time add 24000");
        tick(20);
        assertFalse(done("days_survived"));
    }

    @Test
    void clientDrawsTheStateThatCrossedTheWire() {
        // The first payload has empty names and the second names Swiftness, so the overlay sees a
        // new modifier; 2450 ticks of blessing are 122.5 seconds, shown rounded down as 2:02.
        ServerPlayNetworking.send(player, new CylanoStatePayload(3, 2, 4, 0, "", "", 0));
        ServerPlayNetworking.send(player, new CylanoStatePayload(3, 2, 4, 0, "Swiftness", "Gills", 2450));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        assertEquals(List.of("Day 3", "Modifiers: 2", "Advancements: 4", "Rerolls: 0", "Latest: Swiftness",
                "\u2605 Gills (2:02)", "THE WHEEL HAS SPUN!", "Swiftness"), graphics.drawnText());
    }
}
