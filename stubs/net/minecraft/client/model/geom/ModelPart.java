// Stand-in for Minecraft's ModelPart: the baked layer it was made from.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) { }
