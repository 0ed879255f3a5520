// Stand-in for Minecraft, not the real thing: an advancement's criteria, all of which it needs.
package net.minecraft.advancements;

import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
}
