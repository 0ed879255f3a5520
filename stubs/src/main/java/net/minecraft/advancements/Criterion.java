// Stand-in for Minecraft, not the real thing: one criterion of an advancement. A criterion whose
// trigger is not registered has a null trigger and never fires.
package net.minecraft.advancements;

public record Criterion<T>(CriterionTrigger<T> trigger, T triggerInstance) {
}
