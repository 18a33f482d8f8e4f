// Stand-in for Minecraft's PathNavigation: straight lines over the flat world.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;
    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity entity, double speedModifier) {
        stop();
        targetEntity = entity;
        this.speedModifier = speedModifier;
        // Always reports success; Minecraft's moveTo returns false when no path can be found.
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        stop();
        targetPos = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean isDone() { return targetEntity == null && targetPos == null; }

    public void tick() {
        if (isDone()) return;
        Vec3 goal = targetEntity != null ? targetEntity.position() : targetPos;
        Vec3 way = goal.subtract(mob.position());
        // A path to an entity ends next to it, a path to a point on it.
        double left = way.length() - (targetEntity != null ? 1.0 : 0.0);
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        if (left <= step) stop();
        Vec3 next = mob.position().add(way.normalize().scale(Math.max(0.0, Math.min(step, left))));
        // Sets the position directly; Minecraft steers through the mob's move control instead.
        mob.setPos(next.x, next.y, next.z);
    }
}
