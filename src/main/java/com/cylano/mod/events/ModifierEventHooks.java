/*
 * Hooks into Fabric's server events so that the active world modifiers change gameplay as it
 * happens. Entity loads can duplicate monsters, buff them and double experience orbs. Block breaks
 * can add ore drops, wear down tools and count diamond and ancient debris mining. Block and item
 * use can be refused for beds, enchanting tables and maps. Each hook reads the active modifier ids
 * fresh through isActive, and entities this class creates are recorded in a shared set so the load
 * hook passes over them.
 */
package com.cylano.mod.events;

import com.cylano.mod.advancement.AdvancementProgressTracker;
import com.cylano.mod.modifier.impl.MobDamageBoostModifier;
import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantingTableBlock;

public class ModifierEventHooks {

	private static final Random RANDOM = new Random();
	/**
	 * Each monster that loads has a 35% chance of being copied while mob_spawn_boost is active.
	 */
	private static final double MOB_DUPLICATE_CHANCE = 0.35;
	/**
	 * Duplication pauses while this many of this class's spawns are still tracked, which caps a
	 * burst of copies.
	 */
	private static final int MAX_TRACKED_SPAWNS = 200;
	// Weak references only, so entries can never accidentally keep a removed
	// entity alive — it just lets the entity-load hook tell its own spawns apart
	// from vanilla ones and avoid an infinite spawn loop.
	private static final Set<Object> SPAWNED_BY_US = Collections.newSetFromMap(new WeakHashMap<>());

	/**
	 * Maps each ore block to the single bonus item ore_multiplier adds; blocks missing from the
	 * map give no bonus.
	 */
	private static final Map<Block, Item> ORE_DROPS = Map.ofEntries(
			Map.entry(Blocks.COAL_ORE, Items.COAL),
			Map.entry(Blocks.DEEPSLATE_COAL_ORE, Items.COAL),
			Map.entry(Blocks.IRON_ORE, Items.RAW_IRON),
			Map.entry(Blocks.DEEPSLATE_IRON_ORE, Items.RAW_IRON),
			Map.entry(Blocks.COPPER_ORE, Items.RAW_COPPER),
			Map.entry(Blocks.DEEPSLATE_COPPER_ORE, Items.RAW_COPPER),
			Map.entry(Blocks.GOLD_ORE, Items.RAW_GOLD),
			Map.entry(Blocks.DEEPSLATE_GOLD_ORE, Items.RAW_GOLD),
			Map.entry(Blocks.NETHER_GOLD_ORE, Items.GOLD_NUGGET),
			Map.entry(Blocks.REDSTONE_ORE, Items.REDSTONE),
			Map.entry(Blocks.DEEPSLATE_REDSTONE_ORE, Items.REDSTONE),
			Map.entry(Blocks.LAPIS_ORE, Items.LAPIS_LAZULI),
			Map.entry(Blocks.DEEPSLATE_LAPIS_ORE, Items.LAPIS_LAZULI),
			Map.entry(Blocks.DIAMOND_ORE, Items.DIAMOND),
			Map.entry(Blocks.DEEPSLATE_DIAMOND_ORE, Items.DIAMOND),
			Map.entry(Blocks.EMERALD_ORE, Items.EMERALD),
			Map.entry(Blocks.NETHER_QUARTZ_ORE, Items.QUARTZ),
			Map.entry(Blocks.ANCIENT_DEBRIS, Items.ANCIENT_DEBRIS)
	);

	private static final String COUNTER_DIAMOND_ORE = "diamond_ore_mined";
	private static final String COUNTER_ANCIENT_DEBRIS = "ancient_debris_mined";
	private static final String COUNTER_ENCHANT = "enchant";

	public static void register() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			// An entity this class spawned is removed from the set on its first load and skipped,
			// so copies are never copied again and never buffed here.
			if (SPAWNED_BY_US.remove(entity)) return;

