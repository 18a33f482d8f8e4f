// Stand-in for Minecraft's GoalSelector: runs goals by priority, one goal per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    /**
     * The same goal added twice is kept twice here; Minecraft keeps one wrapper per goal.
     */
    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    /**
     * No flags can be disabled here, unlike Minecraft, which stops and skips goals using a
     * disabled flag.
     */
    public void tick() {
        for (WrappedGoal wrapped : goals) { if (wrapped.running && !wrapped.goal.canContinueToUse()) stop(wrapped); }
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.running && canReplaceAll(wrapped) && wrapped.goal.canUse()) {
                for (Goal.Flag flag : wrapped.goal.getFlags()) {
                    WrappedGoal holder = lockedFlags.get(flag);
                    if (holder != null) stop(holder);
                    lockedFlags.put(flag, wrapped);
                }
                wrapped.running = true;
                wrapped.goal.start();
            }
        }
        for (WrappedGoal wrapped : goals) { if (wrapped.running) wrapped.goal.tick(); }
    }

    /** A running goal gives up a flag only to a goal with a strictly lower priority number. */
    private boolean canReplaceAll(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !(holder.goal.isInterruptable() && candidate.priority < holder.priority)) return false;
        }
        return true;
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.goal.stop();
        lockedFlags.values().removeIf(holder -> holder == wrapped);
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
