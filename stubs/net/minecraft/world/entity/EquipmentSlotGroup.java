// Stand-in for Minecraft's EquipmentSlotGroup.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, OFFHAND;
    public boolean test(EquipmentSlot slot) { return this == ANY || name().equals(slot.name()); }
}
