// Stand-in for Minecraft's BlockState: a block with fixed property values; setValue returns the shared instance.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, block); }
    public boolean isAir() { return block.properties().isAir(); }
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.getPossibleValues().stream().filter(value::equals).findFirst().orElseThrow();
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.getStateDefinition().with(changed);
    }

    /** Turns every horizontal direction this state holds, as a template rotation does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public BlockState rotate(Rotation rotation) {
        // Every Direction or FrontAndTop value is turned here, where the property allows the
        // result. Minecraft instead calls the block's own rotate method, whose default returns the
        // state unchanged.
        BlockState state = this;
        for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
            Comparable<?> turned = entry.getValue() instanceof Direction d ? rotation.rotate(d)
                    : entry.getValue() instanceof FrontAndTop f ? FrontAndTop.fromFrontAndTop(rotation.rotate(f.front()), rotation.rotate(f.top()))
                    : entry.getValue();
            if (entry.getKey().getPossibleValues().contains(turned)) state = state.setValue((Property) entry.getKey(), (Comparable) turned);
        }
        return state;
    }

    public VoxelShape getCollisionShape(LevelReader level, BlockPos pos) {
        // Any block with collision gives a full cube here. In Minecraft the shape comes from the
        // block for each state, so stairs or slabs collide only where they are solid.
        return block.properties().hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public RenderShape getRenderShape() {
        return block.getRenderShape(this);
    }

    public long getSeed(BlockPos pos) {
        return pos.asLong() * 0x9E3779B97F4A7C15L;
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}" + values;
    }
}
