/*
 * Targeting goal that makes a clone attack whatever its owner most recently hit. canUse caches the
 * owner's last victim, and start sets it as the clone's target. start also stores the owner's
 * hurt-mob timestamp, so the goal fires once per new hit and not again for the same one.
 */
package net.beltelix.clonemod.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Makes the clone target whatever its owner last hurt.
 */
public class CloneOwnerHurtTargetGoal extends TargetGoal {

    private final CloneEntity clone;
    private LivingEntity ownerLastHurt;
    /**
     * Holds the timestamp of the owner's attack last acted on. It starts at 0 and changes only in
     * start.
     */
    private int timestamp;

    public CloneOwnerHurtTargetGoal(CloneEntity clone) {
        // The false argument means the target need not stay visible for the goal to continue.
        super(clone, false);
        this.clone = clone;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.clone.getOwner();
        if (owner == null) return false;

        // The victim is stored here because start reads this field when it sets the target.
        this.ownerLastHurt = owner.getLastHurtMob();
        int lastHurtTimestamp = owner.getLastHurtMobTimestamp();

        // Only retarget on a new hit by the owner against an attackable entity
        return lastHurtTimestamp != this.timestamp
                && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurt);
        LivingEntity owner = this.clone.getOwner();
        if (owner != null) {
            this.timestamp = owner.getLastHurtMobTimestamp();
        }
        super.start();
    }
}
