// Stand-in for Minecraft, not the real thing: variable-length ints and length-prefixed UTF-8
// strings.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    /** Seven bits a byte, low bits first; the high bit marks that more bytes follow. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte b = buffer.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
            throw new IllegalStateException("VarInt too big");
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte(rest & 0x7F | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    /** The byte length as a VarInt, then the bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = VAR_INT.decode(buffer);
            String text = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
            buffer.skipBytes(length);
            return text;
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };
}
