package net.beltelix.clonemod.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Base of the clone's ranged goals. Runs while the clone has a living target and holds the weapon; closes in on a
 * target that is out of range or out of sight, holds its ground otherwise, and leaves the firing to tickWeapon.
 */
public abstract class CloneStrafingRangedGoal extends Goal {
    protected final CloneEntity mob;
    private final double speedModifier;
    protected final float attackRadiusSqr;
    /**
     * Ticks the target has been in sight; counts below zero while it is not.
     */
    protected int seeTime;

    protected CloneStrafingRangedGoal(CloneEntity mob, double speedModifier, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    protected abstract boolean isHoldingWeapon();

    protected abstract void tickWeapon(LivingEntity target, double distanceSqr, boolean canSee);

    protected abstract void onStop();

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && isHoldingWeapon();
    }

    @Override
    public void start() {
        mob.setInCombat(true);
    }

    @Override
    public void stop() {
        mob.setInCombat(false);
        mob.getNavigation().stop();
        seeTime = 0;
        onStop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;

        double distanceSqr = mob.distanceToSqr(target);
        boolean canSee = mob.getSensing().hasLineOfSight(target);
        mob.lookAt(target, 30.0F, 30.0F);

        if (distanceSqr > attackRadiusSqr || !canSee) {
            mob.getNavigation().moveTo(target, speedModifier);
        } else {
            mob.getNavigation().stop();
        }

        // A change between seen and unseen restarts the count.
        if (canSee != seeTime > 0) {
            seeTime = 0;
        }
        seeTime += canSee ? 1 : -1;

        tickWeapon(target, distanceSqr, canSee);
    }
}
