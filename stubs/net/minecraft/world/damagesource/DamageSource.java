// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causingEntity;

    /**
     * The direct entity is dropped, so Minecraft's getDirectEntity has nothing to return.
     */
    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageType type() { return type; }

    @Nullable
    public Entity getEntity() { return causingEntity; }
}
