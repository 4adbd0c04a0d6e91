// Stand-in for the game's block behaviour base and block properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    /**
     * This returns PASS in the stub, whereas the game's default result is TRY_WITH_EMPTY_HAND,
     * which lets the empty-hand interaction run next.
     */
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   Orientation orientation, boolean movedByPiston) {
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        ResourceKey<Block> id;
        float destroyTime;
        float explosionResistance;
        boolean air;
        boolean liquid;
        boolean replaceable;
        boolean canOcclude = true;
        boolean hasCollision = true;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        /**
         * Both predicates are true for every state in this stub, so glass, torches and even air
         * count as conductors and suffocating; the game's defaults depend on whether the state's
         * collision shape is a full block.
         */
        StatePredicate isRedstoneConductor = (s, l, p) -> true;
        StatePredicate isSuffocating = (s, l, p) -> true;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.destroyTime = from.destroyTime;
            p.explosionResistance = from.explosionResistance;
            p.air = from.air;
            p.liquid = from.liquid;
            p.replaceable = from.replaceable;
            p.canOcclude = from.canOcclude;
            p.hasCollision = from.hasCollision;
            p.lightEmission = from.lightEmission;
            p.isRedstoneConductor = from.isRedstoneConductor;
            p.isSuffocating = from.isSuffocating;
            return p;
        }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float both) { return strength(both, both); }

        public Properties instabreak() { return strength(0); }

        public Properties noOcclusion() { canOcclude = false; return this; }

        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }

        /**
         * In the stub, air() also sets replaceable and removes collision, and liquid() also sets
         * replaceable; in the game each of these only sets its own flag, and the vanilla blocks
         * add the other flags separately.
         */
        public Properties air() { air = true; replaceable = true; return noCollission(); }

        public Properties liquid() { liquid = true; return replaceable(); }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }

        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
    }
}
