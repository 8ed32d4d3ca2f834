/*
 * Defines the packet that asks the server to send a player into the Slider's Labyrinth from a
 * totem, and it carries only the clicked block position. The handler moves to the server thread
 * and then silently drops four cases: a player already in the labyrinth, a click more than 9
 * blocks away, a position with no totem, and a totem more than 8 blocks away. It then asks the
 * dungeon generator for a prepared target and teleports the player to its spawn. A missing
 * dimension, a failed build or a dungeon still forming is instead reported to the player in the
 * action bar.
 */
package com.beldavel.aether_dungeon_plus.network;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.blocks.ADPBlocks;
import com.beldavel.aether_dungeon_plus.blocks.SliderLabyrinthTotemBlock;
import com.beldavel.aether_dungeon_plus.client.ADPSounds;
import com.beldavel.aether_dungeon_plus.world.dungeon.SliderLabyrinthDungeonGenerator;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DungeonEnterPayload(BlockPos totemPos) implements CustomPacketPayload {
    public static final Type<DungeonEnterPayload> TYPE = new Type<>(AetherDungeonPlus.locate("dungeon_enter"));
    /**
     * The codec writes and reads only the BlockPos, so the record round-trips with no other data.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DungeonEnterPayload> STREAM_CODEC =
            StreamCodec.composite(BlockPos.STREAM_CODEC, DungeonEnterPayload::totemPos, DungeonEnterPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * enqueueWork runs the body on the server main thread, where reading the level and teleporting
     * have to happen.
     */
    public static void handle(final DungeonEnterPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // If the sender or its level is not server-side, nothing happens.
            if (context.player() instanceof ServerPlayer player && player.level() instanceof ServerLevel sourceLevel) {
                // A totem inside the labyrinth dimension never leads into it again through this
                // packet.
                if (sourceLevel.dimension().equals(SliderLabyrinthDungeonGenerator.DUNGEON_LEVEL)) {
                    return;
                }

                // The 8-block check below keys off the clicked position or the block under it, so
                // a click more than 9 blocks away can't pass it. It is refused before any block
                // there is read, so a far position loads no chunk.
                BlockPos clickedPos = payload.totemPos();
                if (player.distanceToSqr(clickedPos.getX() + 0.5D, clickedPos.getY() + 0.5D, clickedPos.getZ() + 0.5D) > 81.0D) {
                    return;
                }

                // Reads at most two blocks: the clicked one and possibly the one below it.
                BlockPos basePos = findBaseTotemPos(sourceLevel, clickedPos);
                if (basePos == null) {
                    return;
                }

                // Player must be within 8 blocks of the totem
                if (player.distanceToSqr(basePos.getX() + 0.5D, basePos.getY() + 0.5D, basePos.getZ() + 0.5D) > 64.0D) {
                    return;
                }

                ServerLevel dungeonLevel = SliderLabyrinthDungeonGenerator.getDungeonLevel(sourceLevel.getServer());
                if (dungeonLevel == null) {
                    player.displayClientMessage(Component.literal("Slider's Labyrinth dimension is missing."), true);
                    return;
                }

                // The sound plays before the dungeon is looked up, so it is heard even when
                // forming fails or is not finished. The null player means the sender hears it as
                // well.
                sourceLevel.playSound(
                        null,
                        basePos,
                        ADPSounds.TOTEM_WOOSH.get(),
                        SoundSource.BLOCKS,
                        1.0F,
                        1.0F
                );

                SliderLabyrinthDungeonGenerator.DungeonTarget target;
                // Any Throwable from preparing the dungeon, errors included, becomes a message, so
                // the handler returns without rethrowing.
                try {
                    target = SliderLabyrinthDungeonGenerator.getPreparedDungeonForTotem(
                            player,
                            sourceLevel,
                            dungeonLevel,
                            basePos
                    );
                } catch (Throwable throwable) {
                    player.displayClientMessage(Component.literal("Slider's Labyrinth failed to form. Please try again later."), true);
                    return;
                }

                // A null target is read as not ready yet, and the player can send the packet
                // again.
                if (target == null) {
                    player.displayClientMessage(Component.literal("Slider's Labyrinth is still forming. Please wait a few seconds."), true);
                    return;
                }

                // 0.5 is added to x and z to stand at the block centre, while y is used as-is. The
                // empty flag set makes every coordinate absolute, and the current yaw and pitch
                // are kept.
                player.teleportTo(
                        dungeonLevel,
                        target.spawnPos().getX() + 0.5D,
                        target.spawnPos().getY(),
                        target.spawnPos().getZ() + 0.5D,
                        Set.of(),
                        player.getYRot(),
                        player.getXRot()
                );
                // Clears the fall distance built up before the teleport so it is not counted on
                // landing.
                player.resetFallDistance();
            }
        });
    }

    /**
     * Turns a click into the totem's lower block. A lower-half totem returns itself, and an upper
     * half returns the block below it. A click on anything else returns the block below if that
     * block is a totem, otherwise null. A totem state without HALF counts as the base.
     */
    private static BlockPos findBaseTotemPos(ServerLevel level, BlockPos clickedPos) {
        BlockState clickedState = level.getBlockState(clickedPos);
        if (clickedState.is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get())) {
            if (clickedState.hasProperty(SliderLabyrinthTotemBlock.HALF)
                    && clickedState.getValue(SliderLabyrinthTotemBlock.HALF) == DoubleBlockHalf.UPPER) {
                return clickedPos.below();
            }

            return clickedPos;
        }

        BlockPos below = clickedPos.below();
        BlockState belowState = level.getBlockState(below);
        if (belowState.is(ADPBlocks.SLIDER_LABYRINTH_TOTEM.get())) {
            return below;
        }

        return null;
    }

}
