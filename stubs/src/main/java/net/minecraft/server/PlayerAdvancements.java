// Stand-in for Minecraft, not the real thing: the criteria one player has completed.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, Set<String>> completed = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return new AdvancementProgress(holder.value().criteria().keySet(), completed.getOrDefault(holder.id(), Set.of()));
    }

    /** True only when the criterion is newly granted. */
    public boolean award(AdvancementHolder holder, String criterion) {
        // Granting here only records the criterion; Minecraft also hands out rewards and announces
        // the advancement once it is done.
        return holder.value().criteria().containsKey(criterion)
                && completed.computeIfAbsent(holder.id(), id -> new HashSet<>()).add(criterion);
    }

    public boolean revoke(AdvancementHolder holder, String criterion) {
        Set<String> done = completed.get(holder.id());
        return done != null && done.remove(criterion);
    }
}
