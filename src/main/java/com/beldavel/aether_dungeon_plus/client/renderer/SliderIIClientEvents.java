/*
 * Hooks into client-side mod-bus setup events to register the model layer definition for the boss
 * and the renderers for the boss and its debris entity.
 */
package com.beldavel.aether_dungeon_plus.client.renderer;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.client.model.SliderIIGeometry;
import com.beldavel.aether_dungeon_plus.entity.ADPEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = AetherDungeonPlus.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SliderIIClientEvents {
	/**
	 * The renderer bakes this same location, so the layer must be registered under it before
	 * renderers are built.
	 */
	public static final ModelLayerLocation LAYER = new ModelLayerLocation(AetherDungeonPlus.locate("slider_ii"), "main");

	@SubscribeEvent
	public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(LAYER, SliderIIGeometry::createLayer);
	}

	@SubscribeEvent
	public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each entity type is bound to a renderer constructor that takes the renderer context.
		event.registerEntityRenderer(ADPEntities.SLIDER_II.get(), SliderIIRenderer::new);
		event.registerEntityRenderer(ADPEntities.SLIDER_DEBRIS.get(), SliderDebrisRenderer::new);
	}
}
