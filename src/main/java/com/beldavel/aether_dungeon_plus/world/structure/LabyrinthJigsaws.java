/*
 * Loads and checks the data behind the bronze labyrinth: a JSON layout file, the jigsaw blocks
 * inside each listed template (turned into Connector records), and template pool JSON files
 * (flattened into weighted name lists). begin binds a Catalog to the current thread, and end
 * removes it; get and catalog throw when called outside that window, so every begin needs a
 * matching end. Building a Catalog eagerly loads every listed template and every pool its ports
 * name, so bad data fails at begin. compatible decides whether two connectors on two templates may
 * join.
 */
package com.beldavel.aether_dungeon_plus.world.structure;

import com.beldavel.aether_dungeon_plus.AetherDungeonPlus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

final class LabyrinthJigsaws {
	private LabyrinthJigsaws() {}

	/**
	 * Positions are template-local, because jigsaws are read at BlockPos.ZERO with default place
	 * settings and therefore no rotation or mirroring.
	 */
	record Connector(BlockPos pos, Direction face, String name, String target, String pool,
			int openingCenterOffset2, int openingWidth, String hallwayFamily, String hallwayPortRole) {
		/**
		 * Takes the coordinate across the face: Z for ports facing along X, otherwise X, reduced
		 * to its low bit. For example, pos (3, 0, 6) facing east gives 6 & 1 = 0, and facing north
		 * gives 3 & 1 = 1. The mask yields 0 or 1 for negative values too.
		 */
		int parity() {
			return (face.getAxis() == Direction.Axis.X ? pos.getZ() : pos.getX()) & 1;
		}
	}

	record Template(int sx, int sy, int sz, List<Connector> ports) {}

	/**
	 * Each thread sees only its own catalog, so the unsynchronised caches inside a Catalog are
	 * never shared; end clears it so the catalog does not outlive the operation on a reused
	 * thread.
	 */
	private static final ThreadLocal<Catalog> ACTIVE = new ThreadLocal<>();

	/**
	 * Construction reads and validates all data before the thread-local is set, so a failure
	 * leaves any earlier binding unchanged; a successful call replaces it.
	 */
	static Catalog begin(StructureTemplateManager manager) {
		Catalog catalog = new Catalog(manager);
		ACTIVE.set(catalog);
		return catalog;
	}

	static void end() {
		ACTIVE.remove();
	}

	static Catalog catalog() {
		Catalog c = ACTIVE.get();
		if (c == null) throw new IllegalStateException(
				"Labyrinth data accessed outside a template-building operation");
		return c;
	}

	static Template get(String name) {
		return catalog().get(name);
	}

