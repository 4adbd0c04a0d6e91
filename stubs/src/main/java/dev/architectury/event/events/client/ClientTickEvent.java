// Stand-in for Architectury's client tick events.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

public interface ClientTickEvent<T> {
    Event<ClientLevel> CLIENT_LEVEL_POST = EventFactory.createLoop(ClientLevel.class);

    void tick(T instance);

    interface ClientLevel extends ClientTickEvent<net.minecraft.client.multiplayer.ClientLevel> {
    }
}
