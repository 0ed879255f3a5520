// Stand-in for Minecraft, not the real thing: awards every criterion of this trigger whose
// instance passes the predicate to the player.
package net.minecraft.advancements.triggers;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {

    @SuppressWarnings("unchecked")
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        for (AdvancementHolder holder : player.level().getServer().getAdvancements().getAllAdvancements()) {
            for (Map.Entry<String, Criterion<?>> entry : holder.value().criteria().entrySet()) {
                Criterion<?> criterion = entry.getValue();
                // award skips criteria the player already has.
                if (criterion.trigger() == this && predicate.test((T) criterion.triggerInstance())) {
                    player.getAdvancements().award(holder, entry.getKey());
                }
            }
        }
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
