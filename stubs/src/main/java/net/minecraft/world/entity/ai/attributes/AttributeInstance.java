// Stand-in for Minecraft, not the real thing: one entity's attribute with its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.defaultValue();
    }

    public boolean hasModifier(Identifier id) {
        return modifiers.containsKey(id);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public boolean removeModifier(Identifier id) {
        return modifiers.remove(id) != null;
    }

    /** The base plus ADD_VALUE amounts, then that sum times each ADD_MULTIPLIED_BASE amount added. */
    public double getValue() {
        // No clamping to the attribute's range here, unlike Minecraft, whose ranged attributes cap
        // the result.
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) result += value * m.amount();
        }
        return result;
    }
}
