// Stand-in for Minecraft's ClientLevel: shows the server level the player is in, with its own block entities for the chunks in view.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends net.minecraft.world.level.Level {
    /** The client holds the chunks within this many chunks of its player. */
    public static final int VIEW_DISTANCE = 8;
    private final ServerLevel shown;
    private BlockPos viewer = BlockPos.ZERO;

    public ClientLevel(ServerLevel shown) {
        super(shown.dimension(), shown.getMinBuildHeight(), shown.getMaxBuildHeight() - shown.getMinBuildHeight(), true);
        this.shown = shown;
    }

    public ServerLevel shownLevel() { return shown; }
    @Override public RegistryAccess registryAccess() { return shown.registryAccess(); }
    @Override public BlockState getBlockState(BlockPos pos) { return shown.getBlockState(pos); }

    /** The client copy of the server's block entity there, while its chunk is in view. */
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        long key = pos.asLong();
        BlockEntity server = shown.getBlockEntity(pos), client = blockEntities.get(key);
        if (server == null || server.isRemoved() || !inView(pos, viewer)) {
            if (client != null) client.setRemoved();
            blockEntities.remove(key);
            return null;
        }
        if (client == null || client.getType() != server.getType()) {
            BlockState state = shown.getBlockState(pos);
            client = ((EntityBlock) state.getBlock()).newBlockEntity(pos.immutable(), state);
            blockEntities.put(key, client);
        }
        return client;
    }

    /** Brings the block entities in view up to date with the server's, drops the rest, then ticks them. */
    public void tick(BlockPos viewer) {
        gameTime++;
        this.viewer = viewer;
        for (BlockPos pos : blockEntities.values().stream().map(BlockEntity::getBlockPos).toList()) getBlockEntity(pos);
        for (BlockEntity server : shown.getBlockEntities()) getBlockEntity(server.getBlockPos());
        tickBlockEntities();
    }

    private static boolean inView(BlockPos pos, BlockPos viewer) {
        return Math.abs((pos.getX() >> 4) - (viewer.getX() >> 4)) <= VIEW_DISTANCE && Math.abs((pos.getZ() >> 4) - (viewer.getZ() >> 4)) <= VIEW_DISTANCE;
    }
}
