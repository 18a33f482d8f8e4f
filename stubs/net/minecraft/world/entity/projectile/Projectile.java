// Stand-in for Minecraft's Projectile: flies, slowing and falling, and hits the first living entity on its way.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private static final int MAX_LIFE = 1200;
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    protected Projectile(EntityType<? extends Projectile> type, Level level, LivingEntity shooter) {
        this(type, level);
        owner = shooter;
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }

    @Nullable
    public Entity getOwner() { return owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(direction.scale(velocity));
    }

    @Override
    public void tick() {
        // Moving, slowing, falling, the hit check and the removal after 1200 ticks all happen in
        // this base class here, whereas Minecraft's Projectile tick does none of these and each
        // subclass runs its own flight.
        super.tick();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(level(), this, from, to,
                getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0),
                e -> e instanceof LivingEntity && e.isAlive() && e != owner);
        if (hit != null) {
            onHitEntity(hit);
            discard();
        } else if (tickCount > MAX_LIFE) {
            discard();
        } else {
            setPos(to.x, to.y, to.z);
            setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -0.05, 0));
        }
    }

    protected abstract void onHitEntity(EntityHitResult hit);
}
