/*
 * Builds a bronze labyrinth layout by growing a tree of rotated templates out from a central
 * entrance, joining each new room to a free connector of a room already placed. The file also
 * defines the structure pieces that put those templates and some procedural passages into the
 * world. populate drives a Layout through these steps: place the entrance, fill its four cardinal
 * exits, grow in bulk, add the catalog's mandatory rooms, add a final-boss staircase with its boss
 * room, top up, then validate everything; any IllegalStateException starts a fresh attempt. Room
 * pieces save their template name, origin and rotation to NBT and, at post-processing, place the
 * template clipped to the current chunk, reroll spawners and bind spawned bosses. StairLink, Ramp
 * and Tunnel carve sloped or flat passages block by block.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.aetherteam.aether.entity.AetherEntityTypes;
import com.aetherteam.aether.entity.monster.dungeon.boss.BossNameGenerator;
import com.aetherteam.aether.entity.monster.dungeon.boss.Slider;
import com.aetherteam.beyondparity.block.BeyondParityBlocks;
import com.aetherteam.genesis.entity.GenesisEntityTypes;
import com.aetherteam.genesis.entity.monster.dungeon.boss.LabyrinthEye;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SentryGuardian;
import com.aetherteam.genesis.entity.monster.dungeon.boss.SliderHostMimic;
import com.aetherteam.genesis.mixin.mixins.common.accessor.BaseSpawnerAccessor;
import com.aetherteam.genesis.mixin.mixins.common.accessor.SpawnerBlockEntityAccessor;
import com.aetherteam.nitrogen.entity.BossMob;
import com.aetherteam.nitrogen.entity.BossRoomTracker;
import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.beldavel.aether_dungeon_plus.entity.SliderII;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Assembles the jigsaw labyrinth from the data-driven catalog. */
public final class TemplateLabyrinthPieces {
	private TemplateLabyrinthPieces() {
	}
	/**
	 * Fixed order in which populate fills the entrance exits; every one must receive a child or
	 * the attempt fails.
	 */
	private static final Direction[] CARDINAL = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

