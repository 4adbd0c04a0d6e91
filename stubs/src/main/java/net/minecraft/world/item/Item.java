// Stand-in for the game's item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Properties properties;

    /**
     * Properties without an id are accepted here, while the game's constructor throws when no id
     * was set.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    /** The stand-in has no translations: "stone_bricks" gives "Stone Bricks". */
    public static String nameFromPath(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public Item asItem() { return this; }

    public MutableComponent getName() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        if (id == null && properties.id != null) id = properties.id.location();
        return Component.literal(id == null ? "Item" : nameFromPath(id.getPath()));
    }

    public int getDefaultMaxStackSize() { return properties.maxStackSize; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) { return false; }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "Item{" + (id == null ? "?" : id) + "}";
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        int maxStackSize = 64;
        ResourceKey<Item> id;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        /** Architectury adds this to the game's properties; the stand-in has no creative tab to list items in. */
        public Properties arch$tab(Supplier<?> tab) { return this; }
    }
}
