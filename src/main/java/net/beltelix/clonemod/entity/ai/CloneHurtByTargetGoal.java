package net.beltelix.clonemod.entity.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.beltelix.clonemod.entity.CloneEntity;

/**
 * Replacement for the vanilla {@code HurtByTargetGoal} on
 * {@link CloneEntity}. Behaves like the vanilla goal — when the mob is
 * hurt, target the attacker — with two tweaks:
 *
 * <ul>
 *   <li>Never accept an attacker that the clone {@link CloneEntity#isAlliedTo}.</li>
 *   <li>Only alert other {@link CloneEntity} mobs that are allied to this clone.</li>
 * </ul>
 */
public class CloneHurtByTargetGoal extends HurtByTargetGoal {

    private final CloneEntity clone;

    public CloneHurtByTargetGoal(CloneEntity clone) {
        // Damage from other CloneEntity mobs is ignored by the vanilla goal. setAlertOthers turns
        // on alerts, which alertOther below narrows to allies.
        super(clone, CloneEntity.class);
        this.clone = clone;
        setAlertOthers();
    }

    @Override
    public boolean canUse() {
        if (!super.canUse()) {
            return false;
        }
        LivingEntity attacker = this.clone.getLastHurtByMob();
        // The vanilla checks passed, but an allied attacker is still rejected.
        return attacker != null && !this.clone.isAlliedTo(attacker);
    }

    @Override
    protected void alertOther(Mob other, LivingEntity target) {
        if (other instanceof CloneEntity sibling && this.clone.isAlliedTo(sibling)) {
            super.alertOther(other, target);
        }
    }
}
