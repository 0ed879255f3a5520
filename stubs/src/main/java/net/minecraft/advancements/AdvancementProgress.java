// Stand-in for Minecraft, not the real thing: one player's progress on one advancement.
package net.minecraft.advancements;

import java.util.Set;

public record AdvancementProgress(Set<String> criteria, Set<String> completed) {
    public boolean isDone() {
        return !criteria.isEmpty() && completed.containsAll(criteria);
    }
}
