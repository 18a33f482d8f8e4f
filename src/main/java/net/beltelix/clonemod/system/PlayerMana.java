/*
 * Registers the mana attachment type, which holds one float per holder. It defaults to 100, is
 * saved with the float codec and is copied to the new player on death, so mana survives respawn.
 */
package net.beltelix.clonemod.system;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerMana {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "clonemod");

    public static final Supplier<AttachmentType<Float>> MANA =
            ATTACHMENT_TYPES.register("mana",
                    () -> AttachmentType.builder(() -> 100f)
                            .serialize(Codec.FLOAT)
                            .copyOnDeath()
                            .build());
}
