/*
 * Defines the custom network packet that carries a compact Cylano state summary, together with its
 * identifier and the codec that turns it into bytes and back. The codec writes the seven record
 * components in declaration order, so both sides must use this same definition.
 */
package com.cylano.mod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Four counters, two text fields and a remaining-tick count; the record's accessors are what the
 * codec reads when encoding.
 */
public record CylanoStatePayload(
        int day,
        int activeModifierCount,
        int completedAdvancements,
        int rerollTokens,
        String lastModifier,
        String activeBlessing,
        int blessingRemainingTicks
) implements CustomPacketPayload {
    /**
     * The id cylano:state_sync must be registered on both client and server.
     */
    public static final CustomPacketPayload.Type<CylanoStatePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("cylano", "state_sync"));

    /**
     * composite pairs each codec with an accessor in turn and rebuilds through the canonical
     * constructor, so changing field order here breaks decoding. VAR_INT uses fewer bytes for
     * small non-negative values, for example 300 fits in two bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CylanoStatePayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    CylanoStatePayload::day,
                    ByteBufCodecs.VAR_INT,
                    CylanoStatePayload::activeModifierCount,
                    ByteBufCodecs.VAR_INT,
                    CylanoStatePayload::completedAdvancements,
                    ByteBufCodecs.VAR_INT,
                    CylanoStatePayload::rerollTokens,
                    ByteBufCodecs.STRING_UTF8,
                    CylanoStatePayload::lastModifier,
                    ByteBufCodecs.STRING_UTF8,
                    CylanoStatePayload::activeBlessing,
                    ByteBufCodecs.VAR_INT,
                    CylanoStatePayload::blessingRemainingTicks,
                    CylanoStatePayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        // The networking layer uses this returned type to choose the registered codec for the
        // payload.
        return TYPE;
    }
}
