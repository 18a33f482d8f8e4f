/*
 * Targeting goal that makes a clone attack whoever most recently hit its owner. canUse caches the
 * owner's last attacker, and start passes it to setTarget. start also records the owner's hurt
 * timestamp, so the same hit cannot trigger the goal again.
 */
package net.beltelix.clonemod.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Makes the clone target whatever last hurt its owner.
 */
public class CloneOwnerHurtByTargetGoal extends TargetGoal {

    private final CloneEntity clone;
    private LivingEntity ownerLastHurtBy;
    /**
     * Holds the timestamp of the last owner hit this goal acted on. It starts at 0 and is updated
     * only in start.
     */
    private int timestamp;

    public CloneOwnerHurtByTargetGoal(CloneEntity clone) {
        // The false argument lets the target leave sight without ending the goal.
        super(clone, false);
        this.clone = clone;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.clone.getOwner();
        if (owner == null) return false;

        // The attacker is cached in a field because start sets the target from this field rather
        // than asking the owner again.
        this.ownerLastHurtBy = owner.getLastHurtByMob();
        int lastHurtByTimestamp = owner.getLastHurtByMobTimestamp();

        // Only retarget on a new hit against the owner by an attackable entity
        return lastHurtByTimestamp != this.timestamp
                && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        LivingEntity owner = this.clone.getOwner();
        if (owner != null) {
            this.timestamp = owner.getLastHurtByMobTimestamp();
        }
        super.start();
    }
}
