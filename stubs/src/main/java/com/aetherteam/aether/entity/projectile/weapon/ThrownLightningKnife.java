// Stand-in for The Aether's ThrownLightningKnife: flies straight along its shot motion until it hits a block.
package com.aetherteam.aether.entity.projectile.weapon;

import com.aetherteam.aether.entity.AetherEntityTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrownLightningKnife extends net.minecraft.world.entity.Entity {
    public ThrownLightningKnife(EntityType<? extends ThrownLightningKnife> type, Level level) {
        super(type, level);
    }

    public ThrownLightningKnife(LivingEntity owner, Level level) {
        this(AetherEntityTypes.LIGHTNING_KNIFE.get(), level);
        setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.85, owner.getZ());
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // The inaccuracy argument is ignored, so the knife flies exactly along the given
        // direction; Minecraft's Projectile.shoot adds random spread scaled by it.
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    @Override
    public void tick() {
        move(MoverType.SELF, getDeltaMovement());
        if (horizontalCollision || verticalCollision || tickCount > 200) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
