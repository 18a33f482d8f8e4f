// Stand-in for Minecraft's EntityType, with the vanilla types the mod names.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * PLAYER has no factory, so create throws here; in Minecraft, Player's type is built with
     * createNothing and create returns null.
     */
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<ThrownTrident> TRIDENT = vanilla("trident", Builder.<ThrownTrident>of(ThrownTrident::new, MobCategory.MISC).sized(0.5F, 0.5F));

    static {
        DefaultAttributes.put(PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).build());
        mob("zombie", Zombie::new, 1.95F);
        mob("husk", Husk::new, 1.95F);
        mob("drowned", Drowned::new, 1.95F);
        mob("zombie_villager", ZombieVillager::new, 1.95F);
        mob("zombified_piglin", ZombifiedPiglin::new, 1.95F);
        mob("skeleton", Skeleton::new, 1.99F);
        mob("stray", Stray::new, 1.99F);
        mob("wither_skeleton", WitherSkeleton::new, 2.4F);
        mob("bogged", Bogged::new, 1.99F);
        mob("creeper", Creeper::new, 1.7F);
        mob("spider", Spider::new, 0.9F);
        mob("cave_spider", CaveSpider::new, 0.5F);
        mob("pillager", Pillager::new, 1.95F);
        mob("vindicator", Vindicator::new, 1.95F);
        mob("evoker", Evoker::new, 1.95F);
        mob("illusioner", Illusioner::new, 1.95F);
        mob("ravager", Ravager::new, 2.2F);
        mob("witch", Witch::new, 1.95F);
        mob("enderman", EnderMan::new, 2.9F);
        mob("warden", Warden::new, 2.9F);
        mob("blaze", Blaze::new, 1.8F);
        mob("vex", Vex::new, 0.8F);
        mob("zoglin", Zoglin::new, 1.4F);
        mob("hoglin", Hoglin::new, 1.4F);
        mob("piglin_brute", PiglinBrute::new, 1.95F);
        mob("breeze", Breeze::new, 1.77F);
        mob("guardian", Guardian::new, 0.85F);
        mob("elder_guardian", ElderGuardian::new, 1.99F);
    }

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /**
     * Every mob gets width 0.6 and attack damage 3.0 here, unlike Minecraft, where size and
     * attributes differ by type (a spider is 1.4 wide).
     */
    private static <T extends Mob> void mob(String name, EntityFactory<T> factory, float height) {
        DefaultAttributes.put(vanilla(name, Builder.of(factory, MobCategory.MONSTER).sized(0.6F, height)),
                Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE, 3.0).build());
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.namespace() + "." + id.path();
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored; Minecraft's builder stores it in the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * These four settings and noSummon are ignored and just return the builder.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }
        public Builder<T> setTrackingRange(int range) { return this; }
        public Builder<T> noSummon() { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
