/*
 * Drives a clone's melee fight. canUse needs a living target and no ranged weapon in the main
 * hand, and canContinueToUse also needs line of sight unless followingTargetEvenIfNotSeen is set.
 * While the goal runs, the clone is marked as in combat, re-paths to the target at random
 * intervals, and strikes whenever the cooldown is at zero and the target is in melee range. stop
 * clears the combat flag and the navigation.
 */
package net.beltelix.clonemod.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TridentItem;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Walks to the clone's target and hits it once per ATTACK_INTERVAL while it is in reach. Stands aside while the clone
 * holds a bow, crossbow or trident, since the ranged goals share its priority and neither would preempt the other.
 */
public class CloneMeleeAttackGoal extends Goal {
    private static final int ATTACK_INTERVAL = 20;
    private final CloneEntity mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public CloneMeleeAttackGoal(CloneEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean isHoldingRangedWeapon() {
        Item item = mob.getMainHandItem().getItem();
        return item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && !isHoldingRangedWeapon();
    }

    @Override
    public boolean canContinueToUse() {
        // Rechecking canUse here ends the goal if the clone switches to a bow, crossbow or trident
        // mid-fight, so a ranged goal can take over.
        return canUse() && (followingTargetEvenIfNotSeen || mob.getSensing().hasLineOfSight(mob.getTarget()));
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(mob.getTarget(), speedModifier);
        mob.setInCombat(true);
        ticksUntilNextPathRecalculation = 0;
        // Both counters start at zero, so the first tick paths and, if the target is already in
        // reach, hits at once.
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.setInCombat(false);
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;

        mob.lookAt(target, 30.0F, 30.0F);
        if (--ticksUntilNextPathRecalculation <= 0) {
            // Re-paths every 4 to 10 ticks, so a moving target is followed.
            ticksUntilNextPathRecalculation = 4 + mob.getRandom().nextInt(7);
            mob.getNavigation().moveTo(target, speedModifier);
        }

        // Clamped at zero so the cooldown does not run negative while the target is out of reach;
        // a hit on tick 0 allows the next one on tick 20 at the earliest.
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack == 0 && mob.isWithinMeleeAttackRange(target)) {
            ticksUntilNextAttack = ATTACK_INTERVAL;
            mob.swing(InteractionHand.MAIN_HAND);
            mob.doHurtTarget(target);
        }
    }
}
