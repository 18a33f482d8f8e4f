/*
 * Keeps a clone near its owner through the vanilla goal cycle. canUse tests the owner against the
 * far threshold and caches it, canContinueToUse retests that cached owner against the near
 * threshold, and tick steers toward it until that check fails. stop clears the cached owner and
 * halts navigation, so each run begins again from canUse.
 */
package net.beltelix.clonemod.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Walks the clone back to its owner once it is farther than startDistance, until it is within stopDistance. Only
 * runs while the clone has no target, so fighting comes first.
 */
public class CloneFollowOwnerGoal extends Goal {
    private final CloneEntity clone;
    private final double speedModifier;
    /**
     * The two thresholds give hysteresis: with start 10 and stop 2, the clone sets off once it is
     * past 10 blocks and keeps walking until it is within 2, instead of starting and stopping at a
     * single edge.
     */
    private final float startDistance;
    private final float stopDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;

    public CloneFollowOwnerGoal(CloneEntity clone, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.clone = clone;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean canFollow(LivingEntity owner, float distance) {
        return owner != null && owner.isAlive() && !owner.isSpectator() && clone.getTarget() == null
                && clone.distanceToSqr(owner) > distance * distance;
    }

    @Override
    public boolean canUse() {
        LivingEntity candidate = clone.getOwner();
        if (!canFollow(candidate, startDistance)) return false;
        owner = candidate;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return canFollow(owner, stopDistance);
    }

    @Override
    public void start() {
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        owner = null;
        clone.getNavigation().stop();
    }

    @Override
    public void tick() {
        clone.lookAt(owner, 10.0F, 40.0F);
        // Counts down from the 0 set in start, so the first tick paths at once and later ticks
        // re-path every 10.
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = 10;
            clone.getNavigation().moveTo(owner, speedModifier);
        }
    }
}
