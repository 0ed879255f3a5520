package com.cylano.mod.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ExtraCodecs;

// Data-driven trigger: fires once the player's running count for a given
// "counter" name reaches a target threshold.
public class CylanoCountTrigger extends SimpleCriterionTrigger<CylanoCountTrigger.TriggerInstance> {

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    // Called each time a count changes; fires every instance whose counter
    // matches and whose target has been reached
    public void trigger(ServerPlayer player, String counter, int actualCount) {
        // Uses >= so a jump past the target still fires. For example, a count going from 4 to 7
        // meets a target of 5.
        trigger(player, instance ->
                instance.counter.equals(counter) && actualCount >= instance.target);
    }

    public record TriggerInstance(Optional<ContextAwarePredicate> player,
            String counter, int target) implements SimpleCriterionTrigger.SimpleInstance {

        /**
         * This codec reads the criterion's conditions from advancement data. The player predicate
         * is optional; counter and target are required.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        ContextAwarePredicate.CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                        Codec.STRING.fieldOf("counter").forGetter(TriggerInstance::counter),
                        ExtraCodecs.POSITIVE_INT.fieldOf("target").forGetter(TriggerInstance::target)
                ).apply(instance, TriggerInstance::new));
    }
}