			if (entity instanceof Monster monster) {
				if (isActive(world, "mob_spawn_boost") && SPAWNED_BY_US.size() < MAX_TRACKED_SPAWNS
						&& RANDOM.nextDouble() < MOB_DUPLICATE_CHANCE) {
					// The copy uses the original's entity type, and a null result from create
					// simply skips duplication.
					Monster clone = (Monster) monster.getType().create(world, EntitySpawnReason.MOB_SUMMONED);
					if (clone != null) {
						clone.snapTo(monster.getX(), monster.getY(), monster.getZ(), monster.getYRot(), monster.getXRot());
						clone.finalizeSpawn(world, world.getCurrentDifficultyAt(clone.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
						// Marked before addFreshEntity so that the load hook this triggers
						// recognises the copy.
						SPAWNED_BY_US.add(clone);
						world.addFreshEntity(clone);
					}
				}
				if (isActive(world, "mob_damage_boost")) {
					// Original monsters are buffed, but copies are not, because they returned
					// early above.
					MobDamageBoostModifier.buff(monster);
				}
			}
			if (entity instanceof ExperienceOrb orb && isActive(world, "double_xp")) {
				// An orb with the same value at the same spot doubles the experience, and it is
				// marked so it is not doubled again.
				ExperienceOrb clone = new ExperienceOrb(world, orb.getX(), orb.getY(), orb.getZ(), orb.getValue());
				SPAWNED_BY_US.add(clone);
				world.addFreshEntity(clone);
			}
		});

		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			if (!(world instanceof ServerLevel level)) return;

			Block block = state.getBlock();

			if (isActive(level, "ore_multiplier")) {
				Item bonusDrop = ORE_DROPS.get(block);
				if (bonusDrop != null) {
					// Adds one item on top of the normal drops whatever the tool, e.g. one extra
					// diamond for diamond ore.
					spawnBonusDrop(level, pos, bonusDrop);
				}
			}

			if (isActive(level, "fragile_tools") && player instanceof ServerPlayer serverPlayer) {
				ItemStack held = serverPlayer.getMainHandItem();
				if (!held.isEmpty() && held.isDamageableItem()) {
					// Costs one extra durability point per block broken, on top of normal wear.
					held.hurtAndBreak(1, serverPlayer, EquipmentSlot.MAINHAND);
				}
			}

			if (player instanceof ServerPlayer serverPlayer) {
				// Both diamond ore variants count toward the same counter.
				if (block == Blocks.DIAMOND_ORE || block == Blocks.DEEPSLATE_DIAMOND_ORE) {
					AdvancementProgressTracker.recordCount(serverPlayer, COUNTER_DIAMOND_ORE, 1);
				} else if (block == Blocks.ANCIENT_DEBRIS) {
					AdvancementProgressTracker.recordCount(serverPlayer, COUNTER_ANCIENT_DEBRIS, 1);
				}
			}
		});

		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			if (world.isClientSide()) return InteractionResult.PASS;
			if (!(world instanceof ServerLevel level)) return InteractionResult.PASS;

			Block clicked = world.getBlockState(hitResult.getBlockPos()).getBlock();
			if (isActive(level, "no_sleep") && clicked instanceof BedBlock) {
				// FAIL cancels the interaction, so the player cannot sleep; PASS lets vanilla
				// handling continue.
				return InteractionResult.FAIL;
			}
			if (isActive(level, "no_enchanting") && clicked instanceof EnchantingTableBlock) {
				return InteractionResult.FAIL;
			}
			return InteractionResult.PASS;
		});

		UseItemCallback.EVENT.register((player, world, hand) -> {
			if (world.isClientSide()) return InteractionResult.PASS;
			if (!(world instanceof ServerLevel level)) return InteractionResult.PASS;

			ItemStack held = player.getItemInHand(hand);
			// Both the blank map and the filled map are refused.
			if (isActive(level, "no_map_use") && (held.is(Items.FILLED_MAP) || held.is(Items.MAP))) {
				return InteractionResult.FAIL;
			}
			return InteractionResult.PASS;
		});
	}

	/**
	 * Adds one to the enchant counter per call.
	 */
	public static void recordEnchant(ServerPlayer player) {
		AdvancementProgressTracker.recordCount(player, COUNTER_ENCHANT, 1);
	}

	private static void spawnBonusDrop(ServerLevel world, BlockPos pos, Item item) {
		// Spawned at the centre of the broken block's position.
		ItemEntity drop = new ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(item));
		SPAWNED_BY_US.add(drop);
		world.addFreshEntity(drop);
	}

	private static boolean isActive(Level world, String modifierId) {
		// Non-server levels never count as having a modifier active.
		if (!(world instanceof ServerLevel serverWorld)) return false;
		return isActive(serverWorld, modifierId);
	}

	private static boolean isActive(ServerLevel world, String modifierId) {
		// Looked up again on each call, so a modifier change takes effect on the very next event.
		CylanoWorldState state = CylanoStateManager.getServerState(world);
		return state.getActiveModifierIds().contains(modifierId);
	}
}
