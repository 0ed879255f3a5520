package com.cylano.mod.advancement;

import com.cylano.mod.CylanoMod;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class CylanoTriggers {

    // the custom trigger instance used by data-driven Cylano advancements
    // that track counts
    public static final CylanoCountTrigger COUNT = new CylanoCountTrigger();

    /**
     * Registers the trigger as cylano:cylano_count, the id advancement files use. It must run
     * during initialization, before advancements load.
     */
    public static void register() {
        Registry.register(BuiltInRegistries.TRIGGER_TYPES,
                Identifier.fromNamespaceAndPath(CylanoMod.MOD_ID, "cylano_count"),
                COUNT);
    }
}
