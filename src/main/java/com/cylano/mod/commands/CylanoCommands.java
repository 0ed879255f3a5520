/*
 * Builds the /cylano command tree for Brigadier and runs each subcommand against the per-world
 * state returned by CylanoStateManager.getServerState. The public subcommands only read that state
 * and print it. The admin subcommands are gated by one gamemaster permission check and change
 * active modifiers, temporary blessings, the day counter, reroll tokens and player advancements.
 * When a modifier is added or removed, its world effect is applied or undone alongside the state
 * change, and most mutating handlers then call save. Handlers return 1 on success and 0 on
 * failure, and Brigadier uses that as the command result.
 */
package com.cylano.mod.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.cylano.mod.modifier.Modifier;
import com.cylano.mod.modifier.ModifierCategory;
import com.cylano.mod.modifier.ModifierRegistry;
import com.cylano.mod.modifier.WheelSpinner;
import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class CylanoCommands {

    /**
     * Shared generator used only to pick a blessing for /cylano blessing random.
     */
    private static final Random RANDOM = new Random();

    /**
     * Passed to requires() on each admin literal. A source without gamemaster permission can
     * neither see nor run that literal or any argument nested under it.
     */
    private static final Predicate<CommandSourceStack> IS_ADMIN =
            src -> src.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);

    /**
     * The setday argument is limited to 1..1,000,000 and blessing minutes to 1..1440, so the
     * handlers never receive values outside those ranges. The blessing grant form without minutes
     * uses a fixed 10. Modifier and blessing ids are parsed with word(), a single unquoted token.
     * Advancement ids use greedyString(), which takes the rest of the input line.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("cylano")
                .then(Commands.literal("advancements").executes(ctx -> showAdvancements(ctx.getSource())))
                .then(Commands.literal("modifiers").executes(ctx -> showActiveModifiers(ctx.getSource())))
                .then(Commands.literal("state").executes(ctx -> showState(ctx.getSource())))
                .then(Commands.literal("help").executes(ctx -> showHelp(ctx.getSource())))
                .then(Commands.literal("forcespin").requires(IS_ADMIN)
                        .executes(ctx -> forceSpin(ctx.getSource())))
                .then(Commands.literal("reroll").requires(IS_ADMIN)
                        .executes(ctx -> rerollModifier(ctx.getSource())))
                .then(Commands.literal("debug").requires(IS_ADMIN)
                        .executes(ctx -> dumpDebug(ctx.getSource())))
                .then(Commands.literal("setday").requires(IS_ADMIN)
                        .then(Commands.argument("day", IntegerArgumentType.integer(1, 1_000_000))
                                .executes(ctx -> setDay(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "day")))))
                .then(Commands.literal("modifier").requires(IS_ADMIN)
                        .then(Commands.literal("add")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .executes(ctx -> addModifier(ctx.getSource(), StringArgumentType.getString(ctx, "id")))))
                        .then(Commands.literal("remove")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .executes(ctx -> removeModifier(ctx.getSource(), StringArgumentType.getString(ctx, "id"))))))
                .then(Commands.literal("blessing").requires(IS_ADMIN)
                        .then(Commands.literal("grant")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .executes(ctx -> grantBlessing(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "id"), 10))
                                        .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 1440))
                                                .executes(ctx -> grantBlessing(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "id"),
                                                        IntegerArgumentType.getInteger(ctx, "minutes"))))))
                        .then(Commands.literal("random")
                                .executes(ctx -> grantRandomBlessing(ctx.getSource(), 10))))
                .then(Commands.literal("advancement").requires(IS_ADMIN)
                        .then(Commands.literal("grant")
                                .then(Commands.argument("id", StringArgumentType.greedyString())
                                        .executes(ctx -> grantAdvancement(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "id")))))
                        .then(Commands.literal("revoke")
                                .then(Commands.argument("id", StringArgumentType.greedyString())
                                        .executes(ctx -> revokeAdvancement(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "id")))))));
    }

    /**
     * Combines the world-wide completed count kept in state with a live count of cylano
     * advancements loaded on the server. The count is not per player.
     */
    private static int showAdvancements(CommandSourceStack source) {
        ServerLevel world = source.getLevel();
        // Each handler looks the state up again on every call instead of caching it, so it always
        // reads the current world's instance.
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        int total = countCylanoAdvancements(source.getServer());
        source.sendSuccess(() -> Component.literal("=== CYLANO ADVANCEMENTS ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.literal("Completed: ")
                .withStyle(ChatFormatting.WHITE)
                .append(Component.literal(state.getCompletedAdvancementCount() + " / " + total)
                        .withStyle(ChatFormatting.YELLOW))
                .append(Component.literal("  (open the Advancements screen for details)")
                        .withStyle(ChatFormatting.DARK_GRAY)), false);
        return 1;
    }

    /**
     * Lists permanent modifiers first, then any temporary blessings with the time they have left.
     */
    private static int showActiveModifiers(CommandSourceStack source) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        source.sendSuccess(() -> Component.literal("=== ACTIVE WORLD MODIFIERS ===")
                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        if (state.getActiveModifierIds().isEmpty()) {
            source.sendSuccess(() -> Component.literal("No active modifiers. The world is calm... for now.")
                    .withStyle(ChatFormatting.GRAY), false);
        } else {
            for (String id : state.getActiveModifierIds()) {
                Modifier mod = ModifierRegistry.get(id);
                // Active ids that no longer resolve in the registry are skipped silently, so the
                // printed list can be shorter than the state's list.
                if (mod != null) {
                    source.sendSuccess(() -> Component.literal("• " + mod.getName())
                            .withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD)
                            .append(Component.literal(" [" + mod.getCategory().getDisplayName() + "]: ")
                                    .withStyle(ChatFormatting.RED))
                            .append(Component.literal(mod.getDescription()).withStyle(ChatFormatting.GRAY)), false);
                }
            }
        }
        if (!state.getActiveTemporaryBlessings().isEmpty()) {
            source.sendSuccess(() -> Component.literal("--- Temporary Blessings ---")
                    .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), false);
            // Blessing expiries are stored as absolute game-time ticks, so remaining time is the
            // expiry minus the current game time.
            long now = world.getGameTime();
            for (Map.Entry<String, Long> entry : state.getActiveTemporaryBlessings().entrySet()) {
                Modifier m = ModifierRegistry.get(entry.getKey());
                String name = m != null ? m.getName() : entry.getKey();
                // The cast applies to the clamped tick count before the integer division by 20
                // ticks per second. For example, expiry 12,400 at game time 10,000 leaves 2,400
                // ticks, which prints as 120s. An entry past its expiry that is still in the map
                // shows 0s.
                int secondsLeft = (int) Math.max(0, entry.getValue() - now) / 20;
                source.sendSuccess(() -> Component.literal("★ " + name + " (" + secondsLeft + "s left)")
                        .withStyle(ChatFormatting.LIGHT_PURPLE), false);
            }
        }
        return 1;
    }

    /**
     * Read-only summary of the same state fields that dumpDebug prints, formatted for players.
     */
    private static int showState(CommandSourceStack source) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        source.sendSuccess(() -> Component.literal("=== CYLANO WORLD STATE ===")
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.literal("Day: " + state.getCurrentDay()
                        + "  (last spin: day " + state.getLastSpinDay() + ", next spin: day " + state.getNextSpinDay() + ")")
                .withStyle(ChatFormatting.WHITE), false);
        // The cap is display text only here, and addModifier does not enforce it.
        source.sendSuccess(() -> Component.literal("Modifiers: " + state.getActiveModifierIds().size() + " / " + WheelSpinner.MAX_ACTIVE_MODIFIERS)
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("Advancements: " + state.getCompletedAdvancementCount())
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("Rerolls: " + state.getRerollTokens())
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("Temp blessings: " + state.getActiveTemporaryBlessings().size())
                .withStyle(ChatFormatting.WHITE), false);
        return 1;
    }

    /**
     * Static text only. It must be edited by hand whenever the tree in register changes.
     */
    private static int showHelp(CommandSourceStack source) {
        source.sendSuccess(() -> Component.literal("=== CYLANO COMMANDS ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.literal("Public:").withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("  /cylano advancements | modifiers | state")
                .withStyle(ChatFormatting.GRAY), false);
        source.sendSuccess(() -> Component.literal("Op (level 2+):").withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("  /cylano forcespin | reroll | debug | setday <n>")
                .withStyle(ChatFormatting.GRAY), false);
        source.sendSuccess(() -> Component.literal("  /cylano modifier add|remove <id>")
                .withStyle(ChatFormatting.GRAY), false);
        source.sendSuccess(() -> Component.literal("  /cylano blessing grant <id> [minutes] | blessing random")
                .withStyle(ChatFormatting.GRAY), false);
        source.sendSuccess(() -> Component.literal("  /cylano advancement grant|revoke <id>  (id like 'cylano:elytra')")
                .withStyle(ChatFormatting.GRAY), false);
        return 1;
    }

    /**
     * Delegates the pick and its application to WheelSpinner.spin. A null result sends no message
     * from here and returns 0. On success the message is sent with broadcast true, so other
     * operators also see it.
     */
    private static int forceSpin(CommandSourceStack source) {
        Modifier spun = WheelSpinner.spin(source.getLevel());
        if (spun != null) {
            source.sendSuccess(() -> Component.literal("Forced wheel spin: " + spun.getName())
                    .withStyle(ChatFormatting.GREEN), true);
            return 1;
        }
        return 0;
    }

    /**
     * The token check runs before the empty-list check, so both failures return before anything is
     * changed or spent.
     */
    private static int rerollModifier(CommandSourceStack source) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        if (state.getRerollTokens() <= 0) {
            source.sendFailure(Component.literal("No reroll tokens remaining!"));
            return 0;
        }
        if (state.getActiveModifierIds().isEmpty()) {
            source.sendFailure(Component.literal("No active modifiers to reroll!"));
            return 0;
        }
        // The modifier replaced is always the last entry in the active list.
        String lastId = state.getActiveModifierIds().get(state.getActiveModifierIds().size() - 1);
        Modifier removedMod = ModifierRegistry.get(lastId);
        // The world effect is undone even if the id has no registry entry. Only the state removal
        // is unconditional.
        if (removedMod != null) removedMod.remove(world);
        state.removeActiveModifier(lastId);
        // The token is spent before the new spin. If spin returns null, the old modifier stays
        // removed and the token stays spent, and only the return value drops to 0.
        state.setRerollTokens(state.getRerollTokens() - 1);

        // Announced to every player on the server, not only to the command source.
        source.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("⚡ REROLL TOKEN CONSUMED ⚡")
                        .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), false);

        return WheelSpinner.spin(world) != null ? 1 : 0;
    }

    /**
     * Prints the raw toString of each collection so exact ids and tick expiries are visible.
     */
    private static int dumpDebug(CommandSourceStack source) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        source.sendSuccess(() -> Component.literal("--- DEBUG DUMP ---")
                .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD), false);
        source.sendSuccess(() -> Component.literal("day=" + state.getCurrentDay()
                        + " lastSpin=" + state.getLastSpinDay()
                        + " nextSpin=" + state.getNextSpinDay()
                        + " tokens=" + state.getRerollTokens())
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("active=" + state.getActiveModifierIds())
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("blessings=" + state.getActiveTemporaryBlessings())
                .withStyle(ChatFormatting.WHITE), false);
        source.sendSuccess(() -> Component.literal("advancementCount=" + state.getCompletedAdvancementCount()
                        + " ids=" + state.getCompletedAdvancementIds())
                .withStyle(ChatFormatting.WHITE), false);
        return 1;
    }

    /**
     * Changes both the stored offset and the current day, then saves, so the new day shows at once
     * and persists.
     */
    private static int setDay(CommandSourceStack source, int day) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        // Store the difference to the clock-derived day so later day computations land on the requested day
        int rawDayFromClock = (int) (world.getOverworldClockTime() / 24000L) + 1;
        // For example, at overworld clock time 50,000 the clock-derived day is 50,000 / 24,000 + 1
        // = 3. Setting day 10 then stores an offset of 7.
        state.setDayOffset(day - rawDayFromClock);
        state.setCurrentDay(day);
        state.save();
        source.sendSuccess(() -> Component.literal("Cylano day set to " + day)
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * The id must resolve in the registry before state is touched. Unknown ids fail without any
     * change.
     */
    private static int addModifier(CommandSourceStack source, String id) {
        Modifier mod = ModifierRegistry.get(id);
        if (mod == null) {
            source.sendFailure(Component.literal("Unknown modifier: " + id));
            return 0;
        }
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        // addActiveModifier returns false for an id that is already active. The effect is applied
        // only after state accepts the id, so a duplicate add never applies it twice.
        if (!state.addActiveModifier(id)) {
            source.sendFailure(Component.literal("Modifier already active: " + id));
            return 0;
        }
        mod.apply(world);
        state.save();
        source.sendSuccess(() -> Component.literal("Applied: " + mod.getName())
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Membership is checked against state, not the registry. An id that no longer resolves can
     * still be cleared from the active list; its effect is just not undone.
     */
    private static int removeModifier(CommandSourceStack source, String id) {
        ServerLevel world = source.getLevel();
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        if (!state.getActiveModifierIds().contains(id)) {
            source.sendFailure(Component.literal("Modifier not active: " + id));
            return 0;
        }
        Modifier mod = ModifierRegistry.get(id);
        if (mod != null) mod.remove(world);
        state.removeActiveModifier(id);
        state.save();
        source.sendSuccess(() -> Component.literal("Removed: " + id)
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Only modifiers in the BLESSING category can be granted as timed blessings; any other
     * category is rejected before state changes.
     */
    private static int grantBlessing(CommandSourceStack source, String id, int minutes) {
        Modifier mod = ModifierRegistry.get(id);
        if (mod == null) {
            source.sendFailure(Component.literal("Unknown modifier: " + id));
            return 0;
        }
        if (mod.getCategory() != ModifierCategory.BLESSING) {
            source.sendFailure(Component.literal("Not a BLESSING category modifier: " + id));
            return 0;
        }
        applyBlessing(source.getLevel(), mod, minutes);
        source.sendSuccess(() -> Component.literal("Blessing granted: " + mod.getName() + " (" + minutes + "m)")
                .withStyle(ChatFormatting.LIGHT_PURPLE), true);
        return 1;
    }

    /**
     * Picks uniformly among all registered BLESSING modifiers. With none registered it returns 0
     * without sending any message.
     */
    private static int grantRandomBlessing(CommandSourceStack source, int minutes) {
        List<Modifier> blessings = ModifierRegistry.getAll().stream()
                .filter(m -> m.getCategory() == ModifierCategory.BLESSING)
                .toList();
        if (blessings.isEmpty()) return 0;
        Modifier chosen = blessings.get(RANDOM.nextInt(blessings.size()));
        applyBlessing(source.getLevel(), chosen, minutes);
        source.sendSuccess(() -> Component.literal("Random blessing granted: " + chosen.getName() + " (" + minutes + "m)")
                .withStyle(ChatFormatting.LIGHT_PURPLE), true);
        return 1;
    }

    /**
     * 20 ticks per second means 1,200 ticks per minute, so a 10-minute grant expires 12,000 ticks
     * after the current game time. The 60L makes the product a long before it is added to the long
     * game time.
     */
    private static void applyBlessing(ServerLevel world, Modifier mod, int minutes) {
        CylanoWorldState state = CylanoStateManager.getServerState(world);
        long expiry = world.getGameTime() + (minutes * 60L * 20L);
        // The existing expiry is read before the put, because after the put every call would look
        // like a refresh.
        boolean refresh = state.getTemporaryBlessingExpiry(mod.getId()) != null;
        // The new expiry replaces the old one instead of adding to it. Granting 5 minutes while 10
        // remain leaves 5.
        state.putTemporaryBlessing(mod.getId(), expiry);
        // apply runs only on the first grant, so refreshing a blessing that is already active
        // never stacks its effect.
        if (!refresh) mod.apply(world);
        state.save();
    }

    /**
     * Awards every criterion of the advancement to each player online now. Offline players are not
     * changed.
     */
    private static int grantAdvancement(CommandSourceStack source, String id) {
        MinecraftServer server = source.getServer();
        Identifier parsed = parseId(source, id);
        if (parsed == null) return 0;
        AdvancementHolder holder = server.getAdvancements().get(parsed);
        if (holder == null) {
            source.sendFailure(Component.literal("Unknown advancement: " + id));
            return 0;
        }
        int count = 0;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (String criterion : holder.value().criteria().keySet()) {
                // Only calls where award returns true are counted, so criteria a player already
                // had do not add to the total. With 3 players and 2 criteria the count is at most
                // 6.
                if (p.getAdvancements().award(holder, criterion)) count++;
            }
        }
        // A lambda can only capture an effectively final local, so the loop counter is copied here
        // for the message.
        int finalCount = count;
        source.sendSuccess(() -> Component.literal("Granted advancement to " + finalCount + " criteria across online players.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Mirrors grantAdvancement but revokes every criterion and reports no count.
     */
    private static int revokeAdvancement(CommandSourceStack source, String id) {
        MinecraftServer server = source.getServer();
        Identifier parsed = parseId(source, id);
        if (parsed == null) return 0;
        AdvancementHolder holder = server.getAdvancements().get(parsed);
        if (holder == null) {
            source.sendFailure(Component.literal("Unknown advancement: " + id));
            return 0;
        }
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            for (String criterion : holder.value().criteria().keySet()) {
                p.getAdvancements().revoke(holder, criterion);
            }
        }
        source.sendSuccess(() -> Component.literal("Revoked " + id + " from online players.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Returns null after sending its own failure message, so callers just return 0.
     */
    private static Identifier parseId(CommandSourceStack source, String id) {
        try {
            if (id.contains(":")) {
                // The limit of 2 splits only on the first colon. For "a:b:c" the path is "b:c",
                // which Identifier rejects, and that case reaches the catch below.
                String[] parts = id.split(":", 2);
                return Identifier.fromNamespaceAndPath(parts[0], parts[1]);
            }
            // A bare id like "elytra" is looked up as "cylano:elytra".
            return Identifier.fromNamespaceAndPath("cylano", id);
        } catch (RuntimeException e) {
            // Also catches ids with characters Identifier does not allow in a namespace or path.
            source.sendFailure(Component.literal("Invalid advancement id: " + id));
            return null;
        }
    }

    /**
     * Counts loaded advancements in the cylano namespace. The path "root" is skipped so that it is
     * not counted in the total.
     */
    private static int countCylanoAdvancements(MinecraftServer server) {
        int count = 0;
        for (AdvancementHolder h : server.getAdvancements().getAllAdvancements()) {
            if (h.id().getNamespace().equals("cylano") && !h.id().getPath().equals("root")) count++;
        }
        return count;
    }
}
