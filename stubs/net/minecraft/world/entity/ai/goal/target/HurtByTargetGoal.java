// Stand-in for Minecraft's HurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null) return false;
        for (Class<?> ignored : toIgnoreDamage) { if (ignored.isAssignableFrom(attacker.getClass())) return false; }
        // Requires sight of the attacker here; Minecraft's check for this goal ignores line of
        // sight.
        return canAttack(attacker, TargetingConditions.DEFAULT);
    }

    /**
     * The classes passed are ignored here; Minecraft leaves mobs of those classes unalerted.
     */
    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        alertSameType = true;
        return this;
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        targetMob = mob.getTarget();
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) {
            double distance = getFollowDistance();
            for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(distance, 10.0, distance))) {
                if (other != mob && other.getTarget() == null && !other.isAlliedTo(targetMob)) alertOther(other, targetMob);
            }
        }
        super.start();
    }

    protected void alertOther(Mob other, LivingEntity target) { other.setTarget(target); }
}
