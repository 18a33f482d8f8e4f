/*
 * Declares the clone entity type in a deferred register under the mod's namespace. The CLONE
 * supplier resolves only once the register has been attached to the mod bus and registration has
 * run, so CLONE.get() must not be called before then.
 */
package net.beltelix.clonemod.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.beltelix.clonemod.entity.CloneEntity;

public class ModEntities {
    // Create a Deferred Register for entities
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "clonemod");

    /**
     * A 0.6 by 1.8 block creature; noSummon keeps it out of the summon command, so clones come
     * only from code such as the summon packet handler.
     */
    public static final Supplier<EntityType<CloneEntity>> CLONE =
            ENTITY_TYPES.register("clone", () -> EntityType.Builder.of(
                            CloneEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(32)
                    .updateInterval(3)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .noSummon()
                    .build("clone"));
}
