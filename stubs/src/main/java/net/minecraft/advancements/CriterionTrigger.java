// Stand-in for Minecraft, not the real thing: a trigger type, with the codec of its conditions.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
