// Stand-in for Blaze3D's VertexConsumer: receives every vertex drawn (a counter is enough for the stand-in).
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {
    void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ);
}
