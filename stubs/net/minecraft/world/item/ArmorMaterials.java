// Stand-in for Minecraft's ArmorMaterials.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ArmorMaterials {
    private static final ResourceKey<Registry<ArmorMaterial>> REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("armor_material"));
    public static final Holder<ArmorMaterial> LEATHER = register("leather");
    public static final Holder<ArmorMaterial> CHAIN = register("chainmail");
    public static final Holder<ArmorMaterial> IRON = register("iron");
    public static final Holder<ArmorMaterial> GOLD = register("gold");
    public static final Holder<ArmorMaterial> DIAMOND = register("diamond");
    public static final Holder<ArmorMaterial> TURTLE = register("turtle");
    public static final Holder<ArmorMaterial> NETHERITE = register("netherite");

    private static Holder<ArmorMaterial> register(String name) {
        // Each material here is empty and never registered, while Minecraft registers its
        // materials with defence, toughness and repair values.
        return new Holder.Reference<>(ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name)), new ArmorMaterial());
    }
}
