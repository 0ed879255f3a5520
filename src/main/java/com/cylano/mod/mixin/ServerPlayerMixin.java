/*
 * Reports each enchantment a server player completes to ModifierEventHooks.recordEnchant, by
 * injecting at the end of ServerPlayer's enchantment method.
 */
package com.cylano.mod.mixin;

import com.cylano.mod.events.ModifierEventHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts every enchantment a player performs toward the "enchant" counter.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "onEnchantmentPerformed", at = @At("TAIL"))
    private void cylano$recordEnchant(ItemStack enchantedItem, int levels, CallbackInfo ci) {
        // The cast through Object lets the mixin, merged into ServerPlayer at runtime, pass itself
        // as the player.
        ModifierEventHooks.recordEnchant((ServerPlayer) (Object) this);
    }
}
