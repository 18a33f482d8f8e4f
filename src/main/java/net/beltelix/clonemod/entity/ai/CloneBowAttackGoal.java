/*
 * Drives a clone's bow attack. While a target is in range and visible, the clone draws for at
 * least DRAW_TICKS ticks, releases with power scaled by the draw time, then waits attackInterval
 * ticks before drawing again. attackTime carries that cooldown from one tickWeapon call to the
 * next, and onStop resets it.
 */
package net.beltelix.clonemod.entity.ai;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.beltelix.clonemod.entity.CloneEntity;

public class CloneBowAttackGoal extends CloneStrafingRangedGoal {
    private static final int DRAW_TICKS = 20;
    private final int attackInterval;
    /**
     * The value -1 means no cooldown is pending, so the first eligible tick starts a draw at once.
     */
    private int attackTime = -1;

    public CloneBowAttackGoal(CloneEntity mob, double speedModifier,
                              int attackInterval, float attackRadius) {
        super(mob, speedModifier, attackRadius);
        this.attackInterval = attackInterval;
    }

    @Override
    protected boolean isHoldingWeapon() {
        return mob.getMainHandItem().getItem() instanceof BowItem;
    }

    @Override
    protected void tickWeapon(LivingEntity target, double distanceSqr, boolean canSee) {
        boolean inRangeNow = !(distanceSqr > this.attackRadiusSqr);

        if (mob.isUsingItem()) {
            // A draw is abandoned only once sight has been lost for a while, meaning seeTime has
            // fallen below -60. Shorter gaps keep the bow drawn.
            if (!canSee && this.seeTime < -60) {
                mob.stopUsingItem();
            } else if (canSee) {
                int useTime = mob.getTicksUsingItem();
                if (useTime >= DRAW_TICKS) {
                    mob.stopUsingItem();
                    float power = BowItem.getPowerForTime(useTime);
                    mob.performRangedAttack(target, power);
                    attackTime = attackInterval;
                }
            }
        } else if (--attackTime <= 0 && inRangeNow && canSee) {
            InteractionHand hand = ProjectileUtil.getWeaponHoldingHand(mob,
                    item -> item instanceof BowItem);
            ItemStack bow = mob.getItemInHand(hand);
            if (!bow.isEmpty()) {
                mob.startUsingItem(InteractionHand.MAIN_HAND);
            }
        }
    }

    @Override
    protected void onStop() {
        // Resetting to -1 lets the next engagement fire without waiting out a leftover cooldown.
        attackTime = -1;
        if (mob.isUsingItem()) {
            mob.stopUsingItem();
        }
    }
}
