// Stand-in for Aether Genesis' LabyrinthEye: the labyrinth's eye boss, a mob with a boss name and room.
package com.aetherteam.genesis.entity.monster.dungeon.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LabyrinthEye extends GenesisBoss<LabyrinthEye> {
    public LabyrinthEye(EntityType<? extends LabyrinthEye> type, Level level) {
        super(type, level);
    }
}