	/**
	 * Rotates a template-local offset about the template's own origin on the Y axis, the same way
	 * StructurePlaceSettings rotates blocks. For example, (2,0,5) under CLOCKWISE_90 becomes
	 * (-5,0,2), so local +Z maps to world -X. Y is never changed.
	 */
	private static BlockPos turn(BlockPos p, Rotation r) {
		return switch (r) {
			case NONE -> p;
			case CLOCKWISE_90 -> new BlockPos(-p.getZ(), p.getY(), p.getX());
			case CLOCKWISE_180 -> new BlockPos(-p.getX(), p.getY(), -p.getZ());
			case COUNTERCLOCKWISE_90 -> new BlockPos(p.getZ(), p.getY(), -p.getX());
		};
	}
	/**
	 * Computes the world box a template fills when its local origin sits at `at` with rotation r,
	 * by turning two opposite corners and taking per-axis min and max. Example: sx=5, sy=4, sz=3
	 * under CLOCKWISE_90 turns (4,3,2) into (-2,3,4), giving X from at.x-2 to at.x and Z from at.z
	 * to at.z+4. Y always spans at.y to at.y+sy-1.
	 */
	private static BoundingBox box(String name, BlockPos at, Rotation r) {
		LabyrinthJigsaws.Template t = LabyrinthJigsaws.get(name);
		BlockPos a = turn(BlockPos.ZERO, r), b = turn(new BlockPos(t.sx() - 1, t.sy() - 1, t.sz() - 1), r);
		return new BoundingBox(at.getX() + Math.min(a.getX(), b.getX()), at.getY(), at.getZ() + Math.min(a.getZ(), b.getZ()),
				at.getX() + Math.max(a.getX(), b.getX()), at.getY() + t.sy() - 1, at.getZ() + Math.max(a.getZ(), b.getZ()));
	}
	/**
	 * Two connectors may join only if, after each room's rotation, they face exactly opposite
	 * ways, share the same parity, and the catalog's own pairing rules accept the two template
	 * names.
	 */
	private static boolean compatible(String left, Rotation a, LabyrinthJigsaws.Connector la, String right, Rotation b, LabyrinthJigsaws.Connector rb) {
		Direction lf = a.rotate(la.face()), rf = b.rotate(rb.face());
		return lf == rf.getOpposite() && la.parity() == rb.parity() && LabyrinthJigsaws.catalog().compatible(left, la, right, rb);
	}
	/** Returns the doorway centre along the face, doubled so half-block centres stay integral. */
	private static int openingCenterTwice(BlockPos origin, Rotation rotation, LabyrinthJigsaws.Connector port, Direction facing) {
		// World position of the connector's marker block.
		BlockPos marker = origin.offset(turn(port.pos(), rotation));
		// Unit step lying in the face plane in template space: Z for X-axis faces, X for every
		// other face. The next line rotates it so it follows the room.
		BlockPos tangent = port.face().getAxis() == Direction.Axis.X ? new BlockPos(0, 0, 1) : new BlockPos(1, 0, 0);
		BlockPos rotatedTangent = turn(tangent, rotation);
		// Projects onto the world axis across the doorway. For example, an east-facing port with
		// marker z=10, rotated tangent z=+1 and openingCenterOffset2=3 yields 23, a centre at
		// z=11.5.
		return facing.getAxis() == Direction.Axis.X
				? 2 * marker.getZ() + rotatedTangent.getZ() * port.openingCenterOffset2()
				: 2 * marker.getX() + rotatedTangent.getX() * port.openingCenterOffset2();
	}
	/** Doorways line up when their faces oppose and their centres differ by at most half a block. */
	private static boolean doorwaysAligned(BlockPos originA, Rotation rotA, LabyrinthJigsaws.Connector a,
			BlockPos originB, Rotation rotB, LabyrinthJigsaws.Connector b) {
		Direction facing = rotA.rotate(a.face());
		// Faces must oppose before centres are compared; otherwise the two values would lie on
		// different axes.
		if (facing != rotB.rotate(b.face()).getOpposite()) return false;
		int centerA = openingCenterTwice(originA, rotA, a, facing);
		int centerB = openingCenterTwice(originB, rotB, b, facing);
		// Values are doubled, so a difference of 1 is half a block: 23 and 24 pass, 23 and 25 do
		// not.
		return Math.abs(centerA - centerB) <= 1;
	}
	/**
	 * Shared by create and validate so both apply the same overlap rule.
	 */
	private static boolean intersects(BoundingBox a, BoundingBox b) {
		return a.intersects(b);
	}
	/**
	 * One tree edge: port ai of room a is joined to port bi of room b, where a is always the
	 * parent as recorded by attach.
	 */
	private record Join(Room a, int ai, Room b, int bi) {
	}
	/**
	 * Mutable state of one layout attempt. populate builds a fresh one per retry while the shared
	 * rng keeps advancing, so each retry explores a different arrangement.
	 */
	private static final class Layout {
		final ADPBronzeDungeonPieces.Start start;
		final RandomSource rng;
		final LabyrinthJigsaws.Catalog catalog;
		/**
		 * Rooms in creation order; the first is the entrance, which validate relies on.
		 */
		final List<Room> pieces = new ArrayList<>();
		/**
		 * Port indices already joined, keyed by room identity; every room in pieces has an entry.
		 */
		final IdentityHashMap<Room, Set<Integer>> used = new IdentityHashMap<>();
		/**
		 * Parent-child edges; a connected tree holds exactly pieces.size() - 1 of them.
		 */
		final List<Join> joins = new ArrayList<>();
		/**
		 * Placed count per template name, kept for every name; attach and validate read it for
		 * catalog.unique names.
		 */
		final Map<String, Integer> unique = new HashMap<>();
		Layout(ADPBronzeDungeonPieces.Start start, RandomSource rng) {
			this.start = start;
			this.rng = rng;
			this.catalog = LabyrinthJigsaws.catalog();
		}
		<T> void shuffle(List<T> values) {
			// Fisher-Yates shuffle driven by the layout rng, so every random choice in the layout
			// follows the structure's random source.
			for (int i = values.size() - 1; i > 0; i--) Collections.swap(values, i, rng.nextInt(i + 1));
		}
		Room create(String name, BlockPos pos, Rotation rotation) {
			Room child = new Room(start, name, pos, rotation);
			BoundingBox bb = child.getBoundingBox();
			// Rejects rooms whose bottom is below Y 18, whose top is above Y 185, or whose minimum
			// corner lies more than 420 blocks from the structure start on X or Z. A null return
			// tells the caller to try another option.
			if (bb.minY() < 18 || bb.maxY() > 185 || Math.abs(bb.minX() - start.x) > 420 || Math.abs(bb.minZ() - start.z) > 420) return null;
			// Linear scan over every placed room, so each placement costs O(n).
			for (Room prior : pieces) if (intersects(bb, prior.getBoundingBox())) return null;
			// used must hold an entry before attach marks the child's port. start.pieces is the
			// list later placed in the world.
			pieces.add(child); used.put(child, new HashSet<>()); start.pieces.add(child); unique.merge(name, 1, Integer::sum); return child;
		}
		void remove(Room r) {
			// Only a leaf with its single parent join can be undone; removing a room that has
			// children would leave dangling joins and break the tree count that validate checks.
			if (used.get(r).size() != 1) throw new IllegalStateException("Rollback is only valid for terminal branches");
			Join join = null;
			// Takes the first join touching r, which for a leaf is its one edge to the parent.
			for (Join j : joins) if (j.a == r || j.b == r) { join = j; break; }
			if (join == null) throw new IllegalStateException("Rollback missing parent");
			// Frees the parent's port for reuse, drops r from every collection, and lowers its
			// name count so a unique template may be placed again.
			joins.remove(join); used.get(join.a).remove(join.ai); used.get(join.b).remove(join.bi); used.remove(r); pieces.remove(r); start.pieces.remove(r); unique.merge(r.name(), -1, Integer::sum);
		}
		/**
		 * Returns the free port indices of r in random order; the list is empty once every
		 * connector is joined.
		 */
		List<Integer> unused(Room r) {
			List<Integer> result = new ArrayList<>();
			for (int i = 0; i < LabyrinthJigsaws.get(r.name()).ports().size(); i++) if (!used.get(r).contains(i)) result.add(i);
			shuffle(result); return result;
		}
		/** Adds one template by matching the parent exit against a child jigsaw block only. */
		Room attach(Room parent, int pi, String target, boolean preferBottom) {
			// A port can carry only one join.
			if (used.get(parent).contains(pi)) return null;
			// A catalog-unique template that is already present is refused before any geometry is
			// tried.
			if (unique.getOrDefault(target, 0) > 0 && catalog.unique.contains(target)) return null;
			LabyrinthJigsaws.Connector p = LabyrinthJigsaws.get(parent.name()).ports().get(pi);
			Direction direction = parent.rotation().rotate(p.face());
			// The cell one step outside the parent's connector, where the child's connector block
			// must land.
			BlockPos required = parent.origin().offset(turn(p.pos(), parent.rotation())).relative(direction);
			// Rotations and child ports are tried in random order, so repeated calls differ.
			List<Rotation> rotations = new ArrayList<>(List.of(Rotation.values())); shuffle(rotations);
			for (Rotation rot : rotations) {
				List<Integer> ports = new ArrayList<>(); List<LabyrinthJigsaws.Connector> childPorts = LabyrinthJigsaws.get(target).ports();
				for (int i = 0; i < childPorts.size(); i++) ports.add(i);
				// With preferBottom, the stable sort puts the lowest child connectors first while
				// ports of equal height keep their shuffled order.
				shuffle(ports); if (preferBottom) ports.sort(Comparator.comparingInt(i -> childPorts.get(i).pos().getY()));
				for (int ci : ports) {
					LabyrinthJigsaws.Connector c = childPorts.get(ci);
					if (!compatible(parent.name(), parent.rotation(), p, target, rot, c)) continue;
					// Solves for the child origin that puts its rotated connector exactly on
					// required. For example, required (100,40,60) and a connector at local (3,0,0)
					// that CLOCKWISE_90 turns into (0,0,3) give origin (100,40,57).
					BlockPos origin = required.subtract(turn(c.pos(), rot));
					if (!doorwaysAligned(parent.origin(), parent.rotation(), p, origin, rot, c)) continue;
					// create can still fail on height, distance or overlap; the next port or
					// rotation is then tried.
					Room child = create(target, origin, rot);
					if (child == null) continue;
					// Ports on both sides are marked, and the edge recorded, only after the child
					// is actually placed.
					used.get(parent).add(pi); used.get(child).add(ci); joins.add(new Join(parent, pi, child, ci)); return child;
				}
			}
			// No rotation and port pair fitted.
			return null;
		}
		/**
		 * Tries every free parent port, in random order, for the named template; the first success
		 * wins.
		 */
		Room attachFrom(Room parent, String name, boolean preferBottom) {
			for (int pi : unused(parent)) { Room result = attach(parent, pi, name, preferBottom); if (result != null) return result; } return null;
		}
		/**
		 * Fills the entrance exit on the given world face. Template faces are compared directly,
		 * which holds because populate places the entrance with Rotation.NONE. Candidates come
		 * from that connector's pool, limited to those in the catalog's required group for the
		 * face.
		 */
		Room entrancePort(Room entrance, Direction face) {
			List<LabyrinthJigsaws.Connector> connectors = catalog.get(catalog.entry()).ports();
			String required = catalog.entryRequired(face);
			for (int i = 0; i < connectors.size(); i++) if (connectors.get(i).face() == face) {
				List<String> choices = new ArrayList<>(catalog.pool(connectors.get(i).pool())); shuffle(choices);
				for (String target : choices) if (catalog.entranceGroupMatches(required, target)) { Room result = attach(entrance, i, target, true); if (result != null) return result; }
			}
			return null;
		}
		/**
		 * Pool members for a port, with catalog-unique templates removed, so bulk growth never
		 * uses up a unique room. Unique rooms can only arrive through special, finalBoss or
		 * entrancePort, which do not filter them.
		 */
		List<String> options(Room r, int port) {
			LabyrinthJigsaws.Connector connector = catalog.get(r.name()).ports().get(port);
			List<String> options = new ArrayList<>(catalog.pool(connector.pool()));
			options.removeIf(catalog.unique::contains);
			shuffle(options); return options;
		}
		/**
		 * Adds at most one room per attempt until pieces reaches requested or limit attempts are
		 * spent. Only the first 100 shuffled rooms serve as anchors in each attempt, and an
		 * attempt that extends nothing ends growth at once.
		 */
		void grow(int requested, int limit) {
			for (int attempt = 0; attempt < limit && pieces.size() < requested; attempt++) {
				List<Room> anchors = new ArrayList<>(pieces); shuffle(anchors); if (anchors.size() > 100) anchors = anchors.subList(0, 100); boolean extended = false;
				// Searches anchor, then port, then candidate, and leaves all three loops on the
				// first successful attach.
				for (Room parent : anchors) { for (int port : unused(parent)) { for (String target : options(parent, port)) if (attach(parent, port, target, true) != null) { extended = true; break; } if (extended) break; } if (extended) break; }
				if (!extended) return;
			}
		}
		/**
		 * Places one mandatory template beside any room able to take it, trying parents in random
		 * order. A false result means no placed room could host it.
		 */
		boolean special(String name) { List<Room> candidates = new ArrayList<>(pieces); shuffle(candidates); for (Room parent : candidates) if (attachFrom(parent, name, true) != null) return true; return false; }
		/**
		 * Needs a staircase and a boss room together. The staircase is tried off each anchor, then
		 * the boss off a free staircase port that the catalog permits, with preferBottom false so
		 * boss ports are taken in plain shuffled order.
		 */
		boolean finalBoss() {
			List<Room> anchors = new ArrayList<>(pieces); shuffle(anchors); String stairName = catalog.finalStairs(); String bossName = catalog.finalBoss();
			for (Room anchor : anchors) {
				Room stair = attachFrom(anchor, stairName, true); if (stair == null) continue;
				for (int pi : unused(stair)) { LabyrinthJigsaws.Connector p = catalog.get(stair.name()).ports().get(pi); if (catalog.permits(p, bossName) && attach(stair, pi, bossName, false) != null) return true; }
				// When no boss fits, the staircase is a leaf holding only its parent join, so
				// remove can undo it before the next anchor is tried.
				remove(stair);
			} return false;
		}
		/**
		 * Counts distinct origin heights, not distinct block ranges; rooms sharing an origin Y
		 * count once.
		 */
		int occupiedLevels() {
			Set<Integer> heights = new HashSet<>(); for (Room room : pieces) heights.add(room.origin().getY()); return heights.size();
		}
		/**
		 * Rechecks the finished tree end to end and throws IllegalStateException on the first
		 * broken rule, which populate treats as a failed attempt.
		 */
		void validate() {
			// Every catalog.unique name must appear exactly once, so a missing mandatory or boss
			// room is caught here.
			for (String required : catalog.unique) if (unique.getOrDefault(required, 0) != 1) throw new IllegalStateException("Missing or duplicated unique template: " + required);
			if (occupiedLevels() < catalog.minLevels()) throw new IllegalStateException("Not enough vertical levels");
			// The entrance is the first room created and must have four joined ports, matching the
			// four cardinal exits filled in populate.
			Room entrance = pieces.getFirst(); if (used.get(entrance).size() != 4) throw new IllegalStateException("Entrance missing an exit");
			for (Join j : joins) {
				LabyrinthJigsaws.Connector a = catalog.get(j.a.name()).ports().get(j.ai), b = catalog.get(j.b.name()).ports().get(j.bi);
				if (!compatible(j.a.name(), j.a.rotation(), a, j.b.name(), j.b.rotation(), b)) throw new IllegalStateException("Disallowed data-driven jigsaw connection");
				if (!doorwaysAligned(j.a.origin(), j.a.rotation(), a, j.b.origin(), j.b.rotation(), b)) throw new IllegalStateException("Doorway centers are misaligned");
				// Recomputes the world connector positions: the parent's connector, stepped one
				// block along its facing, must equal the child's.
				BlockPos aw = j.a.origin().offset(turn(a.pos(), j.a.rotation())), bw = j.b.origin().offset(turn(b.pos(), j.b.rotation()));
				if (!aw.relative(j.a.rotation().rotate(a.face())).equals(bw)) throw new IllegalStateException("Misaligned jigsaws");
				// Entrance edges also re-check the per-face group rule applied in entrancePort.
				if (j.a == entrance || j.b == entrance) {
					Room child = j.a == entrance ? j.b : j.a;
					LabyrinthJigsaws.Connector port = j.a == entrance ? a : b;
					Direction face = (j.a == entrance ? j.a.rotation() : j.b.rotation()).rotate(port.face());
					if (!catalog.entranceGroupMatches(catalog.entryRequired(face), child.name())) throw new IllegalStateException("Wrong entrance exit: " + face);
				}
			}
			// Each attach adds one room and one join, so any mismatch means the graph is not a
			// single tree.
			if (joins.size() != pieces.size() - 1) throw new IllegalStateException("Disconnected jigsaw tree");
			// Pairwise O(n squared) overlap check across all rooms, repeating what create enforced
			// one room at a time.
			for (int i = 0; i < pieces.size(); i++) for (int j = i + 1; j < pieces.size(); j++) if (intersects(pieces.get(i).getBoundingBox(), pieces.get(j).getBoundingBox())) throw new IllegalStateException("Overlapping templates");
		}
	}
	/**
	 * Fills start.pieces with a validated labyrinth, or throws after catalog.retries() failed
	 * attempts. LabyrinthJigsaws.begin and end bracket the work in try/finally, so end runs even
	 * when assembly throws.
	 */
	public static void populate(ADPBronzeDungeonPieces.Start start, RandomSource rng, StructureTemplateManager templateManager) {
		LabyrinthJigsaws.Catalog catalog = LabyrinthJigsaws.begin(templateManager);
		try {
		IllegalStateException failure = null;
		// Any IllegalStateException from placement or validation is kept as the failure, and the
		// next retry starts.
		for (int retry = 0; retry < catalog.retries(); retry++) {
			// Discards rooms left over from a failed attempt.
			start.pieces.clear();
			try {
				Layout layout = new Layout(start, rng);
				LabyrinthJigsaws.Template entranceShape = catalog.get(catalog.entry());
				// Centres the entrance on the structure start; for example, a 15-wide entrance
				// with start.x 200 gets origin x 193.
				Room entry = layout.create(catalog.entry(), new BlockPos(start.x - entranceShape.sx() / 2, catalog.entranceY(), start.z - entranceShape.sz() / 2), Rotation.NONE);
				if (entry == null) throw new IllegalStateException("Could not place entrance");
				// All four cardinal exits must be filled or the attempt fails.
				for (Direction face : CARDINAL) if (layout.entrancePort(entry, face) == null) throw new IllegalStateException("Cannot attach entrance jigsaw " + face);
				// Target size drawn uniformly from minTemplates to maxTemplates inclusive.
				int wanted = catalog.minTemplates() + rng.nextInt(catalog.maxTemplates() - catalog.minTemplates() + 1);
				// The first growth stops 20 short of the target, but at least 1, leaving room for
				// mandatory rooms and the boss wing before the top-up.
				layout.grow(Math.max(1, wanted - 20), 2200);
				for (String name : catalog.mandatory) if (!layout.special(name)) throw new IllegalStateException("Cannot attach required " + name);
				if (!layout.finalBoss()) throw new IllegalStateException("No final boss staircase connection");
				// Final top-up to wanted, then full validation; on success the method returns with
				// start.pieces filled.
				layout.grow(wanted, 1400); layout.validate(); return;
			} catch (IllegalStateException e) { failure = e; }
		}
		// Leaves no partial layout behind. The last failure becomes the cause, or null when
		// retries() is zero or less.
		start.pieces.clear();
		throw new IllegalStateException("Failed to assemble data-driven jigsaw labyrinth", failure);
		} finally {
			LabyrinthJigsaws.end();
		}
	}
	/**
	 * Turns about one in four skyroot chests into mimics as the template is placed, copying
	 * horizontal facing when both blocks have it. The replacement carries null NBT, so
	 * block-entity data from the original chest is not copied.
	 */
	private static final class MimicBeforeLootProcessor extends StructureProcessor {
		private final RandomSource random;
		private MimicBeforeLootProcessor(RandomSource random) { this.random = random; }
		@Override public StructureTemplate.StructureBlockInfo process(LevelReader world, BlockPos origin, BlockPos pivot, StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current, StructurePlaceSettings settings, StructureTemplate template) {
			if (current.state().is(BeyondParityBlocks.SKYROOT_CHEST.get()) && random.nextInt(4) == 0) {
				BlockState mimic = BeyondParityBlocks.SKYROOT_CHEST_MIMIC.get().defaultBlockState();
				if (current.state().hasProperty(BlockStateProperties.HORIZONTAL_FACING) && mimic.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) mimic = mimic.setValue(BlockStateProperties.HORIZONTAL_FACING, current.state().getValue(BlockStateProperties.HORIZONTAL_FACING));
				return new StructureTemplate.StructureBlockInfo(current.pos(), mimic, null);
			}
			return current;
		}
		@Override protected StructureProcessorType<?> getType() { return StructureProcessorType.BLOCK_IGNORE; }
	}

