// Stand-in for Minecraft, not the real thing: the growable netty buffer a play payload is written
// into.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    public RegistryFriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
