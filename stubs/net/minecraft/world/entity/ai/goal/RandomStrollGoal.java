// Stand-in for Minecraft's RandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean canUse() { return mob.getRandom().nextInt(120) == 0; }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }

    @Override
    public void start() {
        // Takes any point within 10 blocks at the same height; Minecraft searches for a walkable
        // spot.
        mob.getNavigation().moveTo(mob.getX() + mob.getRandom().nextInt(21) - 10, mob.getY(),
                mob.getZ() + mob.getRandom().nextInt(21) - 10, speedModifier);
    }

    @Override public void stop() { mob.getNavigation().stop(); }
}
