/*
 * Registers the clone summon and disappear sound events in a deferred register for the mod's
 * namespace. Each is a variable-range event whose id matches its registry name, and that id is the
 * key the sound definitions must use.
 */
package net.beltelix.clonemod.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "clonemod");

    public static final DeferredHolder<SoundEvent, SoundEvent> CLONE_SUMMON =
            SOUND_EVENTS.register("clone_summon", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("clonemod", "clone_summon")));

    public static final DeferredHolder<SoundEvent, SoundEvent> CLONE_DISAPPEAR =
            SOUND_EVENTS.register("clone_disappear", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("clonemod", "clone_disappear")));
}
