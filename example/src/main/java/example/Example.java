package example;

import com.privatra.hole_filler_mod.core.ModItems;
import com.privatra.hole_filler_mod.neoforge.HoleFillerModNeoForge;
import com.privatra.hole_filler_mod.neoforge.client.HoleFillerModNeoForgeClient;

import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

/**
 * Does the host's part: starts the stand-in client and in-process server, loads the mod as the
 * loader would, joins a player and plays one scene: a basic filler thrown into a pit in stone,
 * ticked until the fill has cured.
 */
public class Example {

    /**
     * The loader's usual order is followed: mod constructor, then client subscriber registration,
     * then client events, then joining a player.
     */
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        IntegratedServer server = new IntegratedServer(minecraft, Path.of("run", "world"));

        // The loader constructs the mod, then registers the client subscriber on the mod bus and
        // posts the client events.
        new HoleFillerModNeoForge();
        IEventBus modBus = BusBuilder.builder().build();
        // Registering the class, not an instance, subscribes its static handlers, and each post
        // below reaches them in the order shown.
        modBus.register(HoleFillerModNeoForgeClient.class);
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterRangeSelectItemModelPropertyEvent());
        // Counts only ids in the mod's own namespace, the same one H.ResLoc builds.
        long modItems = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("hole_filler_mod")).count();
        System.out.println("Mod loaded: " + modItems + " items registered.");

        ServerPlayer player = server.joinPlayer("Steve");
        System.out.println(player.getName().getString() + " joined the world.");

        // A 9x9 stone floor, three blocks deep, with a 3x3x3 pit in its middle.
        ServerLevel level = server.overworld();
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                for (int y = 60; y <= 63; y++) {
                    // Inside |x| <= 1 and |z| <= 1 the layers y=61 to 63 become air, 3 x 3 x 3 =
                    // 27 blocks. The layer at y=60 stays stone under the pit.
                    boolean pit = Math.abs(x) <= 1 && Math.abs(z) <= 1 && y >= 61;
                    level.setBlockAndUpdate(new BlockPos(x, y, z), (pit ? Blocks.AIR : Blocks.STONE).defaultBlockState());
                }
            }
        }
        System.out.println("Scene: a 3x3x3 pit (27 blocks) in a stone floor, its bottom at y=61.");

        // The player stands above the pit, looks straight down and throws a basic filler.
        player.setPos(0.5, 66, 0.5);
        player.setXRot(90);
        player.getInventory().setItem(0, new ItemStack(ModItems.filler.get()));
        // getItemInHand reads the selected hotbar slot, which is slot 0 in a new inventory, so the
        // filler set above is what gets thrown.
        System.out.println(player.getName().getString() + " throws a " + player.getItemInHand(InteractionHand.MAIN_HAND).getHoverName().getString() + " into the pit.");
        player.gameMode.useItem(InteractionHand.MAIN_HAND);

        Component shown = null;
        // At 20 ticks per second, 600 ticks give the fill at most 30 seconds to cure.
        for (int tick = 1; tick <= 600; tick++) {
            server.tick();
            minecraft.gameRenderer.renderLevel(0);
            Component message = minecraft.gui.overlayMessage();
            // A message is printed only when its text changes, so one held over many ticks shows
            // once.
            if (message != null && !Objects.equals(message, shown)) {
                System.out.println("  tick " + tick + ", action bar: " + message.getString());
                shown = message;
            }
            // 27 dirt means every pit position has cured, since Count looks at exactly the 27 pit
            // blocks.
            if (tick > 20 && Count(level, Blocks.DIRT) == 27) {
                System.out.println("  tick " + tick + ": every block has cured.");
                break;
            }
        }
        // Counting on the client level as well shows whether the server's changes reached the
        // client.
        System.out.println("Pit now holds " + Count(level, Blocks.DIRT) + " dirt and "
                + Count(level, Blocks.AIR) + " air; the client sees " + Count(minecraft.level, Blocks.DIRT) + " dirt.");
        server.saveAll();
    }

    /** Blocks of the given kind in the pit. */
    static int Count(net.minecraft.world.level.Level level, Block block) {
        int count = 0;
        // These are the pit's bounds from main: x and z from -1 to 1, y from 61 to 63.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 61; y <= 63; y++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(block)) count++;
                }
            }
        }
        return count;
    }
}
