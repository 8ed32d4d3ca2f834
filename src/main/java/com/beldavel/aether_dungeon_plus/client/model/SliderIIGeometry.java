/*
 * Builds a 512-by-128-textured part tree for a 32-unit cube-shaped model: floor and roof slabs, an
 * inner housing, four side modules with posts, sills, hatch plates, thirteen chain links and a
 * sword hand each, four lid frames and a central column. createLayer hands the mesh root to
 * addSliderBody. Each builder adds a pivot-only group and its cubes, then calls the builders for
 * its children. Every pivot is a base position minus the owner position the caller passes, so
 * pivots stay relative to their parent. Most leaf cubes carry a pose that cancels the pivots above
 * them, so their boxes read directly in body coordinates.
 */
package com.beldavel.aether_dungeon_plus.client.model;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Holds no fields and no state; all work happens in static builders, and createLayer is the one
 * public entry, so each call starts from an empty mesh and shares nothing with earlier calls.
 */
public final class SliderIIGeometry {
    /**
     * Declares a 512 by 128 texture sheet, and every texOffs below is laid out to fit inside it.
     * For example, the shaft cube at u 480 is 8 wide and 8 deep, so its box UV strip is 2*(8+8) =
     * 32 pixels wide and ends exactly at 512. Widening any box or moving any offset needs these
     * two numbers rechecked.
     */
    public static LayerDefinition createLayer() {
        // The mesh root is empty until addSliderBody attaches slider_body, the only direct child
        // of the root.
        MeshDefinition mesh = new MeshDefinition();
        // This is the one call that passes render as true, so the body pivot lands at y 24, the
        // usual ground level in entity model space, where y grows downward. Every nested call
        // passes false, so the 24 is applied once and reaches every descendant through the
        // hierarchy instead of being added again at each level.
        addSliderBody(mesh.getRoot(), 0, 0, 0.0F, true);
        return LayerDefinition.create(mesh, 512, 128);
    }

