// Stand-in for Minecraft's OwnableEntity.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface OwnableEntity {
    @Nullable
    UUID getOwnerUUID();

    @Nullable
    LivingEntity getOwner();
}
