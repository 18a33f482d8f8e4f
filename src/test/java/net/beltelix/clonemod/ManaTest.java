/*
 * Tests server mana through commands and the client copy: passive regeneration and its cap, the
 * kill reward, keeping mana across death and relog, and the bounds and permissions of /mana and
 * /refill.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.beltelix.clonemod.client.ClientManaData;
import net.beltelix.clonemod.system.ManaManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ManaTest extends Session {

    @BeforeEach
    void start() throws Exception {
        boot(false);
        run("op 2");
    }

    private float mana() {
        return ManaManager.get(player());
    }

    @Test
    void manaRegeneratesUpTo60() throws Exception {
        // From 10, 200 ticks give 15, a rate of 1 per 40 ticks; the client copy shows the same
        // value as a 0.15 fraction.
        assertEquals("[chat] Mana set to 10.\n[chat] Mana: 15 / 100\n", run("/mana set 10", "tick 200", "/mana"));
        assertEquals(0.15f, ClientManaData.fraction(), 1e-4);
        run("/mana set 59", "tick 100");
        // From 59, 100 ticks at that rate would reach 61.5, but regeneration stops at 60, and mana
        // already above 60 does not grow.
        assertEquals(60f, mana());
        run("/mana set 80", "tick 10");
        assertEquals(80f, mana());
    }

    @Test
    void killAddsTenAndManaIsKeptAcrossDeathAndRelog() throws Exception {
        run("/mana set 70", "give mainhand diamond_sword", "spawn zombie 2 0 0");
        int zombie = level().getEntitiesOfClass(net.minecraft.world.entity.monster.Zombie.class, null).get(0).getId();
        // Hits 11 ticks apart get past hit invulnerability, and the kill adds 10, taking mana from
        // 70 to 80.
        run("attack 0 " + zombie, "tick 11", "attack 0 " + zombie, "tick 11", "attack 0 " + zombie);
        assertEquals(80f, mana());

        ServerPlayer dead = player();
        run("die");
        assertNotSame(dead, player());
        assertEquals(80f, mana());

        ClientManaData.set(0);
        // Clearing the client copy and then relogging shows that the login sync restores it.
        run("relog");
        assertEquals(80f, mana());
        assertEquals(0.8f, ClientManaData.fraction());
    }

    @Test
    void manaCommands() throws Exception {
        run("/mana set 90");
        assertEquals("[chat] Mana increased by 30 (now 100).\n", run("/mana add 30"));
        assertEquals("[chat] Mana decreased by 40 (now 60).\n", run("/mana add -40"));
        assertEquals("[chat] Mana refilled to full.\n", run("/refill"));
        String shown = run("/mana set 150", "/mana add -101", "console mana set 5");
        assertTrue(shown.contains("Float must not be more than 100.0, found 150.0"), shown);
        // set rejects values above 100, and add rejects values below -100.
        assertTrue(shown.contains("Float must not be less than -100.0, found -101.0"), shown);
        assertTrue(shown.contains("[console] [error] This command must be run by a player."), shown);
        run("op 0");
        // At op level 0 /refill is unknown and /mana set 5 has no effect, since mana stays at 100,
        // while plain /mana still answers.
        assertTrue(run("/mana set 5", "/refill").contains("Unknown or incomplete command: refill"));
        assertEquals(100f, mana());
        assertEquals("[chat] Mana: 100 / 100\n", run("/mana"));
    }
}
