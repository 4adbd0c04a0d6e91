// Stand-in for the game's RegistryFriendlyByteBuf.
package net.minecraft.network;

/**
 * Holds no registry access, unlike the game's class.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