    /**
     * Y offsets throughout use (render ? 24 : 0) - base + ownerY: base is a height above the body
     * pivot, turned into a downward-positive offset and then made relative by adding the owner's
     * height. X and Z use base - owner with no flip. Here base and owner are zero, so the pivot is
     * (0, 24, 0) when render is true and the origin otherwise.
     */
    private static void addSliderBody(PartDefinition root, float ownerX, float ownerY, float ownerZ, boolean render) {
        // slider_body holds no cubes itself; it is the shared parent of every part, so a pose set
        // on it moves the whole model.
        PartDefinition sliderBody = root.addOrReplaceChild(
                "slider_body",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 0.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Floor slab, 32 by 2 by 32, spanning y -2..0 above the pivot, so at render its underside
        // sits on y 24. Its box UV needs 2*(32+32) = 128 by 32+2 = 34 pixels, covering u 1..129
        // and v 1..35. body_top starts at u 130, just past that strip.
        sliderBody.addOrReplaceChild(
                "body_bottom",
                CubeListBuilder.create().texOffs(1, 1)
                        .addBox(-16.0F, -2.0F, -16.0F, 32.0F, 2.0F, 32.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Housing box x and z -11..11, y -22..-10. Its centre height is -16, halfway between the
        // floor top at -2 and the roof underside at -30, and the same height as the side module
        // pivots. Its texture strip is 2*(22+22) = 88 wide, u 259..347, and the first frame post
        // begins at u 348.
        sliderBody.addOrReplaceChild(
                "internal_mechanism_housing",
                CubeListBuilder.create().texOffs(259, 1)
                        .addBox(-11.0F, -22.0F, -11.0F, 22.0F, 12.0F, 22.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // All child builders here get owner (0, 0, 0), because slider_body's own pivot is the
        // origin their base positions are measured from. The four module calls differ only in
        // which builder runs; each builder fixes its own yaw.
        addEyeNorthSwordModule(sliderBody, 0, 0, 0.0F, false);
        addEyeEastSwordModule(sliderBody, 0, 0, 0.0F, false);
        addEyeSouthSwordModule(sliderBody, 0, 0, 0.0F, false);
        addEyeWestSwordModule(sliderBody, 0, 0, 0.0F, false);
        // The lid group is a sibling of the side modules, not a child of them. Posing it moves the
        // roof and the upper frame strips while posts, sills and hatches stay with their modules.
        addSliderLid(sliderBody, 0, 0, 0.0F, false);
        // The column and the shaft are separate siblings, so posing one does not carry the other;
        // each has its own pivot height, 0 and 21 above the body pivot.
        addRisingDispenserColumn(sliderBody, 0, 0, 0.0F, false);
        addDispenserColumnShaft(sliderBody, 0, 0, 0.0F, false);
    }

    /**
     * Module pivot resolves to y -16 and x, z 0, on the body's vertical axis at housing-centre
     * height. The four modules use the same child box coordinates, and only the yaw on this pivot
     * (0 here, then 90, 180 and -90 degrees) swings those boxes onto different faces. Changing
     * this pivot off the axis would break that symmetry.
     */
    private static void addEyeNorthSwordModule(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eyeNorth = parent.addOrReplaceChild(
                "eye_north_sword_module",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Pose y 16 cancels the module's -16, so the 2x22x2 post sits at body x -16..-14, y
        // -24..-2, z -16..-14, one corner column of the face. Only one post per module exists; the
        // four module yaws carry this single corner to all four corners. Its strip is 2*(2+2) = 8
        // wide by 24 tall, u 366..374.
        eyeNorth.addOrReplaceChild(
                "north_frame_left",
                CubeListBuilder.create().texOffs(366, 1)
                        .addBox(-16.0F, -24.0F, -16.0F, 2.0F, 22.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Sill, 28 by 4 by 2, spanning x -14..14 between the posts and y -6..-2, resting on the
        // floor slab top at -2. Texture strip 2*(28+2) = 60 wide by 6 tall, u 62..122 on row v 57;
        // the other three sills sit beside it on the same row, 61 pixels apart.
        eyeNorth.addOrReplaceChild(
                "north_frame_bottom",
                CubeListBuilder.create().texOffs(62, 57)
                        .addBox(-14.0F, -6.0F, -16.0F, 28.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Every child of the module gets ownerY 16, the module's own base height, so a child whose
        // base is also 16 resolves to zero offset from the module pivot. The hatch's base of 24
        // resolves to -8, that is, 8 units higher.
        addEyeNorthHatch(eyeNorth, 0, 16.0F, 0, false);
        // The thirteen link calls pass identical arguments, and the link builders differ only in
        // part names. All links therefore start with the same pivot and the same two planes,
        // overlapping exactly in the built layer.
        addNorthChainLink1(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink2(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink3(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink4(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink5(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink6(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink7(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink8(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink9(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink10(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink11(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink12(eyeNorth, 0, 16.0F, 0, false);
        addNorthChainLink13(eyeNorth, 0, 16.0F, 0, false);
        // The sword hand is added after the links; it is the only module child whose pivot moves
        // along z, reaching z 8.
        addNorthSwordHand(eyeNorth, 0, 16.0F, 0, false);
    }

    /**
     * Hatch pivot: y = -24 + 16 = -8 from the module, z = -16, giving body y -24, z -16 in the
     * module's rotated frame. That is the top outer edge of the plate, so a pitch set on this part
     * swings the plate about its upper edge rather than its centre.
     */
    private static void addEyeNorthHatch(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        // Because this part hangs off the yawed module, its local z -16 is on that module's face.
        // The identical hatch builders for the other sides land on their own faces without
        // changing these numbers.
        PartDefinition eyeNorthHatch = parent.addOrReplaceChild(
                "eye_north_hatch",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 24.0F + ownerY, -16.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Pose (0, 24, 16) cancels the accumulated -24 and -16, so the plate reads in body
        // coordinates: x -14..14, y -24..-6, z -16..-14. This fills the gap between the sill top
        // at -6 and the lid's top strip at -24. Its strip is 60 by 20, u 1..61, v 36..56, just
        // above the sill row at v 57.
        eyeNorthHatch.addOrReplaceChild(
                "north_eye_hatch_plate",
                CubeListBuilder.create().texOffs(1, 36)
                        .addBox(-14.0F, -24.0F, -16.0F, 28.0F, 18.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 24.0F, 16.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * Link pivot: y = -16 + 16 = 0 and z 0, so it coincides with the module pivot at body y -16 on
     * the central axis. Unlike the frame and hatch cubes, the planes below carry no cancelling
     * pose, so their box coordinates are measured from this point.
     */
    private static void addNorthChainLink1(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain1 = parent.addOrReplaceChild(
                "north_chain_link_1",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // A 6 by 0 by 16 box has zero height, making a flat plane along z through the pivot. A
        // roll of 0.785398 radians (45 degrees) about z tilts it. All link planes on all four
        // sides share texOffs (97, 0), so they sample one texture region.
        northChain1.addOrReplaceChild(
                "north_zanite_chain_1_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        // The second plane rolls 2.356194 radians (135 degrees), 90 degrees from the first. Seen
        // along z, the two planes form an X through the pivot, visible from any side angle even
        // though neither has thickness.
        northChain1.addOrReplaceChild(
                "north_zanite_chain_1_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Same pivot and planes as link 1. Only the part names change, and those names keep link 2
     * from replacing link 1, since addOrReplaceChild swaps out any existing child with the same
     * name under the same parent.
     */
    private static void addNorthChainLink2(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain2 = parent.addOrReplaceChild(
                "north_chain_link_2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // The _a and _b suffixes keep the two planes apart under this link. If both used one name,
        // the second call would replace the first and only one plane would remain.
        northChain2.addOrReplaceChild(
                "north_zanite_chain_2_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain2.addOrReplaceChild(
                "north_zanite_chain_2_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * The third link resolves to the same zero offset from the module pivot: base 16 minus ownerY
     * 16.
     */
    private static void addNorthChainLink3(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain3 = parent.addOrReplaceChild(
                "north_chain_link_3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain3.addOrReplaceChild(
                "north_zanite_chain_3_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain3.addOrReplaceChild(
                "north_zanite_chain_3_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 4 receives ownerX and ownerZ of 0 like the others; those values are subtracted from
     * base 0, so x and z stay 0.
     */
    private static void addNorthChainLink4(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain4 = parent.addOrReplaceChild(
                "north_chain_link_4",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain4.addOrReplaceChild(
                "north_zanite_chain_4_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain4.addOrReplaceChild(
                "north_zanite_chain_4_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 5 is built exactly like links 1 to 4. No index enters the geometry, so reordering these
     * calls changes nothing but the order in which they are added.
     */
    private static void addNorthChainLink5(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain5 = parent.addOrReplaceChild(
                "north_chain_link_5",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain5.addOrReplaceChild(
                "north_zanite_chain_5_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain5.addOrReplaceChild(
                "north_zanite_chain_5_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * The render flag is false at every link call site, so the 24 offset never appears here; the
     * link inherits it from slider_body through the hierarchy.
     */
    private static void addNorthChainLink6(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain6 = parent.addOrReplaceChild(
                "north_chain_link_6",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain6.addOrReplaceChild(
                "north_zanite_chain_6_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain6.addOrReplaceChild(
                "north_zanite_chain_6_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 7's two planes keep the 45 and 135 degree rolls. Both angles are in radians, the unit
     * PartPose rotations take.
     */
    private static void addNorthChainLink7(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain7 = parent.addOrReplaceChild(
                "north_chain_link_7",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain7.addOrReplaceChild(
                "north_zanite_chain_7_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain7.addOrReplaceChild(
                "north_zanite_chain_7_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addNorthChainLink8(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain8 = parent.addOrReplaceChild(
                "north_chain_link_8",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain8.addOrReplaceChild(
                "north_zanite_chain_8_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain8.addOrReplaceChild(
                "north_zanite_chain_8_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 9 again sits on the module pivot. Each north link group is a direct child of the
     * module, not of the previous link, so posing one link does not move the next.
     */
    private static void addNorthChainLink9(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain9 = parent.addOrReplaceChild(
                "north_chain_link_9",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain9.addOrReplaceChild(
                "north_zanite_chain_9_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain9.addOrReplaceChild(
                "north_zanite_chain_9_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addNorthChainLink10(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain10 = parent.addOrReplaceChild(
                "north_chain_link_10",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain10.addOrReplaceChild(
                "north_zanite_chain_10_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain10.addOrReplaceChild(
                "north_zanite_chain_10_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 11's pivot is the module pivot, so yaw applied to the module also turns this link about
     * the vertical axis.
     */
    private static void addNorthChainLink11(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain11 = parent.addOrReplaceChild(
                "north_chain_link_11",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain11.addOrReplaceChild(
                "north_zanite_chain_11_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain11.addOrReplaceChild(
                "north_zanite_chain_11_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addNorthChainLink12(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain12 = parent.addOrReplaceChild(
                "north_chain_link_12",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain12.addOrReplaceChild(
                "north_zanite_chain_12_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain12.addOrReplaceChild(
                "north_zanite_chain_12_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 13 is the last in the series and, like the rest, holds only the two crossed planes.
     */
    private static void addNorthChainLink13(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northChain13 = parent.addOrReplaceChild(
                "north_chain_link_13",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        northChain13.addOrReplaceChild(
                "north_zanite_chain_13_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        northChain13.addOrReplaceChild(
                "north_zanite_chain_13_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Hand pivot: y = -16 + 16 = 0 and z = 8 - 0 = 8 from the module, placing it 8 units along
     * this module's local +z from the central axis, at housing-centre height.
     */
    private static void addNorthSwordHand(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northSwordHand = parent.addOrReplaceChild(
                "north_sword_hand",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Pose (0, 16, -8) cancels the module's -16 and the hand's 8, so the box reads in body
        // terms as x -2..2, y -18..-14, z 6..10. That is a 4-unit cube centred exactly on the hand
        // pivot, so any rotation of the hand spins it in place. Its strip is 16 by 8, u 445..461.
        northSwordHand.addOrReplaceChild(
                "north_mechanical_sword_hand",
                CubeListBuilder.create().texOffs(445, 36)
                        .addBox(-2.0F, -18.0F, 6.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, -8.0F, 0.0F, 0.0F, 0.0F)
        );
        // Passes owner (0, 16, 8), the hand's own base height and z, so the sword's base of 16 and
        // z of 8 both resolve to zero offset from the hand.
        addNorthDiamondSword(northSwordHand, 0, 16.0F, 8, false);
    }

    /**
     * Adds a part with an empty CubeListBuilder, so nothing is drawn from it. It marks a point at
     * the hand pivot with a yaw of -0.785398 radians (-45 degrees). The created part is not
     * returned, and no children are attached to it.
     */
    private static void addNorthDiamondSword(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        parent.addOrReplaceChild(
                "north_diamond_sword",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, -0.785398F, 0.0F)
        );
    }

    /**
     * Same layout as the north module, with a yaw of 1.570796 radians (90 degrees) about the
     * central pivot. Only the texture offsets change: post at u 348 and sill at (1, 57), so each
     * face can be painted separately while all sides share one box geometry.
     */
    private static void addEyeEastSwordModule(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eyeEast = parent.addOrReplaceChild(
                "eye_east_sword_module",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 1.570796F, 0.0F)
        );
        // Box coordinates match the north post. The module's yaw, not these numbers, moves the
        // post to a different corner.
        eyeEast.addOrReplaceChild(
                "east_frame_left",
                CubeListBuilder.create().texOffs(348, 1)
                        .addBox(-16.0F, -24.0F, -16.0F, 2.0F, 22.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Sill strip at u 1..61 on row v 57, directly below the north hatch plate's region, which
        // ends at v 56.
        eyeEast.addOrReplaceChild(
                "east_frame_bottom",
                CubeListBuilder.create().texOffs(1, 57)
                        .addBox(-14.0F, -6.0F, -16.0F, 28.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // ownerY 16 again matches this module's base, so the hatch, links and hand land at the
        // same relative spots as on the north side.
        addEyeEastHatch(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink1(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink2(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink3(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink4(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink5(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink6(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink7(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink8(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink9(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink10(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink11(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink12(eyeEast, 0, 16.0F, 0, false);
        addEastChainLink13(eyeEast, 0, 16.0F, 0, false);
        addEastSwordHand(eyeEast, 0, 16.0F, 0, false);
    }

    /**
     * Same pivot numbers as the north hatch (body y -24, z -16 in module space). Under the 90
     * degree module yaw, that edge lies on the east module's face.
     */
    private static void addEyeEastHatch(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastHatch = parent.addOrReplaceChild(
                "eye_east_hatch",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 24.0F + ownerY, -16.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Texture (420, 1): the 28 by 18 by 2 box needs 2*(28+2) = 60 by 20, covering u 420..480
        // and v 1..21. The strip ends where the shaft cube's strip begins at u 480.
        eastHatch.addOrReplaceChild(
                "east_eye_hatch_plate",
                CubeListBuilder.create().texOffs(420, 1)
                        .addBox(-14.0F, -24.0F, -16.0F, 28.0F, 18.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 24.0F, 16.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * East link 1 resolves to the east module's pivot, which lies on the same central axis as the
     * north one. Before any runtime pose, the east and north links therefore share one location,
     * differing only by the module yaw around that axis.
     */
    private static void addEastChainLink1(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain1 = parent.addOrReplaceChild(
                "east_chain_link_1",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Same plane and texture region (97, 0) as every other link plane; only the name prefix
        // differs.
        eastChain1.addOrReplaceChild(
                "east_zanite_chain_1_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain1.addOrReplaceChild(
                "east_zanite_chain_1_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink2(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain2 = parent.addOrReplaceChild(
                "east_chain_link_2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain2.addOrReplaceChild(
                "east_zanite_chain_2_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain2.addOrReplaceChild(
                "east_zanite_chain_2_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink3(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain3 = parent.addOrReplaceChild(
                "east_chain_link_3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain3.addOrReplaceChild(
                "east_zanite_chain_3_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain3.addOrReplaceChild(
                "east_zanite_chain_3_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * East link 4 is identical to east links 1 to 3 apart from its names.
     */
    private static void addEastChainLink4(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain4 = parent.addOrReplaceChild(
                "east_chain_link_4",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain4.addOrReplaceChild(
                "east_zanite_chain_4_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain4.addOrReplaceChild(
                "east_zanite_chain_4_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink5(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain5 = parent.addOrReplaceChild(
                "east_chain_link_5",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain5.addOrReplaceChild(
                "east_zanite_chain_5_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain5.addOrReplaceChild(
                "east_zanite_chain_5_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink6(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain6 = parent.addOrReplaceChild(
                "east_chain_link_6",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain6.addOrReplaceChild(
                "east_zanite_chain_6_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain6.addOrReplaceChild(
                "east_zanite_chain_6_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * The 13 east links each add two planes, 26 planes per side and 104 across the four modules,
     * all drawn from one texture region.
     */
    private static void addEastChainLink7(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain7 = parent.addOrReplaceChild(
                "east_chain_link_7",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain7.addOrReplaceChild(
                "east_zanite_chain_7_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain7.addOrReplaceChild(
                "east_zanite_chain_7_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink8(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain8 = parent.addOrReplaceChild(
                "east_chain_link_8",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain8.addOrReplaceChild(
                "east_zanite_chain_8_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain8.addOrReplaceChild(
                "east_zanite_chain_8_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink9(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain9 = parent.addOrReplaceChild(
                "east_chain_link_9",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain9.addOrReplaceChild(
                "east_zanite_chain_9_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain9.addOrReplaceChild(
                "east_zanite_chain_9_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink10(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain10 = parent.addOrReplaceChild(
                "east_chain_link_10",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain10.addOrReplaceChild(
                "east_zanite_chain_10_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain10.addOrReplaceChild(
                "east_zanite_chain_10_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink11(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain11 = parent.addOrReplaceChild(
                "east_chain_link_11",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain11.addOrReplaceChild(
                "east_zanite_chain_11_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain11.addOrReplaceChild(
                "east_zanite_chain_11_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addEastChainLink12(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain12 = parent.addOrReplaceChild(
                "east_chain_link_12",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain12.addOrReplaceChild(
                "east_zanite_chain_12_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain12.addOrReplaceChild(
                "east_zanite_chain_12_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Last east link; the sword hand follows as the module's final child.
     */
    private static void addEastChainLink13(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastChain13 = parent.addOrReplaceChild(
                "east_chain_link_13",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        eastChain13.addOrReplaceChild(
                "east_zanite_chain_13_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        eastChain13.addOrReplaceChild(
                "east_zanite_chain_13_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * East hand pivot: base z 8 under the 90 degree module yaw, so it sits 8 units from the axis
     * along the east module's local +z.
     */
    private static void addEastSwordHand(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastSwordHand = parent.addOrReplaceChild(
                "east_sword_hand",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Texture at (428, 36): 4-unit cube strip 16 wide by 8 tall, u 428..444. The four hands
        // sit at u 428, 445, 462 and 479, 17 apart.
        eastSwordHand.addOrReplaceChild(
                "east_mechanical_sword_hand",
                CubeListBuilder.create().texOffs(428, 36)
                        .addBox(-2.0F, -18.0F, 6.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, -8.0F, 0.0F, 0.0F, 0.0F)
        );
        // Owner (0, 16, 8) equals the hand's base, so the sword pivot coincides with the hand
        // pivot.
        addEastDiamondSword(eastSwordHand, 0, 16.0F, 8, false);
    }

    /**
     * Cubeless marker with the same -45 degree yaw as the north sword. Combined with the module
     * yaw, its final facing differs per side.
     */
    private static void addEastDiamondSword(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        parent.addOrReplaceChild(
                "east_diamond_sword",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, -0.785398F, 0.0F)
        );
    }

    /**
     * South module: yaw -3.141593 radians (-180 degrees), which turns the shared boxes to the face
     * opposite the north one. Its texture offsets are 384 for the post and (123, 57) for the sill.
     */
    private static void addEyeSouthSwordModule(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eyeSouth = parent.addOrReplaceChild(
                "eye_south_sword_module",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, -3.141593F, 0.0F)
        );
        // The post's strip covers u 384..392, 18 after the north post at 366 and 36 after the east
        // post at 348.
        eyeSouth.addOrReplaceChild(
                "south_frame_left",
                CubeListBuilder.create().texOffs(384, 1)
                        .addBox(-16.0F, -24.0F, -16.0F, 2.0F, 22.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Sill row v 57 at u 123..183, following the north sill's 62..122.
        eyeSouth.addOrReplaceChild(
                "south_frame_bottom",
                CubeListBuilder.create().texOffs(123, 57)
                        .addBox(-14.0F, -6.0F, -16.0F, 28.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // The hatch is added before the links; since names are unique, the order only sets
        // insertion order.
        addEyeSouthHatch(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink1(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink2(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink3(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink4(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink5(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink6(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink7(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink8(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink9(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink10(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink11(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink12(eyeSouth, 0, 16.0F, 0, false);
        addSouthChainLink13(eyeSouth, 0, 16.0F, 0, false);
        addSouthSwordHand(eyeSouth, 0, 16.0F, 0, false);
    }

    /**
     * Same hinge-edge pivot as the other hatches, body y -24 and local z -16 on the south face.
     */
    private static void addEyeSouthHatch(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southHatch = parent.addOrReplaceChild(
                "eye_south_hatch",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 24.0F + ownerY, -16.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Plate strip at (62, 36), u 62..122 and v 36..56, beside the north plate's 1..61.
        southHatch.addOrReplaceChild(
                "south_eye_hatch_plate",
                CubeListBuilder.create().texOffs(62, 36)
                        .addBox(-14.0F, -24.0F, -16.0F, 28.0F, 18.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 24.0F, 16.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * South link 1 resolves to the module pivot, as every link does, at body y -16.
     */
    private static void addSouthChainLink1(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain1 = parent.addOrReplaceChild(
                "south_chain_link_1",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Crossed plane at 45 degrees, texture (97, 0).
        southChain1.addOrReplaceChild(
                "south_zanite_chain_1_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain1.addOrReplaceChild(
                "south_zanite_chain_1_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink2(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain2 = parent.addOrReplaceChild(
                "south_chain_link_2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain2.addOrReplaceChild(
                "south_zanite_chain_2_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain2.addOrReplaceChild(
                "south_zanite_chain_2_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink3(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain3 = parent.addOrReplaceChild(
                "south_chain_link_3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain3.addOrReplaceChild(
                "south_zanite_chain_3_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain3.addOrReplaceChild(
                "south_zanite_chain_3_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 4 again: base 16, ownerY 16, offset 0.
     */
    private static void addSouthChainLink4(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain4 = parent.addOrReplaceChild(
                "south_chain_link_4",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain4.addOrReplaceChild(
                "south_zanite_chain_4_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain4.addOrReplaceChild(
                "south_zanite_chain_4_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink5(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain5 = parent.addOrReplaceChild(
                "south_chain_link_5",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain5.addOrReplaceChild(
                "south_zanite_chain_5_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain5.addOrReplaceChild(
                "south_zanite_chain_5_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink6(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain6 = parent.addOrReplaceChild(
                "south_chain_link_6",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain6.addOrReplaceChild(
                "south_zanite_chain_6_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain6.addOrReplaceChild(
                "south_zanite_chain_6_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * South link 7; none of these groups has cubes of its own, only the two named planes.
     */
    private static void addSouthChainLink7(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain7 = parent.addOrReplaceChild(
                "south_chain_link_7",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain7.addOrReplaceChild(
                "south_zanite_chain_7_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain7.addOrReplaceChild(
                "south_zanite_chain_7_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink8(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain8 = parent.addOrReplaceChild(
                "south_chain_link_8",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain8.addOrReplaceChild(
                "south_zanite_chain_8_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain8.addOrReplaceChild(
                "south_zanite_chain_8_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink9(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain9 = parent.addOrReplaceChild(
                "south_chain_link_9",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain9.addOrReplaceChild(
                "south_zanite_chain_9_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain9.addOrReplaceChild(
                "south_zanite_chain_9_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink10(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain10 = parent.addOrReplaceChild(
                "south_chain_link_10",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain10.addOrReplaceChild(
                "south_zanite_chain_10_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain10.addOrReplaceChild(
                "south_zanite_chain_10_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink11(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain11 = parent.addOrReplaceChild(
                "south_chain_link_11",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain11.addOrReplaceChild(
                "south_zanite_chain_11_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain11.addOrReplaceChild(
                "south_zanite_chain_11_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addSouthChainLink12(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain12 = parent.addOrReplaceChild(
                "south_chain_link_12",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain12.addOrReplaceChild(
                "south_zanite_chain_12_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain12.addOrReplaceChild(
                "south_zanite_chain_12_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Last south link.
     */
    private static void addSouthChainLink13(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southChain13 = parent.addOrReplaceChild(
                "south_chain_link_13",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        southChain13.addOrReplaceChild(
                "south_zanite_chain_13_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        southChain13.addOrReplaceChild(
                "south_zanite_chain_13_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Hand pivot 8 along the south module's local +z. Under the 180 degree yaw that points the
     * opposite way from the north hand.
     */
    private static void addSouthSwordHand(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southSwordHand = parent.addOrReplaceChild(
                "south_sword_hand",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Strip at (462, 36), u 462..478, between the east and west hands.
        southSwordHand.addOrReplaceChild(
                "south_mechanical_sword_hand",
                CubeListBuilder.create().texOffs(462, 36)
                        .addBox(-2.0F, -18.0F, 6.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, -8.0F, 0.0F, 0.0F, 0.0F)
        );
        addSouthDiamondSword(southSwordHand, 0, 16.0F, 8, false);
    }

    /**
     * Cubeless marker at the south hand's pivot, yawed -45 degrees locally.
     */
    private static void addSouthDiamondSword(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        parent.addOrReplaceChild(
                "south_diamond_sword",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, -0.785398F, 0.0F)
        );
    }

    /**
     * West module: yaw -1.570796 radians (-90 degrees), completing the four quarter turns. Post at
     * u 402, sill at (184, 57).
     */
    private static void addEyeWestSwordModule(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eyeWest = parent.addOrReplaceChild(
                "eye_west_sword_module",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, -1.570796F, 0.0F)
        );
        // Post strip u 402..410, v 1..25. The next region, the east hatch at u 420, starts after a
        // gap.
        eyeWest.addOrReplaceChild(
                "west_frame_left",
                CubeListBuilder.create().texOffs(402, 1)
                        .addBox(-16.0F, -24.0F, -16.0F, 2.0F, 22.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Sill strip u 184..244 on row v 57, the last of the four sills spaced 61 apart.
        eyeWest.addOrReplaceChild(
                "west_frame_bottom",
                CubeListBuilder.create().texOffs(184, 57)
                        .addBox(-14.0F, -6.0F, -16.0F, 28.0F, 4.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Same ownerY 16 chain of calls as the other three modules.
        addEyeWestHatch(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink1(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink2(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink3(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink4(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink5(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink6(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink7(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink8(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink9(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink10(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink11(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink12(eyeWest, 0, 16.0F, 0, false);
        addWestChainLink13(eyeWest, 0, 16.0F, 0, false);
        addWestSwordHand(eyeWest, 0, 16.0F, 0, false);
    }

    /**
     * Hinge-edge pivot at body y -24, local z -16, on the west face.
     */
    private static void addEyeWestHatch(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westHatch = parent.addOrReplaceChild(
                "eye_west_hatch",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 24.0F + ownerY, -16.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Plate strip at (123, 36), u 123..183, third in the row of plates after 1 and 62.
        westHatch.addOrReplaceChild(
                "west_eye_hatch_plate",
                CubeListBuilder.create().texOffs(123, 36)
                        .addBox(-14.0F, -24.0F, -16.0F, 28.0F, 18.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 24.0F, 16.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * West link 1 resolves to the module pivot.
     */
    private static void addWestChainLink1(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain1 = parent.addOrReplaceChild(
                "west_chain_link_1",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Plane a, rolled 45 degrees about z.
        westChain1.addOrReplaceChild(
                "west_zanite_chain_1_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        // Plane b, rolled 135 degrees about z.
        westChain1.addOrReplaceChild(
                "west_zanite_chain_1_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink2(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain2 = parent.addOrReplaceChild(
                "west_chain_link_2",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain2.addOrReplaceChild(
                "west_zanite_chain_2_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain2.addOrReplaceChild(
                "west_zanite_chain_2_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink3(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain3 = parent.addOrReplaceChild(
                "west_chain_link_3",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain3.addOrReplaceChild(
                "west_zanite_chain_3_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain3.addOrReplaceChild(
                "west_zanite_chain_3_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink4(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain4 = parent.addOrReplaceChild(
                "west_chain_link_4",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain4.addOrReplaceChild(
                "west_zanite_chain_4_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain4.addOrReplaceChild(
                "west_zanite_chain_4_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 5 of the west module, identical to the others.
     */
    private static void addWestChainLink5(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain5 = parent.addOrReplaceChild(
                "west_chain_link_5",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain5.addOrReplaceChild(
                "west_zanite_chain_5_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain5.addOrReplaceChild(
                "west_zanite_chain_5_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink6(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain6 = parent.addOrReplaceChild(
                "west_chain_link_6",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain6.addOrReplaceChild(
                "west_zanite_chain_6_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain6.addOrReplaceChild(
                "west_zanite_chain_6_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink7(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain7 = parent.addOrReplaceChild(
                "west_chain_link_7",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain7.addOrReplaceChild(
                "west_zanite_chain_7_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain7.addOrReplaceChild(
                "west_zanite_chain_7_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink8(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain8 = parent.addOrReplaceChild(
                "west_chain_link_8",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain8.addOrReplaceChild(
                "west_zanite_chain_8_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain8.addOrReplaceChild(
                "west_zanite_chain_8_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink9(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain9 = parent.addOrReplaceChild(
                "west_chain_link_9",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain9.addOrReplaceChild(
                "west_zanite_chain_9_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain9.addOrReplaceChild(
                "west_zanite_chain_9_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Link 10 of the west module; thirteen separate builders produce the identical geometry,
     * differing only in names.
     */
    private static void addWestChainLink10(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain10 = parent.addOrReplaceChild(
                "west_chain_link_10",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain10.addOrReplaceChild(
                "west_zanite_chain_10_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain10.addOrReplaceChild(
                "west_zanite_chain_10_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink11(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain11 = parent.addOrReplaceChild(
                "west_chain_link_11",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain11.addOrReplaceChild(
                "west_zanite_chain_11_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain11.addOrReplaceChild(
                "west_zanite_chain_11_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    private static void addWestChainLink12(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain12 = parent.addOrReplaceChild(
                "west_chain_link_12",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain12.addOrReplaceChild(
                "west_zanite_chain_12_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain12.addOrReplaceChild(
                "west_zanite_chain_12_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * Last west link.
     */
    private static void addWestChainLink13(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westChain13 = parent.addOrReplaceChild(
                "west_chain_link_13",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        westChain13.addOrReplaceChild(
                "west_zanite_chain_13_a",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.785398F)
        );
        westChain13.addOrReplaceChild(
                "west_zanite_chain_13_b",
                CubeListBuilder.create().texOffs(97, 0)
                        .addBox(-3.0F, 0.0F, -8.0F, 6.0F, 0.0F, 16.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.356194F)
        );
    }

    /**
     * West hand pivot, 8 along this module's local +z.
     */
    private static void addWestSwordHand(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westSwordHand = parent.addOrReplaceChild(
                "west_sword_hand",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Strip at (479, 36), u 479..495, the last of the four hand regions.
        westSwordHand.addOrReplaceChild(
                "west_mechanical_sword_hand",
                CubeListBuilder.create().texOffs(479, 36)
                        .addBox(-2.0F, -18.0F, 6.0F, 4.0F, 4.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, -8.0F, 0.0F, 0.0F, 0.0F)
        );
        addWestDiamondSword(westSwordHand, 0, 16.0F, 8, false);
    }

    /**
     * Cubeless marker at the west hand's pivot, yawed -45 degrees.
     */
    private static void addWestDiamondSword(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        parent.addOrReplaceChild(
                "west_diamond_sword",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 8.0F - ownerZ, 0.0F, -0.785398F, 0.0F)
        );
    }

    /**
     * Lid pivot resolves to y -24, 24 above the body pivot, on the central axis. It is not the
     * roof's own height; the roof box below supplies that.
     */
    private static void addSliderLid(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition sliderLid = parent.addOrReplaceChild(
                "slider_lid",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 24.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Pose y 24 cancels the lid's -24, so the roof slab is x and z -16..16, y -32..-30. The
        // model is 32 units tall, from the floor underside at 0 to the roof top at -32. Strip 128
        // by 34 at u 130..258.
        sliderLid.addOrReplaceChild(
                "body_top",
                CubeListBuilder.create().texOffs(130, 1)
                        .addBox(-16.0F, -32.0F, -16.0F, 32.0F, 2.0F, 32.0F),
                PartPose.offsetAndRotation(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Children get ownerY 24, so a lid side with base 16 resolves to -16 + 24 = 8, back down
        // to body y -16. That is the same height and axis as the module pivots, so each lid side
        // yaws about the same line as its matching module.
        addNorthLid(sliderLid, 0, 24.0F, 0, false);
        addEastLid(sliderLid, 0, 24.0F, 0, false);
        addSouthLid(sliderLid, 0, 24.0F, 0, false);
        addWestLid(sliderLid, 0, 24.0F, 0, false);
    }

    /**
     * North lid side, yaw 0 like the north module.
     */
    private static void addNorthLid(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition northLid = parent.addOrReplaceChild(
                "north_lid",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Accumulated offset is -24 + 8 = -16, cancelled by pose y 16. The strip spans x -14..14,
        // y -30..-24, z -16..-14, closing the face between the hatch top at -24 and the roof
        // underside at -30. Its texture strip is u 245..305 on v 36..44.
        northLid.addOrReplaceChild(
                "north_frame_top",
                CubeListBuilder.create().texOffs(245, 36)
                        .addBox(-14.0F, -30.0F, -16.0F, 28.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // A 2x6x2 corner block at x -16..-14, y -30..-24. It continues the module post, which
        // stops at -24, up to the roof, but belongs to the lid group. Texture (0, 0), u 0..8.
        northLid.addOrReplaceChild(
                "north_lid_frame_left",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-16.0F, -30.0F, -16.0F, 2.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * East lid side, yaw 90 degrees, matching the east module.
     */
    private static void addEastLid(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition eastLid = parent.addOrReplaceChild(
                "east_lid",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, 1.570796F, 0.0F)
        );
        // Top strip at (184, 36), u 184..244.
        eastLid.addOrReplaceChild(
                "east_frame_top",
                CubeListBuilder.create().texOffs(184, 36)
                        .addBox(-14.0F, -30.0F, -16.0F, 28.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Corner block texture at (8, 0), u 8..16, the next 8-pixel slot after the north one.
        eastLid.addOrReplaceChild(
                "east_lid_frame_left",
                CubeListBuilder.create().texOffs(8, 0)
                        .addBox(-16.0F, -30.0F, -16.0F, 2.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * South lid side, yaw -180 degrees.
     */
    private static void addSouthLid(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition southLid = parent.addOrReplaceChild(
                "south_lid",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, -3.141593F, 0.0F)
        );
        // Top strip at (306, 36), u 306..366.
        southLid.addOrReplaceChild(
                "south_frame_top",
                CubeListBuilder.create().texOffs(306, 36)
                        .addBox(-14.0F, -30.0F, -16.0F, 28.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Corner block at (16, 0), u 16..24.
        southLid.addOrReplaceChild(
                "south_lid_frame_left",
                CubeListBuilder.create().texOffs(16, 0)
                        .addBox(-16.0F, -30.0F, -16.0F, 2.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * West lid side, yaw -90 degrees.
     */
    private static void addWestLid(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition westLid = parent.addOrReplaceChild(
                "west_lid",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 16.0F + ownerY, 0.0F - ownerZ, 0.0F, -1.570796F, 0.0F)
        );
        // Top strip at (367, 36), u 367..427, the last of the four lid strips spaced 61 apart.
        westLid.addOrReplaceChild(
                "west_frame_top",
                CubeListBuilder.create().texOffs(367, 36)
                        .addBox(-14.0F, -30.0F, -16.0F, 28.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Corner block at (24, 0), u 24..32.
        westLid.addOrReplaceChild(
                "west_lid_frame_left",
                CubeListBuilder.create().texOffs(24, 0)
                        .addBox(-16.0F, -30.0F, -16.0F, 2.0F, 6.0F, 2.0F),
                PartPose.offsetAndRotation(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * Base 0, so with owner zero the column pivot equals the body pivot. Its cubes carry zero
     * poses, so their boxes read directly in body coordinates.
     */
    private static void addRisingDispenserColumn(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition risingColumn = parent.addOrReplaceChild(
                "rising_dispenser_column",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 0.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // Head box: 12-unit square footprint centred on the axis, y -24..-12. Texture (244, 44):
        // 48 by 24 pixels, u 244..292 and v 44..68.
        risingColumn.addOrReplaceChild(
                "dispenser_column_head",
                CubeListBuilder.create().texOffs(244, 44)
                        .addBox(-6.0F, -24.0F, -6.0F, 12.0F, 12.0F, 12.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
        // Neck box: 6-unit cube on the axis, y -30..-24. It runs from the head's top at -24 to the
        // roof underside at -30.
        risingColumn.addOrReplaceChild(
                "dispenser_column_neck",
                CubeListBuilder.create().texOffs(226, 0)
                        .addBox(-3.0F, -30.0F, -3.0F, 6.0F, 6.0F, 6.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }

    /**
     * Shaft pivot: base 21 gives y -21 on the axis. Its cube is not cancelled, so its box is
     * measured from this pivot.
     */
    private static void addDispenserColumnShaft(PartDefinition parent, float ownerX, float ownerY, float ownerZ, boolean render) {
        PartDefinition dispenserColumnShaft = parent.addOrReplaceChild(
                "dispenser_column_shaft",
                CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F - ownerX, (render ? 24F : 0F) - 21.0F + ownerY, 0.0F - ownerZ, 0.0F, 0.0F, 0.0F)
        );
        // The 8 by 1 by 8 box spans y -1..0 from the pivot, so body y -22..-21. Its top is at -22,
        // the same height as the housing top. Texture strip u 480..512, v 0..9, the right edge of
        // the sheet.
        dispenserColumnShaft.addOrReplaceChild(
                "dispenser_column_shaft_cube",
                CubeListBuilder.create().texOffs(480, 0)
                        .addBox(-4.0F, -1.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F)
        );
    }
}
