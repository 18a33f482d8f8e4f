/*
 * Tests clone combat end to end through the Session harness. Each test boots a client-side game,
 * drives it with text commands, and checks either the log that run returns or the entities left in
 * the level. The cases are a sword kill, a shot from each ranged weapon, following the owner,
 * retaliation on the owner's behalf, and immunity between allied clones.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.beltelix.clonemod.entity.CloneEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CloneCombatTest extends Session {

    @BeforeEach
    void start() throws Exception {
        boot(false);
    }

    private Zombie zombie() {
        return level().getEntitiesOfClass(Zombie.class, null).get(0);
    }

    @Test
    void meleeCloneKillsAZombie() throws Exception {
        run("give mainhand iron_sword", "spawn zombie 4 0 0");
        summonOne();
        String shown = run("tick 100");
        // (?s) lets .* cross line breaks, so the log must show a hurt entry by the clone before
        // the zombie's killed entry.
        assertTrue(shown.matches("(?s).*minecraft:zombie #\\d+ hurt by clonemod:clone.*- minecraft:zombie #\\d+ \\(killed\\).*"), shown);
        assertTrue(level().getEntitiesOfClass(Zombie.class, null).isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"bow, minecraft:arrow", "crossbow, minecraft:arrow", "trident, minecraft:trident"})
    void rangedCloneShootsItsTarget(String weapon, String projectile) throws Exception {
        run("give mainhand " + weapon, "spawn zombie 4 0 0");
        summonOne();
        String shown = run("tp 0 0 -3", "tick 150");
        assertTrue(shown.contains("+ " + projectile), shown);
        assertTrue(shown.matches("(?s).*minecraft:zombie #\\d+ hurt by clonemod:clone.*"), shown);
    }

    @Test
    void cloneFollowsItsOwner() throws Exception {
        summonOne();
        CloneEntity clone = clones().get(0);
        run("tp 20 0 0");
        for (int tick = 0; tick < 200 && clone.distanceToSqr(player()) > 25; tick++) run("tick 1");
        // Within 5 blocks (25 squared) but farther than 4 (16 squared): the clone stops short of
        // its owner instead of walking into them.
        assertTrue(clone.distanceToSqr(player()) <= 25);
        assertTrue(clone.distanceToSqr(player()) > 16);
    }

    @Test
    void cloneAttacksWhatHurtItsOwnerAndWhatItsOwnerHurt() throws Exception {
        summonOne();
        CloneEntity clone = clones().get(0);
        ServerPlayer enemy = addPlayer("Enemy");
        // First the enemy and the owner fight, then the owner hits the victim; each time, the
        // clone's target must switch within two ticks. Discarding the enemy keeps it out of the
        // second check.
        run("attack " + enemy.getId() + " 0", "tick 2");
        assertEquals(enemy, clone.getTarget());
        enemy.discard();

        ServerPlayer victim = addPlayer("Victim");
        run("attack 0 " + victim.getId(), "tick 2");
        assertEquals(victim, clone.getTarget());
    }

    @Test
    void alliedClonesDoNotHurtEachOther() throws Exception {
        run("key Z", "key Q", "key Q");
        LivingEntity first = clones().get(0), second = clones().get(1);
        assertEquals("", run("attack " + first.getId() + " " + second.getId()));
        // 13 is the clone's full health, the value LoadTest reads from its attributes, so the
        // attack left it unhurt and printed nothing.
        assertEquals(13.0f, second.getHealth());
    }
}
