// Stand-in for Minecraft's Items: the items the mod names and those the launcher hands out.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class Items {
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties()));
    public static final Item TRIDENT = register("trident", new TridentItem(weapon(8.0)));

    static {
        register("stick", new Item(new Item.Properties()));
        register("iron_sword", new Item(weapon(5.0)));
        register("diamond_sword", new Item(weapon(6.0)));
        register("bow", new BowItem(new Item.Properties()));
        register("crossbow", new CrossbowItem(new Item.Properties()));
        armor("leather", ArmorMaterials.LEATHER);
        armor("chainmail", ArmorMaterials.CHAIN);
        armor("iron", ArmorMaterials.IRON);
        armor("golden", ArmorMaterials.GOLD);
        armor("diamond", ArmorMaterials.DIAMOND);
        armor("netherite", ArmorMaterials.NETHERITE);
        register("turtle_helmet", new ArmorItem(ArmorMaterials.TURTLE, ArmorItem.Type.HELMET, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }

    /**
     * Only an attack damage modifier is set, whereas Minecraft's weapons also carry a main-hand
     * attack speed modifier.
     */
    private static Item.Properties weapon(double attackDamage) {
        return new Item.Properties().component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                        ResourceLocation.withDefaultNamespace("base_attack_damage"), attackDamage,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND))));
    }

    private static void armor(String prefix, Holder<ArmorMaterial> material) {
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            register(prefix + "_" + type.name().toLowerCase(), new ArmorItem(material, type, new Item.Properties()));
        }
    }
}
