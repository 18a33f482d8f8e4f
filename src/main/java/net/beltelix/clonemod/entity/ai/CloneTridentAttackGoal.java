/*
 * Drives a clone's trident throws. When the clone is not already winding up, a living, visible
 * target in range starts a main-hand use of WIND_UP_TICKS ticks. After the wind-up the trident is
 * thrown at full power with an arm swing. attackTime holds the attackInterval cooldown between
 * throws, and onStop clears it and cancels any wind-up.
 */
package net.beltelix.clonemod.entity.ai;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.TridentItem;
import net.beltelix.clonemod.entity.CloneEntity;

public class CloneTridentAttackGoal extends CloneStrafingRangedGoal {
    private static final int WIND_UP_TICKS = 10;
    private final int attackInterval;
    private int attackTime = -1;

    public CloneTridentAttackGoal(CloneEntity mob, double speedModifier,
                                  int attackInterval, float attackRadius) {
        super(mob, speedModifier, attackRadius);
        this.attackInterval = attackInterval;
    }

    @Override
    protected boolean isHoldingWeapon() {
        return mob.getMainHandItem().getItem() instanceof TridentItem;
    }

    @Override
    protected void tickWeapon(LivingEntity target, double distanceSqr, boolean canSee) {
        boolean inRangeNow = !(distanceSqr > this.attackRadiusSqr);

        if (mob.isUsingItem()) {
            // The wind-up is cancelled only after sight has been lost for a while, meaning seeTime
            // has fallen below -60.
            if (!canSee && this.seeTime < -60) {
                mob.stopUsingItem();
            } else if (canSee) {
                int useTime = mob.getTicksUsingItem();
                if (useTime >= WIND_UP_TICKS) {
                    mob.stopUsingItem();

                    if (target.isAlive()) {
                        mob.performRangedAttack(target, 1.0F);
                        mob.swing(InteractionHand.MAIN_HAND);
                    }

                    // The cooldown is set even when the target died during the wind-up, so no new
                    // wind-up starts for attackInterval ticks.
                    attackTime = this.attackInterval;
                }
            }
        } else if (--attackTime <= 0 && inRangeNow && canSee && target.isAlive()) {
            mob.startUsingItem(InteractionHand.MAIN_HAND);
        }
    }

    @Override
    protected void onStop() {
        attackTime = -1;
        if (mob.isUsingItem()) {
            mob.stopUsingItem();
        }
    }
}
