// Stand-in for the game's entity type: an id (projectiles are made by the factories their throwers pass).
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final ResourceKey<EntityType<?>> key;

    private EntityType(ResourceKey<EntityType<?>> key) {
        this.key = key;
    }

    public ResourceKey<EntityType<?>> key() { return key; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        /**
         * The factory, category, size and fire immunity are all ignored here, unlike the game's
         * builder.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) { return this; }

        public Builder<T> fireImmune() { return this; }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(key); }
    }
}