	/**
	 * A placed catalog template identified by name, origin and rotation. Its box comes from box();
	 * the origin is kept separately because for rotated rooms it is not the box's minimum corner.
	 */
	public static final class Room extends ADPBronzeDungeonPieces.BronzeRoom {
		private final String name; private final BlockPos origin; private final Rotation rotation;
		private static final String ROOM_OWNER_TAG = "ADPProtectedBossRoom";
		public Room(ADPBronzeDungeonPieces.Start whole, String name, BlockPos at, Rotation rotation) {
			// Piece depth 0, with the box computed from the template's size and rotation.
			super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE.get(), 0, null, whole, box(name, at, rotation));
			this.name = name; this.origin = at.immutable(); this.rotation = rotation;
		}
		public Room(CompoundTag tag) {
			// Rotation falls back to NONE when the tag lacks it.
			super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE.get(), tag); this.name = tag.getString("TemplateName"); this.rotation = tag.contains("TemplateRotation") ? Rotation.valueOf(tag.getString("TemplateRotation")) : Rotation.NONE;
			// Without saved coordinates, the origin falls back to the box's minimum corner, which
			// agrees with box() only for Rotation.NONE.
			BoundingBox b = getBoundingBox(); this.origin = tag.contains("TemplateX") && tag.contains("TemplateY") && tag.contains("TemplateZ") ? new BlockPos(tag.getInt("TemplateX"), tag.getInt("TemplateY"), tag.getInt("TemplateZ")) : new BlockPos(b.minX(), b.minY(), b.minZ());
		}
		/**
		 * totemPos and spawnPos add fixed offsets to the origin without applying the room's
		 * rotation.
		 */
		public String name() { return name; } public Rotation rotation() { return rotation; } public BlockPos origin() { return origin; } public boolean isEntrance() { return name.equals("entrance"); } public BlockPos totemPos() { return origin.offset(7, 2, 7); } public BlockPos spawnPos() { return origin.offset(7, 2, 10); }
		@Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
			// Saves the three fields that the compound-tag constructor reads back.
			super.addAdditionalSaveData(context, tag); tag.putString("TemplateName", name); tag.putString("TemplateRotation", rotation.name()); tag.putInt("TemplateX", origin.getX()); tag.putInt("TemplateY", origin.getY()); tag.putInt("TemplateZ", origin.getZ());
		}
		/**
		 * Runs per chunk. It places only the part of the template inside both the room box and
		 * chunkBox, then rerolls spawners in that slice and binds any boss whose spawn point lies
		 * in this chunk.
		 */
		@Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
			ResourceLocation id = AetherDungeonPlus.locate("bronze_labyrinth/" + name);
			StructureTemplate template = level.getLevel().getServer().getStructureManager().getOrCreate(id);
			BoundingBox roomBox = getBoundingBox();
			int minX = Math.max(chunkBox.minX(), roomBox.minX()), minY = Math.max(chunkBox.minY(), roomBox.minY()), minZ = Math.max(chunkBox.minZ(), roomBox.minZ());
			int maxX = Math.min(chunkBox.maxX(), roomBox.maxX()), maxY = Math.min(chunkBox.maxY(), roomBox.maxY()), maxZ = Math.min(chunkBox.maxZ(), roomBox.maxZ());
			// Empty intersection: this chunk holds no part of the room.
			if (minX > maxX || minY > maxY || minZ > maxZ) return;
			BoundingBox placementBounds = new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
			// Entities are kept so the template's boss mobs spawn, and structure blocks are
			// stripped.
			StructurePlaceSettings settings = new StructurePlaceSettings().setBoundingBox(placementBounds).setRotation(rotation).setIgnoreEntities(false).addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK);
			// final_boss takes the boss processor list, the three mini-boss rooms take the
			// mini-boss list, and every other template takes the normal list. A list absent from
			// the registry aborts with IllegalStateException.
			if (id.equals(AetherDungeonPlus.locate("bronze_labyrinth/final_boss"))) {
				StructureProcessorList boss = level.registryAccess()
						.registryOrThrow(Registries.PROCESSOR_LIST)
						.get(ADPBronzeDungeonStructure.BOSS);
				if (boss == null) {
					throw new IllegalStateException("Missing ADP bronze boss processor list");
				}
				for (StructureProcessor processor : boss.list()) settings.addProcessor(processor);
			} else if (id.equals(AetherDungeonPlus.locate("bronze_labyrinth/boss_eyes"))
					|| id.equals(AetherDungeonPlus.locate("bronze_labyrinth/boss_guardian"))
					|| id.equals(AetherDungeonPlus.locate("bronze_labyrinth/boss_mimic"))) {
				StructureProcessorList mini = level.registryAccess()
						.registryOrThrow(Registries.PROCESSOR_LIST)
						.get(ADPBronzeDungeonStructure.MINIBOSS);
				if (mini == null) {
					throw new IllegalStateException("Missing ADP bronze mini-boss processor list");
				}
				for (StructureProcessor processor : mini.list()) settings.addProcessor(processor);
			} else {
				StructureProcessorList normal = level.registryAccess()
						.registryOrThrow(Registries.PROCESSOR_LIST)
						.get(ADPBronzeDungeonStructure.NORMAL);
				if (normal == null) {
					throw new IllegalStateException("Missing ADP bronze room processor list");
				}
				for (StructureProcessor processor : normal.list()) settings.addProcessor(processor);
			}
			// Added after the registry lists, so it runs on the blocks those lists produce.
			settings.addProcessor(new MimicBeforeLootProcessor(random));
			// Pivot equals origin, matching turn and box, which rotate about the origin.
			// Randomization and boss binding run after placement so the spawners and entities
			// already exist.
			template.placeInWorld(level, origin, origin, settings, random, Block.UPDATE_CLIENTS); applyRoomRandomization(level, random, placementBounds); bindTemplateBoss(level, chunkBox);
		}
		/**
		 * Walks every block in the clipped slice; only spawner blocks whose block entity is a
		 * SpawnerBlockEntity are changed.
		 */
		private void applyRoomRandomization(WorldGenLevel level, RandomSource random, BoundingBox clipped) {
			for (int x = clipped.minX(); x <= clipped.maxX(); x++) for (int z = clipped.minZ(); z <= clipped.maxZ(); z++) for (int y = clipped.minY(); y <= clipped.maxY(); y++) {
				BlockPos pos = new BlockPos(x, y, z); BlockState state = level.getBlockState(pos);
				// Names containing room or corridor get a sentry two times in three and a battle
				// sentry otherwise. Rerolled spawners also get spawn count 1 and at most 3 nearby
				// entities. Templates matching neither branch keep their spawners exactly as
				// placed.
				if (state.is(Blocks.SPAWNER) && level.getBlockEntity(pos) instanceof SpawnerBlockEntity spawner) {
					var data = ((SpawnerBlockEntityAccessor) spawner).aether_genesis$getSpawner();
					// large_collector rooms roll 0 to 9: 0-3 give a sentry, 4-7 a battle sentry, 8
					// a tracking golem and 9 a sentry golem.
					if (name.startsWith("large_collector")) { int roll = random.nextInt(10); spawner.setEntityId(roll < 4 ? AetherEntityTypes.SENTRY.get() : roll < 8 ? GenesisEntityTypes.BATTLE_SENTRY.get() : roll == 8 ? GenesisEntityTypes.TRACKING_GOLEM.get() : GenesisEntityTypes.SENTRY_GOLEM.get(), random); }
					else if (name.contains("room") || name.contains("corridor") || name.equals("giant_room")) spawner.setEntityId(random.nextInt(3) < 2 ? AetherEntityTypes.SENTRY.get() : GenesisEntityTypes.BATTLE_SENTRY.get(), random);
					else continue;
					((BaseSpawnerAccessor) data).aether_genesis$setSpawnCount(1); ((BaseSpawnerAccessor) data).aether_genesis$setMaxNearbyEntities(3); spawner.setChanged();
				}
			}
		}
		/**
		 * Boss spawn point in template-local coordinates before rotation; names without a boss get
		 * zero.
		 */
		private Vec3 templateBossLocalPosition() {
			return switch (name) {
				case "boss_guardian" -> new Vec3(8.034404926002026D, 5.0D, 19.245690286159515D);
				case "boss_mimic" -> new Vec3(8.0D, 2.0D, 8.0D);
				case "boss_eyes" -> new Vec3(9.999212384223938D, 4.0D, 9.976980924606323D);
				case "final_boss" -> new Vec3(11.0D, 7.0D, 25.0D);
				default -> Vec3.ZERO;
			};
		}

		/**
		 * Rotates the local point about the template origin as turn does for blocks, then shifts
		 * it by origin.
		 */
		private Vec3 worldBossPosition() {
			Vec3 local = templateBossLocalPosition();
			Vec3 transformed = StructureTemplate.transform(local, Mirror.NONE, rotation, BlockPos.ZERO);
			return transformed.add(origin.getX(), origin.getY(), origin.getZ());
		}

		/**
		 * Binds at most one boss of kind: the first inside bounds, within 4 blocks (distance
		 * squared 16) of the spawn point, that has no owner tag yet. The tag stores room name,
		 * origin and rotation, so later passes skip that mob.
		 */
		private <T extends Mob & BossMob<T>> void bindTrackedBoss(
				WorldGenLevel level, Class<T> kind, Vec3 spawnPoint, AABB bounds) {
			List<T> entities = level.getLevel().getEntitiesOfClass(kind, bounds);
			for (T boss : entities) {
				if (boss.position().distanceToSqr(spawnPoint) > 16.0D) continue;
				CompoundTag data = boss.getPersistentData();
				if (data.contains(ROOM_OWNER_TAG)) continue;
				data.putString(ROOM_OWNER_TAG, this.name);
				data.putLong("ADPProtectedBossRoomOrigin", this.origin.asLong());
				data.putString("ADPProtectedBossRoomRotation", this.rotation.name());

				// The tracker gets the spawn point, the room box as its area, and an empty list.
				BossRoomTracker<T> tracker = new BossRoomTracker<>(boss, spawnPoint, bounds, new ArrayList<>());
				boss.setDungeon(tracker);

				// Title suffix chosen by concrete class, checked in this order; other types keep
				// their name.
				if (boss instanceof SliderII) {
					boss.setBossName(BossNameGenerator.generateBossName(boss.getRandom())
							.append(Component.translatable("gui.aether_dungeon_plus.slider_ii.title")));
				} else if (boss instanceof SentryGuardian) {
					boss.setBossName(BossNameGenerator.generateBossName(boss.getRandom())
							.append(Component.translatable("gui.aether_genesis.sentry_guardian.title")));
				} else if (boss instanceof SliderHostMimic) {
					boss.setBossName(BossNameGenerator.generateBossName(boss.getRandom())
							.append(Component.translatable("gui.aether_genesis.host.title")));
				} else if (boss instanceof LabyrinthEye) {
					boss.setBossName(BossNameGenerator.generateBossName(boss.getRandom())
							.append(Component.translatable("gui.aether_genesis.labyrinth_eye.title")));
				}

				// Player tracking starts only after the dungeon and name are set. The break stops
				// after one boss.
				tracker.trackPlayers();
				break;
			}
		}

		/**
		 * Runs only for boss rooms and only in the chunk whose box contains the spawn point, so a
		 * room spread over several chunks binds once.
		 */
		private void bindTemplateBoss(WorldGenLevel level, BoundingBox chunkBox) {
			if (!name.startsWith("boss_") && !name.equals("final_boss")) return;
			Vec3 spawnPoint = worldBossPosition();
			if (!chunkBox.isInside(BlockPos.containing(spawnPoint))) return;

			BoundingBox b = getBoundingBox();
			// The block box is widened by 1 on its max sides so the AABB covers the last layer of
			// blocks.
			AABB bounds = new AABB(b.minX(), b.minY(), b.minZ(),
					b.maxX() + 1.0D, b.maxY() + 1.0D, b.maxZ() + 1.0D);

			// Each boss room name maps to the mob class searched for; a boss_ name not listed here
			// does nothing.
			switch (name) {
				case "boss_guardian" -> bindTrackedBoss(level, SentryGuardian.class, spawnPoint, bounds);
				case "boss_mimic" -> bindTrackedBoss(level, SliderHostMimic.class, spawnPoint, bounds);
				case "boss_eyes" -> bindTrackedBoss(level, LabyrinthEye.class, spawnPoint, bounds);
				case "final_boss" -> bindTrackedBoss(level, Slider.class, spawnPoint, bounds);
				default -> {
				}
			}
		}
	}
	/**
	 * Procedural 5-wide staircase from (x1,y1,z1) to (x2,y2,z2) that must run toward +Z. Each Z
	 * slice gets solid blocks up to an interpolated floor and four air blocks above it.
	 */
	public static final class StairLink extends ADPBronzeDungeonPieces.BronzeRoom {
		private final int startX, endX, startFloor, endFloor;
		public StairLink(ADPBronzeDungeonPieces.Start whole, int x1, int y1, int z1, int x2, int y2, int z2) {
			// The box is widened by 2 on X for the stair width and raised 5 above the higher end
			// for headroom.
			super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_STAIR_LINK.get(), 0, null, whole, new BoundingBox(Math.min(x1, x2) - 2, Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2) + 2, Math.max(y1, y2) + 5, Math.max(z1, z2)));
			// Checked after super, so a northward pair throws once the piece is already built.
			if (z2 <= z1) throw new IllegalArgumentException("Expected southward stairs");
			startX = x1; endX = x2; startFloor = y1; endFloor = y2;
		}
		/**
		 * Restores the four ends saved by addAdditionalSaveData; the box itself comes from the
		 * superclass tag.
		 */
		public StairLink(CompoundTag tag) { super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_STAIR_LINK.get(), tag); startX = tag.getInt("StartX"); endX = tag.getInt("EndX"); startFloor = tag.getInt("StartFloor"); endFloor = tag.getInt("EndFloor"); }
		@Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) { super.addAdditionalSaveData(context, tag); tag.putInt("StartX", startX); tag.putInt("EndX", endX); tag.putInt("StartFloor", startFloor); tag.putInt("EndFloor", endFloor); }
		@Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
			// For a constructor-built piece dz equals z2 - z1; it is clamped to 1 so the division
			// is never by zero.
			BoundingBox b = getBoundingBox(); int dz = Math.max(1, b.getZSpan() - 1);
			// Floor and centre X interpolate linearly with integer division; for example, floors
			// 20 to 30 over z 0 to 10 give floor 25 at z 5.
			for (int z = b.minZ(); z <= b.maxZ(); z++) { int t = z - b.minZ(), yFloor = startFloor + (endFloor - startFloor) * t / dz, cx = startX + (endX - startX) * t / dz;
				// Cells above floor+4 are left as they are.
				for (int x = cx - 2; x <= cx + 2; x++) for (int y = b.minY(); y <= b.maxY(); y++) if (y <= yFloor) set(level, chunkBox, x, y, z, ADPBronzeDungeonPieces.dungeonBlock(0)); else if (y <= yFloor + 4) set(level, chunkBox, x, y, z, Blocks.AIR.defaultBlockState()); }
		}
	}
	/**
	 * Fixed 5-wide ramp rising 6 blocks toward the larger Z, in whichever order fromZ and toZ are
	 * given.
	 */
	public static final class Ramp extends ADPBronzeDungeonPieces.BronzeRoom {
		/**
		 * The box spans baseY to baseY+11, over X from cx-2 to cx+2.
		 */
		public Ramp(ADPBronzeDungeonPieces.Start start, int cx, int baseY, int fromZ, int toZ) { super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_RAMP.get(), 0, null, start, new BoundingBox(cx - 2, baseY, Math.min(fromZ, toZ), cx + 2, baseY + 11, Math.max(fromZ, toZ))); }
		public Ramp(CompoundTag tag) { super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_RAMP.get(), tag); }
		@Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
			// length is the Z span minus one, at least 1, so rise reaches 6 at the far end; with
			// length 12, rise is 3 halfway along.
			BoundingBox b = getBoundingBox(); int length = Math.max(1, b.getZSpan() - 1);
			// Solid up to minY+rise, four air blocks above that, and anything higher untouched.
			for (int z = b.minZ(); z <= b.maxZ(); z++) { int rise = (z - b.minZ()) * 6 / length; for (int x = b.minX(); x <= b.maxX(); x++) for (int y = b.minY(); y <= b.maxY(); y++) if (y <= b.minY() + rise) set(level, chunkBox, x, y, z, ADPBronzeDungeonPieces.dungeonBlock(0)); else if (y <= b.minY() + rise + 4) set(level, chunkBox, x, y, z, Blocks.AIR.defaultBlockState()); }
		}
	}
	/**
	 * Flat passage between two points on one floor, padded 2 blocks on every horizontal side, with
	 * solid floor and ceiling rows and air between them.
	 */
	public static final class Tunnel extends ADPBronzeDungeonPieces.BronzeRoom {
		private final boolean alongX;
		/**
		 * alongX is true when the two ends differ in X.
		 */
		public Tunnel(ADPBronzeDungeonPieces.Start whole, int x1, int floor, int z1, int x2, int z2) { super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_TUNNEL.get(), 0, null, whole, new BoundingBox(Math.min(x1, x2) - 2, floor, Math.min(z1, z2) - 2, Math.max(x1, x2) + 2, floor + 4, Math.max(z1, z2) + 2)); alongX = x1 != x2; }
		public Tunnel(CompoundTag tag) { super(ADPBronzeDungeonPieces.BRONZE_TEMPLATE_TUNNEL.get(), tag); alongX = tag.getBoolean("AlongX"); }
		/**
		 * Saves alongX for the compound-tag constructor.
		 */
		@Override protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) { super.addAdditionalSaveData(context, tag); tag.putBoolean("AlongX", alongX); }
		@Override public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
			// Every column gets a block at minY and at maxY (floor+4), with three air layers
			// between; the sides are not walled.
			BoundingBox b = getBoundingBox(); for (int x = b.minX(); x <= b.maxX(); x++) for (int z = b.minZ(); z <= b.maxZ(); z++) {
				for (int y = b.minY(); y <= b.maxY(); y++) { boolean shell = y == b.minY() || y == b.maxY(); set(level, chunkBox, x, y, z, shell ? ADPBronzeDungeonPieces.dungeonBlock(0) : Blocks.AIR.defaultBlockState()); } }
		}
	}
}
