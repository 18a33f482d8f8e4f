/*
 * Runs a clone's crossbow as a four-state cycle held in state. It loads once a target has been in
 * range and in sight long enough, holds the loaded bolt for a random delay, fires when the target
 * is visible, and then starts over. attackDelay is used only during the CHARGED wait. onStop
 * returns the cycle to UNCHARGED and cancels any charge in progress.
 */
package net.beltelix.clonemod.entity.ai;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.beltelix.clonemod.entity.CloneEntity;

public class CloneCrossbowAttackGoal extends CloneStrafingRangedGoal {
    private enum CrossbowState {
        UNCHARGED,
        CHARGING,
        CHARGED,
        READY_TO_ATTACK,
    }

    private CrossbowState state = CrossbowState.UNCHARGED;
    private int attackDelay;

    public CloneCrossbowAttackGoal(CloneEntity mob, double speedModifier, float attackRadius) {
        super(mob, speedModifier, attackRadius);
    }

    @Override
    protected boolean isHoldingWeapon() {
        return mob.getMainHandItem().getItem() instanceof CrossbowItem;
    }

    @Override
    protected void tickWeapon(LivingEntity target, double distanceSqr, boolean canSee) {
        // Only start charging once the target has been in sight for a few ticks.
        boolean inRangeNow = !(distanceSqr > this.attackRadiusSqr) && this.seeTime >= 5;

        if (this.state == CrossbowState.UNCHARGED) {
            if (inRangeNow) {
                mob.startUsingItem(ProjectileUtil.getWeaponHoldingHand(mob,
                        item -> item instanceof CrossbowItem));
                this.state = CrossbowState.CHARGING;
                // The charging flag is raised together with the state change, and lowered on
                // release or in onStop.
                mob.setChargingCrossbow(true);
            }
        } else if (this.state == CrossbowState.CHARGING) {
            // If the use was interrupted, the state falls back to UNCHARGED, but the charge-time
            // check below still runs on this tick.
            if (!mob.isUsingItem()) {
                this.state = CrossbowState.UNCHARGED;
            }
            int useTime = mob.getTicksUsingItem();
            ItemStack crossbow = mob.getUseItem();
            // The charge time comes from the held item and the mob rather than a fixed constant.
            // Releasing the use at that point ends the charge.
            if (useTime >= CrossbowItem.getChargeDuration(crossbow, mob)) {
                mob.releaseUsingItem();
                this.state = CrossbowState.CHARGED;
                // This gives a delay of 20 to 39 ticks. For example, if nextInt returns 7, the
                // loaded crossbow is held for 27 ticks before it may fire.
                this.attackDelay = 20 + mob.getRandom().nextInt(20);
                mob.setChargingCrossbow(false);
            }
        } else if (this.state == CrossbowState.CHARGED) {
            --this.attackDelay;
            // attackDelay starts at 20 or more and drops by one per CHARGED tick, so it reaches
            // exactly 0.
            if (this.attackDelay == 0) {
                this.state = CrossbowState.READY_TO_ATTACK;
            }
        } else if (this.state == CrossbowState.READY_TO_ATTACK && canSee) {
            if (target.isAlive()) {
                mob.performRangedAttack(target, 1.0F);
            }
            // The state resets even when the target has died, so the next shot needs a full
            // reload.
            this.state = CrossbowState.UNCHARGED;
        }
    }

    @Override
    protected void onStop() {
        this.state = CrossbowState.UNCHARGED;
        if (mob.isUsingItem()) {
            mob.stopUsingItem();
            mob.setChargingCrossbow(false);
            mob.getUseItem().set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        }
    }
}
