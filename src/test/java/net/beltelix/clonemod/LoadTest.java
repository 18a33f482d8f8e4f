/*
 * Boots the game both ways and checks what gets registered. A client boot must register the
 * entity, its attributes, both sounds, the default mana, both config specs, the config screen and
 * the peek key, and must carry the mana packet through to the HUD. A dedicated-server boot must
 * leave the client config and screen out while the server side still works.
 */
package net.beltelix.clonemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.beltelix.clonemod.client.KeyBindings;
import net.beltelix.clonemod.network.ManaSyncS2CPacket;
import net.beltelix.clonemod.registry.ModEntities;
import net.beltelix.clonemod.registry.ModSounds;
import net.beltelix.clonemod.system.PlayerMana;

import org.junit.jupiter.api.Test;

class LoadTest extends Session {

    @Test
    void clientLoadsEveryPart() throws Exception {
        boot(false);
        assertEquals("clonemod:clone", BuiltInRegistries.ENTITY_TYPE.getKey(ModEntities.CLONE.get()).toString());
        assertEquals(13.0, DefaultAttributes.getSupplier(ModEntities.CLONE.get()).values().get(Attributes.MAX_HEALTH));
        assertEquals("clonemod:clone_disappear", ModSounds.CLONE_DISAPPEAR.get().location().toString());
        assertEquals("clonemod:clone_summon", ModSounds.CLONE_SUMMON.get().location().toString());
        // A fresh player starts with 100 mana.
        assertEquals(100f, player().getData(PlayerMana.MANA));
        assertTrue(CloneConfig.SPEC.isLoaded() && CloneClientConfig.SPEC.isLoaded());
        assertTrue(ModLoader.getMods().get(0).getCustomExtension(IConfigScreenFactory.class).isPresent());
        assertTrue(game.client.options.keyMappings.contains(KeyBindings.MANA_PEEK_KEY));
        PacketDistributor.sendToPlayer(player(), new ManaSyncS2CPacket(40f));
        String shown = run("/mana", "gui") + summonOne() + run("render");
        assertTrue(shown.contains("[chat] Mana: 100 / 100"), shown);
        // The packet sets only the client's copy: chat still reports the server's 100, while the
        // bar shows 40 and fills to 70 + 180 × 0.4 = 142.
        assertTrue(shown.contains("[gui] gradient 70,212 to 142,215"), shown);
        assertTrue(shown.contains("[action bar] A clone has been summoned!"), shown);
        assertTrue(shown.contains("as player model"), shown);
    }

    @Test
    void dedicatedServerLeavesClientPartsOut() throws Exception {
        boot(true);
        // No client instance exists on a dedicated server.
        assertNull(Minecraft.getInstance());
        assertTrue(CloneConfig.SPEC.isLoaded());
        assertFalse(CloneClientConfig.SPEC.isLoaded());
        assertTrue(ModLoader.getMods().get(0).getCustomExtension(IConfigScreenFactory.class).isEmpty());
        // The mana command rejects a console sender.
        assertEquals("[console] [error] This command must be run by a player.\n", run("console mana"));
        // A clone can still be created without a client.
        assertTrue(ModEntities.CLONE.get().create(level()).isAlive());
    }
}
