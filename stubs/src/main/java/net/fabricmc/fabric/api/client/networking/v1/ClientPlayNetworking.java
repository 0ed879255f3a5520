// Stand-in for Fabric API, not the real thing: the client's payload receivers, by type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type);
    }

    /** Hands a payload that arrived from the server to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        ((PlayPayloadHandler<T>) RECEIVERS.get(payload.type())).receive(payload, Minecraft::getInstance);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
