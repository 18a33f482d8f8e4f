// Stand-in for Minecraft's Level: the entities of a flat, empty world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Difficulty is fixed at normal here, while Minecraft reads it from the world's settings.
     */
    private final Difficulty difficulty = Difficulty.NORMAL;
    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public boolean isClientSide() { return isClientSide; }
    public Random getRandom() { return random; }
    public Difficulty getDifficulty() { return difficulty; }
    public List<Player> players() { return getEntitiesOfClass(Player.class, null, p -> true); }

    /** Entities not removed whose box meets the given one (every entity for a null box). */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // A null box matches every entity here, whereas Minecraft's lookup needs a box.
            if (type.isInstance(entity) && !entity.isRemoved() && (box == null || entity.getBoundingBox().intersects(box))
                    && filter.test(type.cast(entity))) { found.add(type.cast(entity)); }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        System.out.println("[world] + " + entity + " at " + entity.position());
        return true;
    }
}
