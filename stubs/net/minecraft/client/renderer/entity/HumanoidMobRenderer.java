// Stand-in for Minecraft's HumanoidMobRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends EntityRenderer<T> {
    private final M model;

    /**
     * shadowRadius is ignored here; Minecraft uses it for the mob's shadow size.
     */
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        System.out.println("[render] " + entity + " as " + model + ", texture " + getTextureLocation(entity));
        super.render(entity, yaw, partialTick, poseStack, buffer, packedLight);
    }
}
