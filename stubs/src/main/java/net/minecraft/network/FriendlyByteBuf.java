// Stand-in for the game's FriendlyByteBuf.
package net.minecraft.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.phys.Vec3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer: writes append at the writer index, reads consume from the reader
 * index. Reading past the written bytes throws IndexOutOfBoundsException.
 */
public class FriendlyByteBuf {
    /**
     * Backed by a byte array that grows to fit, unlike the game's class, which wraps a Netty
     * ByteBuf; both read and write numbers big-endian.
     */
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    public boolean isReadable() {
        return readableBytes() > 0;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    // Room for n more bytes, as a view placed at the writer index (which moves past them).
    private ByteBuffer put(int n) {
        if (writerIndex + n > data.length) {
            data = Arrays.copyOf(data, Math.max(2 * data.length, writerIndex + n));
        }
        ByteBuffer view = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return view;
    }

    // The next n readable bytes, as a view; the reader index moves past them.
    private ByteBuffer get(int n) {
        if (n < 0 || n > readableBytes()) {
            throw new IndexOutOfBoundsException("Need " + n + " bytes, " + readableBytes() + " readable");
        }
        ByteBuffer view = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return view;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        put(1).put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return get(1).get() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        put(4).putInt(value);
        return this;
    }

    public int readInt() {
        return get(4).getInt();
    }

    public FriendlyByteBuf writeDouble(double value) {
        put(8).putDouble(value);
        return this;
    }

    public double readDouble() {
        return get(8).getDouble();
    }

    /** Seven bits a byte, low bits first; the top bit marks that more follow. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            put(1).put((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        put(1).put((byte) value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = get(1).get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt longer than 5 bytes");
    }

    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        put(bytes.length).put(bytes);
        return this;
    }

    /**
     * No length limit is checked here, unlike the game, whose readUtf rejects strings over 32767
     * characters.
     */
    public String readUtf() {
        return StandardCharsets.UTF_8.decode(get(readVarInt())).toString();
    }

    public void writeVec3(Vec3 value) {
        writeDouble(value.x());
        writeDouble(value.y());
        writeDouble(value.z());
    }

    public Vec3 readVec3() {
        return new Vec3(readDouble(), readDouble(), readDouble());
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    /** A presence flag, then the tag in NbtIo's form. */
    public FriendlyByteBuf writeNbt(Tag tag) {
        // A leading boolean marks presence here; the game instead writes the tag's type byte, with
        // an end tag for null, so the bytes differ.
        writeBoolean(tag != null);
        if (tag != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                NbtIo.writeAnyTag(tag, new DataOutputStream(bytes));
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot write NBT: " + e.getMessage(), e);
            }
            put(bytes.size()).put(bytes.toByteArray());
        }
        return this;
    }

    /**
     * No size limit is applied while reading, unlike the game, which reads through a size-limited
     * NbtAccounter.
     */
    public CompoundTag readNbt() {
        if (!readBoolean()) {
            return null;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, readableBytes());
        Tag tag;
        try {
            tag = NbtIo.readAnyTag(new DataInputStream(in));
        } catch (IOException e) {
            throw new IllegalStateException("Bad NBT in buffer: " + e, e);
        }
        readerIndex = writerIndex - in.available();
        if (tag instanceof CompoundTag compound) {
            return compound;
        }
        throw new IllegalStateException("NBT in buffer is not a compound: " + tag);
    }
}
