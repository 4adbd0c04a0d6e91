// Stand-in for the game's NbtIo.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Own binary form: a type byte per tag, then its payload; strings, lists, compounds and arrays
 * carry an int count first.
 */
public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(path)))) {
            writeAnyTag(tag, out);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(path)))) {
            if (readAnyTag(in) instanceof CompoundTag tag) {
                return tag;
            }
            throw new IOException("Root tag is not a compound in " + path);
        }
    }

    /**
     * This form differs from the game's in several ways. The root has no name, and a compound
     * gives a count rather than ending with an end tag. Each entry writes its name before the type
     * byte, and a list gives no element type. Strings use an int byte count of plain UTF-8, not a
     * short length of modified UTF-8.
     */
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        switch (tag) {
            case ByteTag t -> {
                out.writeByte(1);
                out.writeByte(t.value());
            }
            case IntTag t -> {
                out.writeByte(3);
                out.writeInt(t.value());
            }
            case LongTag t -> {
                out.writeByte(4);
                out.writeLong(t.value());
            }
            case FloatTag t -> {
                out.writeByte(5);
                out.writeFloat(t.value());
            }
            case DoubleTag t -> {
                out.writeByte(6);
                out.writeDouble(t.value());
            }
            case StringTag t -> {
                out.writeByte(8);
                writeString(t.value(), out);
            }
            case ListTag t -> {
                out.writeByte(9);
                out.writeInt(t.size());
                for (Tag item : t) {
                    writeAnyTag(item, out);
                }
            }
            case CompoundTag t -> {
                out.writeByte(10);
                out.writeInt(t.tags.size());
                for (var e : t.tags.entrySet()) {
                    writeString(e.getKey(), out);
                    writeAnyTag(e.getValue(), out);
                }
            }
            case IntArrayTag t -> {
                out.writeByte(11);
                out.writeInt(t.value().length);
                for (int i : t.value()) {
                    out.writeInt(i);
                }
            }
            default -> throw new IOException("Cannot write tag " + tag);
        }
    }

    /**
     * Reading here applies no size or depth limit, whereas the game reads through an accounter
     * that caps both.
     */
    public static Tag readAnyTag(DataInput in) throws IOException {
        byte id = in.readByte();
        return switch (id) {
            case 1 -> new ByteTag(in.readByte());
            case 3 -> new IntTag(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 5 -> new FloatTag(in.readFloat());
            case 6 -> new DoubleTag(in.readDouble());
            case 8 -> new StringTag(readString(in));
            case 9 -> {
                ListTag list = new ListTag();
                for (int n = readCount(in); n > 0; n--) {
                    list.add(readAnyTag(in));
                }
                yield list;
            }
            case 10 -> {
                CompoundTag tag = new CompoundTag();
                for (int n = readCount(in); n > 0; n--) {
                    tag.put(readString(in), readAnyTag(in));
                }
                yield tag;
            }
            case 11 -> {
                int[] values = new int[readCount(in)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                yield new IntArrayTag(values);
            }
            default -> throw new IOException("Unknown tag type " + id);
        };
    }

    private static void writeString(String s, DataOutput out) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInput in) throws IOException {
        byte[] bytes = new byte[readCount(in)];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readCount(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("Negative length " + n);
        }
        return n;
    }
}
