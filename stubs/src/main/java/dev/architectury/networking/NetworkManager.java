// Stand-in for Architectury's networking between the one client and the one server in this JVM: every payload is encoded by its registered codec into a byte buffer and decoded before its receiver runs.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;

public final class NetworkManager {
    private static final Map<ResourceLocation, Channel<?>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, Channel<?>> TO_SERVER = new HashMap<>();

    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.S2C ? TO_CLIENT : TO_SERVER).put(type.id(), new Channel<>(codec, receiver));
    }

    /** A dedicated server only knows how to encode what it sends; there is no client here to receive it. */
    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        TO_CLIENT.putIfAbsent(type.id(), new Channel<>(codec, null));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(TO_CLIENT, payload, player.connection == null ? null : player.connection.clientPlayer, Dist.CLIENT);
    }

    public static void sendToPlayers(Iterable<ServerPlayer> players, CustomPacketPayload payload) {
        for (ServerPlayer player : players) sendToPlayer(player, payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        var player = Minecraft.getInstance().player;
        deliver(TO_SERVER, payload, player == null || player.connection == null ? null : player.connection.serverPlayer, Dist.DEDICATED_SERVER);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, Channel<?>> channels, CustomPacketPayload payload,
            Player receiverPlayer, Dist env) {
        Channel<T> channel = (Channel<T>) channels.get(payload.type().id());
        // A type registered only through registerS2CPayloadType throws here when sent, whereas
        // Architectury would send it to the client.
        if (channel == null || channel.receiver == null) {
            throw new IllegalStateException("No receiver registered for payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec.encode(buffer, (T) payload);
        T decoded = channel.codec.decode(buffer);
        // The receiver runs at once, on the sender's thread, with the decoded copy, whereas
        // Architectury hands the payload over only after it crosses the connection.
        channel.receiver.receive(decoded, new PacketContext() {
            @Override
            public Player getPlayer() { return receiverPlayer; }

            @Override
            public Dist getEnv() { return env; }
        });
    }

    private record Channel<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
    }

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        Dist getEnv();
    }
}
