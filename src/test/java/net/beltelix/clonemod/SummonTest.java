/*
 * Checks summoning through key combos typed into the launcher on a client boot. Q-Z-Z makes one
 * clone, leaving 75 of 100 mana and a cooldown of about 4 seconds in slot 0. Z-Q-Q makes three,
 * leaving 25 mana and about 11 seconds in slot 1. Further tests cover which equipment a clone
 * copies, how far apart combo keys may be, and the refusals for low mana and during a cooldown,
 * which must neither spend mana nor spawn clones.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.EquipmentSlot;
import net.beltelix.clonemod.client.ClientManaData;
import net.beltelix.clonemod.entity.CloneEntity;
import net.beltelix.clonemod.system.CloneCooldownManager;
import net.beltelix.clonemod.system.ManaManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SummonTest extends Session {

    @BeforeEach
    void start() throws Exception {
        // A client boot is needed because a dedicated server has no player and no client to press
        // the combo keys.
        boot(false);
    }

    @Test
    void qzzSummonsOneClone() throws Exception {
        run("give mainhand iron_sword", "give head iron_helmet");
        assertTrue(summonOne().contains("[action bar] A clone has been summoned!"));
        CloneEntity clone = clones().get(0);
        assertEquals(player().getUUID(), clone.getOwnerUUID());
        // distanceToSqr gives the squared distance, so the clone must stand within about 1.41
        // blocks of the player.
        assertTrue(clone.distanceToSqr(player()) <= 2.0);
        assertEquals("iron_sword", clone.getMainHandItem().toString());
        assertEquals("iron_helmet", clone.getItemBySlot(EquipmentSlot.HEAD).toString());
        // Server mana 75 together with a client fraction of 0.75 shows that the value reached the
        // client's HUD data, with a maximum of 100.
        assertEquals(75f, ManaManager.get(player()));
        assertEquals(0.75f, ClientManaData.fraction());
        // The third argument is a delta, so slot 0 may hold anything from 3 to 5.
        assertEquals(4, CloneCooldownManager.getAllCooldowns(player().getUUID())[0], 1);
    }

    @Test
    void copiesOnlyAllowedArmourAndPutsTheBetterWeaponInTheMainHand() throws Exception {
        run("give mainhand stick", "give offhand diamond_sword", "give head turtle_helmet", "give chest iron_chestplate");
        summonOne();
        CloneEntity clone = clones().get(0);
        // The diamond sword given to the player's offhand ends up in the clone's main hand, and
        // the stick moves to the clone's offhand.
        assertEquals("diamond_sword", clone.getMainHandItem().toString());
        assertEquals("stick", clone.getOffhandItem().toString());
        assertTrue(clone.isLeftHanded());
        // The turtle helmet is not copied but the iron chestplate is, so the clone takes only some
        // armour items, not all of the player's equipment.
        assertTrue(clone.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals("iron_chestplate", clone.getItemBySlot(EquipmentSlot.CHEST).toString());
    }

    @Test
    void zqqSummonsThreeClones() throws Exception {
        assertTrue(run("key Z", "key Q", "key Q").contains("Three clones have been summoned!"));
        assertEquals(3, clones().size());
        assertEquals(25f, ManaManager.get(player()));
        // Slot 1 holds the three-clone combo's cooldown, which must be 10 to 12.
        assertEquals(11, CloneCooldownManager.getAllCooldowns(player().getUUID())[1], 1);
    }

    @Test
    void comboKeysMayBeNineTicksApart() throws Exception {
        // Nine ticks between the two Z presses still completes the combo.
        run("key Q", "key Z", "tick 9", "key Z");
        assertEquals(1, clones().size());
        // The count must still be one after a second combo whose last key comes 18 ticks after the
        // one before it.
        run("tick 20", "key Q", "key Z", "tick 18", "key Z");
        assertEquals(1, clones().size());
    }

    @Test
    void tooLittleManaIsRefused() throws Exception {
        // Permission level 2 lets the /mana command run, and 20 mana is below the 25 that one
        // clone costs.
        run("op 2", "/mana set 20");
        String shown = summonOne();
        assertTrue(shown.contains("[action bar] Not enough mana!"), shown);
        assertTrue(shown.contains("[sound] minecraft:block.note_block.bass"), shown);
        assertEquals(20f, ManaManager.get(player()));
        assertTrue(clones().isEmpty());
    }

    @Test
    void cooldownRefusesWithTheSecondsLeft() throws Exception {
        summonOne();
        String shown = summonOne();
        // matches requires the whole output to be this single line ending in a newline, and [45]
        // allows either 4 or 5 seconds.
        assertTrue(shown.matches("(?s)\\[action bar] You can summon a clone again in [45] seconds\\.\n"), shown);
        assertEquals(1, clones().size());
        // The refused summon spends no mana, so the 75 left by the first summon is unchanged.
        assertEquals(75f, ManaManager.get(player()));
        // Clearing the cooldowns zeroes all three slots and lets the next combo summon a second
        // clone.
        CloneCooldownManager.clearPlayerCooldowns(player().getUUID());
        assertArrayEquals(new int[] {0, 0, 0}, CloneCooldownManager.getAllCooldowns(player().getUUID()));
        summonOne();
        assertEquals(2, clones().size());
    }
}
