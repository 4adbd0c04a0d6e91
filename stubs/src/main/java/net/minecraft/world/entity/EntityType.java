// Stand-in for the game's entity type: a factory with an id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(EntityFactory<T> factory, ResourceKey<EntityType<?>> key) {
        this.factory = factory;
        this.key = key;
    }

    public T create(Level level) { return factory.create(this, level); }

    public ResourceKey<EntityType<?>> key() { return key; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) { return this; }

        public Builder<T> fireImmune() { return this; }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, key); }
    }
}
