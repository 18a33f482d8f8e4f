// Stand-in for Minecraft's FloatGoal: the flat world has no water to float in.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { setFlags(EnumSet.of(Flag.JUMP)); }
    @Override public boolean canUse() { return false; }
}
