// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health");
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed");
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage");
    public static final Holder<Attribute> FOLLOW_RANGE = register("generic.follow_range");
    public static final Holder<Attribute> STEP_HEIGHT = register("generic.step_height");

    private static Holder<Attribute> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Built here without entering any registry; Minecraft registers each attribute with a
        // default value and range.
        return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(
                ResourceLocation.withDefaultNamespace("attribute")), id), new Attribute("attribute.name." + name));
    }
}
