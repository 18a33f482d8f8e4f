/*
 * Tests the lock key: one press aims every clone at the entity in the owner's view, a second press
 * releases them, and refused targets or an empty view lock nothing. Setup leaves clones beside the
 * owner, then teleports the owner to 0 0 10 so they look along the z axis.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.beltelix.clonemod.entity.CloneEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LockTargetTest extends Session {

    @BeforeEach
    void start() throws Exception {
        boot(false);
        run("key Z", "key Q", "key Q", "tick 1", "tp 0 0 10");
    }

    private Entity spawnInView(String line) throws InterruptedException {
        run(line, "look 0 1 16");
        // After the owner is turned toward 0 1 16, the last entity listed is taken as the one just
        // spawned.
        return level().getEntitiesOfClass(Entity.class, null).get(level().getEntitiesOfClass(Entity.class, null).size() - 1);
    }

    @Test
    void lockKeyLocksEveryCloneAndAgainUnlocks() throws Exception {
        Entity zombie = spawnInView("spawn zombie 0 0 16");
        String shown = run("key F", "tick 1");
        assertTrue(shown.contains("[action bar] Clones locked on Zombie."), shown);
        for (CloneEntity clone : clones()) {
            assertEquals(zombie, clone.getLockedTarget());
            // Locking sets both the locked target and the ordinary target of each clone.
            assertEquals(zombie, clone.getTarget());
        }
        assertTrue(run("key F", "tick 1").contains("[action bar] Clones released their target."));
        for (CloneEntity clone : clones()) assertNull(clone.getLockedTarget());
    }

    @Test
    void refusedTargetsAndNothingInView() throws Exception {
        CloneEntity other = clones().get(0);
        run("look " + other.getX() + " 1 " + other.getZ());
        // The owner's own clone, an invulnerable zombie and a creative player standing in view are
        // each refused.
        assertTrue(run("key F", "tick 1").contains("That target cannot be locked."));

        spawnInView("spawn zombie 0 0 16").setInvulnerable(true);
        assertTrue(run("key F", "tick 1").contains("That target cannot be locked."));

        ServerPlayer creative = addPlayer("Creative");
        creative.setPos(0, 0, 13);
        creative.setGameMode(GameType.CREATIVE);
        assertTrue(run("key F", "tick 1").contains("That target cannot be locked."));

        // Looking at empty ground prints nothing and locks no clone.
        assertEquals("", run("look 10 1 10", "key F", "tick 1"));
        for (CloneEntity clone : clones()) assertNull(clone.getLockedTarget());
    }
}
