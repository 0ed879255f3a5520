// Stand-in for Fabric API, not the real thing: the codecs of the payload types, by type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        // Fabric API throws on a duplicate type; this put silently replaces the earlier codec.
        codecs.put(type, codec);
    }

    public StreamCodec<? super B, ?> get(CustomPacketPayload.Type<?> type) {
        return codecs.get(type);
    }
}
