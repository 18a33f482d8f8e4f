// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    private final DamageType damageType;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, DamageType damageType) {
        super(type, level);
        this.damageType = damageType;
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity shooter, DamageType damageType) {
        super(type, level, shooter);
        this.damageType = damageType;
    }

    /** Base damage 2 scaled by the speed, rounded up: 4 at speed 1.6. */
    protected float getHitDamage() { return (float) Math.ceil(getDeltaMovement().length() * 2.0); }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        // No critical bonus here; Minecraft adds random extra damage to critical arrows.
        hit.getEntity().hurt(new DamageSource(damageType, this, getOwner()), getHitDamage());
    }
}
