/*
 * Cancels incoming damage when both the victim and the entity responsible for it are among a fixed
 * set of dungeon mob types, so those mobs cannot hurt one another. A second method handles a
 * Slider's death in the labyrinth dimension by placing a totem block at or just below where it
 * died, on the server only.
 */
package com.beldavel.aether_dungeon_plus.events;

import com.aetherteam.aether.entity.AetherEntityTypes;
import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = AetherDungeonPlus.MODID)
public final class BronzeTeamEvent {
    private BronzeTeamEvent() {
    }

    /**
     * Both entity type keys are checked against these IDs, and a hit is cancelled only when both
     * appear here.
     */
    private static final Set<ResourceLocation> DUNGEON_MOBS = Set.of(
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "sentry_guardian"),
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "sentry_golem"),
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "battle_sentry"),
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "tracking_golem"),
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "labyrinth_eye"),
            ResourceLocation.fromNamespaceAndPath("aether_genesis", "slider_host_mimic"),
            ResourceLocation.fromNamespaceAndPath("aether", "sentry")
    );

    @SubscribeEvent
    public static void onTeammateHurt(LivingIncomingDamageEvent event) {
        Entity victim = event.getEntity();
        // getEntity gives the responsible entity, such as the shooter rather than its projectile,
        // so ranged hits between listed mobs are cancelled too; it is null for sourceless damage
        // such as falling.
        Entity attacker = event.getSource().getEntity();

        if (attacker == null) return;

        ResourceLocation victimType = BuiltInRegistries.ENTITY_TYPE.getKey(victim.getType());
        ResourceLocation attackerType = BuiltInRegistries.ENTITY_TYPE.getKey(attacker.getType());

        // Example: a sentry_golem hit by a battle_sentry is cancelled, but the same golem hit by a
        // player is not, because the player's key is absent.
        if (DUNGEON_MOBS.contains(victimType) && DUNGEON_MOBS.contains(attackerType)) {
            event.setCanceled(true);
        }
    }

    public static void onSliderDeath(LivingDeathEvent event) {
        Entity victim = event.getEntity();

        // Any other mob type, or a Slider dying outside the labyrinth dimension, places nothing.
        if (victim.getType() != AetherEntityTypes.SLIDER.get()) return;
        if (victim.level().dimension() != SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL) return;
        // Only the server places the block. The UPDATE_ALL update then reaches clients.
        if (victim.level().isClientSide) return;

        // Place the Slider Labyrinth Totem at the Slider's position
        BlockPos pos = victim.blockPosition();
        // Move the totem one block down if the block below is air
        if (victim.level().getBlockState(pos.below()).isAir() && pos.getY() > victim.level().getMinBuildHeight()) {
            // Moves down only one block, and only while above the minimum build height, so the new
            // position stays inside the world.
            pos = pos.below();
        }
        // Replaces whatever block is at pos.
        victim.level().setBlock(pos,
                ADPBlocks.SLIDER_LABYRINTH_TOTEM.get().defaultBlockState(),
                Block.UPDATE_ALL);
    }
}
