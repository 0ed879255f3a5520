// Stand-in for Fabric API, not the real thing: encodes a payload with its registered codec and
// hands the decoded copy to the one client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return ClientPlayNetworking.hasReceiver(type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec codec = PayloadTypeRegistry.clientboundPlay().get(payload.type());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        ClientPlayNetworking.receive((CustomPacketPayload) codec.decode(buf));
    }
}
