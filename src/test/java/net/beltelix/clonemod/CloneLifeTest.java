/*
 * Tests a clone's life cycle through the Session harness: the 540-tick lifetime, its doubling
 * during a raid, the effects of its death, the experience its owner gets for its kills, what
 * survives a save and reload, and how the renderer draws its skin and name tag. The clone's
 * private state is read back from its saved NBT tag.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.beltelix.clonemod.entity.CloneEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CloneLifeTest extends Session {

    @BeforeEach
    void start() throws Exception {
        boot(false);
    }

    private static CompoundTag saved(CloneEntity clone) {
        return clone.save(new CompoundTag());
    }

    @Test
    void cloneVanishesAfter540Ticks() throws Exception {
        summonOne();
        CloneEntity clone = clones().get(0);
        // After 539 ticks the clone is still alive; the 540th tick removes it with seven snowflake
        // particles.
        run("tick 539");
        assertTrue(clone.isAlive());
        String shown = run("tick 1");
        assertTrue(shown.contains("[particles] minecraft:snowflake x7"), shown);
        assertTrue(clone.isRemoved());
    }

    @Test
    void raidDoublesWhatIsLeftAndLeavingCapsIt() throws Exception {
        run("raid 0 0 0");
        summonOne();
        CloneEntity clone = clones().get(0);
        run("tick 1");
        // 1079 equals 2 × 540 − 1 and 539 equals 540 − 1: one tick into a raid the count matches a
        // doubled full lifetime less a tick, and after the clone is moved 200 blocks away, the
        // next tick brings it back under a plain lifetime.
        assertEquals(1079, saved(clone).getInt("Lifetime"));
        assertTrue(saved(clone).getBoolean("InRaid"));
        clone.setPos(200, 0, 0);
        run("tick 1");
        assertEquals(539, saved(clone).getInt("Lifetime"));
    }

    @Test
    void killedCloneLeavesParticlesAndSoundOnly() throws Exception {
        summonOne();
        CloneEntity clone = clones().get(0);
        run("give mainhand diamond_sword", "attack 0 " + clone.getId(), "tick 5", "attack 0 " + clone.getId());
        // The second hit lands five ticks after the first, inside hit invulnerability; six more
        // ticks, eleven in all, let the third hit kill.
        assertTrue(clone.isAlive(), "a hit within hit invulnerability does not kill");
        String shown = run("tick 6", "attack 0 " + clone.getId());
        assertTrue(shown.contains("[particles] minecraft:snowflake"), shown);
        assertTrue(shown.contains("[sound] clonemod:clone_disappear"), shown);
        assertTrue(shown.contains("- clonemod:clone #" + clone.getId() + " (killed)"), shown);
        // A killed clone drops no experience.
        assertFalse(shown.contains("[xp]"), shown);
    }

    @Test
    void killsGiveTheOwnerExperienceByTier() throws Exception {
        summonOne();
        CloneEntity clone = clones().get(0);
        String[][] tiers = {{"warden", "70"}, {"wither_skeleton", "70"}, {"elder_guardian", "70"}, {"vindicator", "19"},
                {"ravager", "19"}, {"zoglin", "13"}, {"hoglin", "13"}, {"guardian", "13"}, {"zombie", "3"}, {"witch", "3"}};
        for (String[] tier : tiers) {
            int before = player().totalExperience;
            run("spawn " + tier[0] + " 5 0 5");
            LivingEntity mob = level().getEntitiesOfClass(LivingEntity.class, null, e -> e.getId() == lastId()).get(0);
            // A damage source whose cause is the clone credits the kill to the clone's owner.
            mob.die(new DamageSource(DamageType.MOB_ATTACK, clone, clone));
            assertEquals(Integer.parseInt(tier[1]), player().totalExperience - before, tier[0]);
        }
        addPlayer("Other").die(new DamageSource(DamageType.MOB_ATTACK, clone, clone));
        // 293 = 3 × 70 + 2 × 19 + 3 × 13 + 2 × 3, the sum of the ten tiers, so killing another
        // player adds nothing for the owner.
        assertEquals(293, player().totalExperience);
    }

    private int lastId() {
        return level().getEntitiesOfClass(Entity.class, null).stream().mapToInt(Entity::getId).max().orElseThrow();
    }

    @Test
    void ownerLifetimeRaidAndSkinSurviveAReload() throws Exception {
        run("skin abc", "raid 0 0 0");
        summonOne();
        run("tick 5");
        CloneEntity before = clones().get(0);
        int lifetime = saved(before).getInt("Lifetime");
        run("reload");
        CloneEntity after = clones().get(0);
        // A reload makes a new object with the same UUID, and the owner, remaining lifetime, raid
        // flag and skin must all be restored from the save.
        assertFalse(before == after);
        assertEquals(before.getUUID(), after.getUUID());
        assertEquals(player(), after.getOwner());
        assertEquals(lifetime, saved(after).getInt("Lifetime"));
        assertTrue(saved(after).getBoolean("InRaid"));
        assertEquals("abc", after.getOwnerSkinUrl());
    }

    @Test
    void aSaveWithoutLifetimeIsGoneOnItsFirstTick() throws Exception {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", "clonemod:clone");
        tag.putUUID("UUID", UUID.randomUUID());
        // A tag with only an id and a UUID has no Lifetime, and a clone loaded from it is removed
        // on its first tick.
        Entity clone = Entity.loadEntity(tag, level());
        level().addFreshEntity(clone);
        run("tick 1");
        assertTrue(clone.isRemoved());
    }

    @Test
    void cloneWearsItsOwnersSkinAndNameTag() throws Exception {
        summonOne();
        assertTrue(run("render").contains("texture minecraft:textures/entity/player/wide/steve.png"));
        String shown = run("skin abc", "tick 1", "render");
        // Setting a skin switches the texture from the default to one the skin manager resolves;
        // the name tag shows the owner's name, and turning showCloneNames off removes it.
        assertTrue(shown.contains("texture minecraft:skins/a9993e364706816aba3e25717850c26c9cd0d89d"), shown);
        assertTrue(shown.contains("[render] name tag \"Player\""), shown);
        assertFalse(run("config showCloneNames false", "render").contains("name tag"));
    }
}
