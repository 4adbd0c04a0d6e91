// Stand-in for Architectury's event: a list of listeners and an invoker that calls each.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);
}
