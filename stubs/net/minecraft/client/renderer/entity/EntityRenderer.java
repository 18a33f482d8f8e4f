// Stand-in for Minecraft's EntityRenderer: prints what it draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) { }
    public abstract ResourceLocation getTextureLocation(T entity);

    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (shouldShowName(entity)) renderNameTag(entity, entity.getDisplayName(), poseStack, buffer, packedLight, partialTick);
    }

    /**
     * Always false here; Minecraft's checks whether the entity should show its name.
     */
    protected boolean shouldShowName(T entity) { return false; }

    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer,
                                 int packedLight, float partialTick) {
        System.out.println("[render] name tag \"" + displayName.getString() + "\" above " + entity);
    }
}
