// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = event("entity.arrow.shoot");
    public static final SoundEvent DROWNED_SHOOT = event("entity.drowned.shoot");
    public static final SoundEvent PLAYER_HURT = event("entity.player.hurt");
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = new Holder.Reference<>(
            ResourceKey.create(BuiltInRegistries.SOUND_EVENT.key(), ResourceLocation.withDefaultNamespace("block.note_block.bass")),
            event("block.note_block.bass"));

    /**
     * Registers nothing, unlike Minecraft, which adds each sound event to the sound event
     * registry.
     */
    private static SoundEvent event(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
