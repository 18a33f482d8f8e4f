// Stand-in for Minecraft's RandomLookAroundGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean canContinueToUse() { return lookTime >= 0; }

    @Override
    public void start() {
        double angle = Math.PI * 2 * mob.getRandom().nextDouble();
        lookTime = 20 + mob.getRandom().nextInt(20);
        mob.lookAt(mob.getEyePosition().add(Math.cos(angle), 0.0, Math.sin(angle)));
    }

    /**
     * Only counts down here; Minecraft's tick also sets the look direction again every tick.
     */
    @Override public void tick() { lookTime--; }
}
