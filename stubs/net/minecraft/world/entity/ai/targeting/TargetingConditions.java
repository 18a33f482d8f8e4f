// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = new TargetingConditions(-1.0, null);
    private final double range;
    private final Predicate<LivingEntity> selector;

    public TargetingConditions(double range, @Nullable Predicate<LivingEntity> selector) {
        this.range = range;
        this.selector = selector;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.canBeSeenAsEnemy()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (attacker == null) return true;
        if (!attacker.canAttack(target) || attacker.isAlliedTo(target)) return false;
        // Range is unscaled here; Minecraft scales it by target visibility and checks line of
        // sight.
        return range < 0 || attacker.distanceToSqr(target) <= range * range;
    }
}
