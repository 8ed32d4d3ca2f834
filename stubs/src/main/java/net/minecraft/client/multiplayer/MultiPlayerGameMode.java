// Stand-in for Minecraft's MultiPlayerGameMode: a right click on a block, posted on the client and then used on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        var clientEvent = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (clientEvent.isCanceled()) return clientEvent.getCancellationResult();
        ServerPlayer serverPlayer = minecraft.getSingleplayerServer().getPlayers().getFirst();
        var serverEvent = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(serverPlayer, hand, hit.getBlockPos(), hit));
        if (serverEvent.isCanceled()) return serverEvent.getCancellationResult();
        // Only the block's itemless use runs, without the packet, held-item or sneak handling that
        // Minecraft's game mode applies.
        return serverPlayer.level().getBlockState(hit.getBlockPos()).useWithoutItem(serverPlayer.level(), serverPlayer, hit);
    }
}
