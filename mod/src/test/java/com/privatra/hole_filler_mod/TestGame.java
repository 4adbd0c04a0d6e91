/*
 * Drives the mod through a client and a fresh server for each test. The static block runs once per
 * JVM. It makes a config directory, creates the client, constructs the mod and posts its client
 * setup events on a new bus. Mod registries are global, so every test shares that setup. The
 * constructor resets per-test state: server config, held keys, screen and action bar. It then
 * starts a server on the test's own world directory and joins one player. Helpers shape a pit,
 * hold or use items, and count blocks or items.
 */
package com.privatra.hole_filler_mod;

import com.privatra.hole_filler_mod.config.HfmConfig;
import com.privatra.hole_filler_mod.neoforge.HoleFillerModNeoForge;
import com.privatra.hole_filler_mod.neoforge.client.HoleFillerModNeoForgeClient;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

/**
 * The start the example uses, for tests: the mod is loaded once per JVM on the stand-in host (its
 * registries are global), and each game gets a fresh world with one joined player.
 */
final class TestGame {
    /**
     * A temporary directory for the mod's config files, made before the mod loads.
     */
    static final Path CONFIG;
    static final Minecraft MC;
    /**
     * Kept after posting so tests can look up the item model properties the mod registered.
     */
    static final RegisterRangeSelectItemModelPropertyEvent MODEL_PROPERTIES = new RegisterRangeSelectItemModelPropertyEvent();
    /**
     * Raw key codes passed to InputConstants.
     */
    static final int CONTROL = 224, SHIFT = 225, ALT = 226;

    static {
        try {
            CONFIG = Files.createTempDirectory("hfm-config");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The directory is passed through a system property before the mod is constructed. The
        // config files checked in WorldJobsTest are found under CONFIG.
        System.setProperty("standin.configDir", CONFIG.toString());
        MC = new Minecraft();
        new HoleFillerModNeoForge();
        IEventBus modBus = BusBuilder.builder().build();
        // Only the client class is registered on this bus, so the four events posted below reach
        // its handlers.
        modBus.register(HoleFillerModNeoForgeClient.class);
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterMenuScreensEvent());
        // The same event object kept in MODEL_PROPERTIES is posted, so what the mod registers
        // stays readable.
        modBus.post(MODEL_PROPERTIES);
    }

    final Path world;
    IntegratedServer server;
    ServerPlayer player;
    ServerLevel level;

    /** A new world with the default server config, no keys held, no screen or message, and Steve joined. */
    TestGame(Path world) {
        this.world = world;
        // Null config data makes the next GetServerData call build defaults, so a test's config
        // edits do not carry over.
        HfmConfig.Server.data = null;
        // Releases the three modifier codes and the codes four above each, so no key stays down
        // from an earlier test.
        for (int key : new int[]{CONTROL, SHIFT, ALT, CONTROL + 4, SHIFT + 4, ALT + 4}) InputConstants.release(key);
        MC.setScreen(null);
        // With no overlay message, actionBar reads the empty string until something new is shown.
        MC.gui.setOverlayMessage(null, true);
        join();
    }

    void join() {
        // Each server uses the test's world directory, so reload starts again from what was saved
        // there.
        server = new IntegratedServer(MC, world);
        level = server.overworld();
        player = server.joinPlayer("Steve");
        // One tick lets the join and its first sync happen before a test looks.
        ticks(1);
    }

    /** Saves, leaves, and starts the same world again. */
    void reload() {
        server.saveAll();
        server.quitPlayer(player);
        join();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            // Each server tick is followed by a client frame, so drawn blocks and lines can be
            // checked after ticks.
            MC.gameRenderer.renderLevel(0);
        }
    }

    String actionBar() {
        Component message = MC.gui.overlayMessage();
        // No overlay message reads as the empty string, so asserts can compare text directly.
        return message == null ? "" : message.getString();
    }

    ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        // The stack replaces whatever is in the selected slot. It is returned so a test can keep
        // reading the same stack.
        player.getInventory().setItem(player.getInventory().getSelectedSlot(), stack);
        return stack;
    }

    void give(Item item, int count) {
        player.getInventory().add(new ItemStack(item, count));
    }

    int count(Item item) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Adds up the counts across every inventory slot, not just the hotbar.
            if (player.getInventory().getItem(i).is(item)) n += player.getInventory().getItem(i).getCount();
        }
        return n;
    }

    /** Presses raw keys; the client tick sends the modifier mask to the server. */
    void press(int... keys) {
        for (int key : keys) InputConstants.press(key);
        // Keys only take effect after the tick that follows, so each press or release runs one
        // tick.
        ticks(1);
    }

    void release(int... keys) {
        for (int key : keys) InputConstants.release(key);
        ticks(1);
    }

    InteractionResult use() {
        return player.gameMode.useItem(InteractionHand.MAIN_HAND);
    }

    InteractionResult useOn(BlockPos pos, Direction face) {
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos, face);
    }

    /**
     * A size x size pit, depth deep, in a stone floor reaching two blocks past it; its bottom
     * layer is at y 61 around x, z 0. The player stands above it looking down.
     */
    void pit(int size, int depth) {
        // With size 3, half is 1: the pit spans -1 to 1 and the stone reaches -3 to 3.
        int half = size / 2;
        for (int x = -half - 2; x <= half + 2; x++) {
            for (int z = -half - 2; z <= half + 2; z++) {
                for (int y = 60; y <= 60 + depth; y++) {
                    // Y 60 always stays stone as the pit's floor. With depth 0 the loop covers
                    // only y 60, so nothing is dug.
                    boolean hole = Math.abs(x) <= half && Math.abs(z) <= half && y > 60;
                    level.setBlockAndUpdate(new BlockPos(x, y, z), (hole ? Blocks.AIR : Blocks.STONE).defaultBlockState());
                }
            }
        }
        // The player stands four blocks above the pit's top layer, facing straight down.
        lookDownFrom(0.5, 64 + depth, 0.5);
    }

    void lookDownFrom(double x, double y, double z) {
        player.setPos(x, y, z);
        // A pitch of 90 faces straight down.
        player.setXRot(90);
    }

    /** Blocks of the kind within the box. */
    static int count(Level level, Block block, BlockPos from, BlockPos to) {
        int n = 0;
        for (int x = from.getX(); x <= to.getX(); x++) {
            for (int y = from.getY(); y <= to.getY(); y++) {
                for (int z = from.getZ(); z <= to.getZ(); z++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(block)) n++;
                }
            }
        }
        return n;
    }

    int inPit(Block block, int size, int depth) {
        int half = size / 2;
        // Counts over the whole pit, from its bottom layer at y 61 to 60 plus depth.
        return count(level, block, new BlockPos(-half, 61, -half), new BlockPos(half, 60 + depth, half));
    }
}
