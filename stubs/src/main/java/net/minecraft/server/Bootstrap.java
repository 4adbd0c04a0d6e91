// Stand-in for the game's bootstrap: fills the built-in registries with the vanilla entries, in order.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Blocks.AIR.getClass();
        Items.AIR.getClass();
        BlockEntityType.CHEST.getClass();
    }
}
