// Stand-in for Minecraft's ServerLevel: ticks the world's entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private static final double RAID_RADIUS = 96.0;
    private final List<Raid> raids = new ArrayList<>();
    public ServerLevel() { super(false); }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) { if (!entity.isRemoved()) entity.tick(); }
        entities.removeIf(Entity::isRemoved);
    }

    /** Forgets every entity, as when the world closes, and hands them back to be saved. */
    public List<Entity> unloadAll() {
        List<Entity> all = List.copyOf(entities);
        entities.clear();
        return all;
    }

    @Nullable
    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getUUID().equals(id)).findFirst().orElse(null);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        System.out.printf("[particles] %s x%d at (%.1f, %.1f, %.1f)%n", type.id(), count, x, y, z);
        // Returns the particle count here; Minecraft's returns how many players were sent the
        // particles.
        return count;
    }

    public void startRaid(BlockPos center) {
        raids.add(new Raid(center));
        System.out.println("[world] raid started at " + center);
    }

    @Nullable
    public Raid getRaidAt(BlockPos pos) {
        return raids.stream().filter(r -> r.center().distSqr(pos) < RAID_RADIUS * RAID_RADIUS).findFirst().orElse(null);
    }
}