	/**
	 * The leading slash makes the path absolute on the classpath. A missing resource and an
	 * IOException both become IllegalStateException, and a top-level value that is not an object
	 * fails in getAsJsonObject.
	 */
	private static JsonObject readJson(String path) {
		try (InputStream input = LabyrinthJigsaws.class.getResourceAsStream(path)) {
			if (input == null) throw new IllegalStateException("Missing labyrinth data resource: " + path);
			return JsonParser.parseReader(new InputStreamReader(input,
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read labyrinth data resource " + path, e);
		}
	}

	/**
	 * Each element must be a JSON string; the result is an unmodifiable copy.
	 */
	private static List<String> strings(JsonArray array) {
		List<String> values = new ArrayList<>();
		for (JsonElement e : array) values.add(e.getAsString());
		return List.copyOf(values);
	}

	static final class Catalog {
		final StructureTemplateManager manager;
		final JsonObject layout;
		/**
		 * templates keeps the JSON order, and unique drops duplicate names through Set.copyOf.
		 */
		final List<String> templates, mandatory;
		final Set<String> unique;
		/**
		 * Both caches are filled lazily through computeIfAbsent; a loader that throws stores
		 * nothing.
		 */
		final Map<String, Template> cachedTemplates = new HashMap<>();
		final Map<String, List<String>> cachedPools = new HashMap<>();

		Catalog(StructureTemplateManager manager) {
			this.manager = Objects.requireNonNull(manager);
			layout = readJson("/data/aether_dungeon_plus/bronze_labyrinth_layout.json");
			templates = strings(layout.getAsJsonArray("templates"));
			mandatory = strings(layout.getAsJsonArray("mandatory_before_final"));
			unique = Set.copyOf(strings(layout.getAsJsonArray("unique")));
			// Validate every template and pool once, up front.
			for (String template : templates) {
				get(template);
			}
			// Parsing each port's pool here makes a pool that names a template outside the
			// "templates" list fail at construction.
			for (String template : templates) {
				for (Connector port : get(template).ports()) pool(port.pool());
			}
		}

		/**
		 * These accessors reread the layout on every call; a missing key makes get return null and
		 * the call then throws NullPointerException.
		 */
		String entry() {
			return layout.get("entry").getAsString();
		}

		String finalBoss() {
			return layout.get("final_boss").getAsString();
		}

		String finalStairs() {
			return layout.get("final_stairs").getAsString();
		}

		int entranceY() {
			return layout.get("entrance_height").getAsInt();
		}

		int minLevels() {
			return layout.get("minimum_levels").getAsInt();
		}

		int minTemplates() {
			return layout.get("minimum_templates").getAsInt();
		}

		int maxTemplates() {
			return layout.get("maximum_templates").getAsInt();
		}

		int retries() {
			return layout.get("generation_retries").getAsInt();
		}

		/**
		 * Keys are direction names such as "north" from Direction.getName.
		 */
		String entryRequired(Direction facing) {
			return layout.getAsJsonObject("entrance_connections").get(facing.getName()).getAsString();
		}

		/**
		 * A name matches its own group directly. Otherwise the group must be a key under
		 * entrance_groups whose array lists the name: with "halls": ["a", "b"], group "halls"
		 * matches "b". The array is reparsed on each call.
		 */
		boolean entranceGroupMatches(String group, String name) {
			if (group.equals(name)) return true;
			JsonObject groups = layout.getAsJsonObject("entrance_groups");
			return groups.has(group) && strings(groups.getAsJsonArray(group)).contains(name);
		}

		Template get(String name) {
			// Every jigsaw must carry name, target and pool, neither pool nor target may be
			// minecraft:empty, both opening fields must be present, and family and role must be
			// both present or both absent. A present family must be non-blank with role "long" or
			// "side".
			return cachedTemplates.computeIfAbsent(name, n -> {
				StructureTemplate t = manager.getOrCreate(AetherDungeonPlus.locate("bronze_labyrinth/" + n));
				List<Connector> ports = new ArrayList<>();
				for (StructureTemplate.StructureBlockInfo info : t.filterBlocks(BlockPos.ZERO,
						new StructurePlaceSettings(),
						Blocks.JIGSAW, false)) {
					CompoundTag nbt = info.nbt();
					if (nbt == null || !nbt.contains("name") || !nbt.contains("target") || !nbt.contains("pool"))
						throw new IllegalStateException("Incomplete jigsaw NBT: " + n + " @ " + info.pos());
					String markerName = nbt.getString("name"),
							target = nbt.getString("target"),
							pool = nbt.getString("pool");
					if (pool.equals("minecraft:empty") || target.equals("minecraft:empty"))
						throw new IllegalStateException("Unconfigured jigsaw connector: " + n + " @ " + info.pos());
					if (!nbt.contains("ADPOpeningCenterOffset2") || !nbt.contains("ADPOpeningWidth"))
						throw new IllegalStateException("Missing opening alignment metadata: " + n + " @ " + info.pos());
					boolean familyPresent = nbt.contains("ADPHallwayFamily");
					boolean rolePresent = nbt.contains("ADPHallwayPortRole");
					if (familyPresent != rolePresent)
						throw new IllegalStateException("Incomplete hallway port metadata: " + n + " @ " + info.pos());
					// An absent family is stored as an empty string, which compatible treats as
					// carrying no hallway rule.
					String family = familyPresent ? nbt.getString("ADPHallwayFamily") : "";
					String role = rolePresent ? nbt.getString("ADPHallwayPortRole") : "";
					if (familyPresent && (family.isBlank()
							|| !role.equals("long") && !role.equals("side")))
						throw new IllegalStateException("Invalid hallway port metadata: " + n + " @ " + info.pos());
					ports.add(new Connector(info.pos(), JigsawBlock.getFrontFacing(info.state()),
							markerName, target, pool,
							nbt.getInt("ADPOpeningCenterOffset2"), nbt.getInt("ADPOpeningWidth"),
							family, role));
				}
				if (ports.isEmpty()) throw new IllegalStateException("No jigsaw blocks in " + n);
				Vec3i size = t.getSize();
				return new Template(size.getX(), size.getY(), size.getZ(), List.copyOf(ports));
			});
		}

		List<String> pool(String id) {
			// An id "ns:path" maps to /data/ns/worldgen/template_pool/path.json. Each element must
			// be a single_pool_element under this mod's bronze_labyrinth/ folder and named in the
			// templates list, with weight 1 to 100. Each name is repeated weight times, so weights
			// 3 and 1 give [a, a, a, b].
			return cachedPools.computeIfAbsent(id, name -> {
				var poolId = ResourceLocation.parse(name);
				String path = "/data/" + poolId.getNamespace() + "/worldgen/template_pool/"
						+ poolId.getPath() + ".json";
				JsonObject pool = readJson(path);
				List<String> members = new ArrayList<>();
				for (JsonElement item : pool.getAsJsonArray("elements")) {
					JsonObject entry = item.getAsJsonObject();
					JsonObject element = entry.getAsJsonObject("element");
					if (!element.get("element_type").getAsString().equals("minecraft:single_pool_element"))
						throw new IllegalStateException("Expected single template pool element in " + name);
					ResourceLocation location = ResourceLocation.parse(
							element.get("location").getAsString());
					if (!location.getNamespace().equals(AetherDungeonPlus.MODID)
							|| !location.getPath().startsWith("bronze_labyrinth/"))
						throw new IllegalStateException("Unexpected template location in pool: " + location);
					String templateName = location.getPath().substring("bronze_labyrinth/".length());
					if (!templates.contains(templateName))
						throw new IllegalStateException("Unlisted template: " + templateName);
					int weight = entry.get("weight").getAsInt();
					if (weight < 1 || weight > 100) throw new IllegalStateException("Bad jigsaw weight in " + name);
					for (int i = 0; i < weight; i++) members.add(templateName);
				}
				if (members.isEmpty()) throw new IllegalStateException("Empty template pool " + name);
				return List.copyOf(members);
			});
		}

		boolean permits(Connector port, String otherTemplate) {
			return pool(port.pool()).contains(otherTemplate);
		}

		/**
		 * When both ports have a family, the same family needs both roles "long", and different
		 * families need different roles. Thus h1/long with h1/side fails, while h1/side with
		 * h2/long goes on to the check below. Each name must equal the other's target, and each
		 * pool must contain the other template.
		 */
		boolean compatible(String aName, Connector a, String bName, Connector b) {
			if (!a.hallwayFamily().isEmpty() && !b.hallwayFamily().isEmpty()) {
				boolean sameFamily = a.hallwayFamily().equals(b.hallwayFamily());
				if (sameFamily) {
					if (!a.hallwayPortRole().equals("long") || !b.hallwayPortRole().equals("long"))
						return false;
				} else if (a.hallwayPortRole().equals(b.hallwayPortRole())) return false;
			}
			return a.target().equals(b.name()) && b.target().equals(a.name())
					&& permits(a, bName) && permits(b, aName);
		}
	}
}
