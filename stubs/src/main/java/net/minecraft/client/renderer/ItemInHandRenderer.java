// Stand-in for Minecraft's ItemInHandRenderer: draws a held item as one flat quad.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector4f;

/**
 * Draws every non-empty stack as one white half-block quad; the game renders the item's own model.
 */
public class ItemInHandRenderer {
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        VertexConsumer buffer = buffers.getBuffer(RenderType.cutout());
        for (int corner = 0; corner < 4; corner++) {
            Vector4f at = pose.last().pose().transform(new Vector4f((corner & 1) * 0.5F, (corner >> 1) * 0.5F, 0.0F, 1.0F));
            buffer.addVertex(at.x, at.y, at.z, 0xFFFFFFFF, corner & 1, corner >> 1, OverlayTexture.NO_OVERLAY, light, 0.0F, 0.0F, 1.0F);
        }
    }
}
