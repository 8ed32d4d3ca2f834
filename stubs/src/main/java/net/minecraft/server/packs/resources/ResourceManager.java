// Stand-in for Minecraft's ResourceManager: lists and opens data and asset files on the class path (folders and jars).
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Static class path lookups stand in for Minecraft's ResourceManager, which is an interface over
 * the loaded packs.
 */
public final class ResourceManager {
    private ResourceManager() {}

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** Every file path under the given class path folder, found in each root that has that folder. */
    public static List<String> listPaths(String folder) {
        List<String> paths = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader().getResources(folder))) paths.addAll(list(url, folder));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return paths;
    }

    /** The files of one class path root (a folder or a jar), given as the URL of that root's entry "prefix". */
    public static List<String> list(URL url, String prefix) throws IOException {
        if (url.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (var jar = connection.getJarFile()) {
                return jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(prefix) && !n.endsWith("/")).toList();
            }
        }
        try (Stream<Path> files = Files.walk(Path.of(url.toURI()))) {
            Path root = Path.of(url.toURI());
            String base = prefix.isEmpty() || prefix.endsWith("/") ? prefix : prefix + "/";
            return files.filter(Files::isRegularFile).map(p -> base + root.relativize(p).toString().replace('\\', '/')).toList();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Files of data/&lt;namespace&gt;/&lt;folder&gt;/&lt;path&gt;.json, by the id namespace:path. */
    public static Map<ResourceLocation, JsonObject> listJson(String root, String folder) {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        Pattern pattern = Pattern.compile(root + "/([^/]+)/" + folder + "/(.+)\\.json");
        for (String path : listPaths(root)) {
            Matcher m = pattern.matcher(path);
            // A later class path root replaces an earlier file with the same id; Minecraft picks
            // the winning file by its pack order instead.
            if (m.matches()) found.put(ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)), readJson(path));
        }
        return found;
    }

    public static InputStream open(String path) {
        return loader().getResourceAsStream(path);
    }

    public static JsonObject readJson(String path) {
        try (InputStream in = open(path)) {
            if (in == null) throw new IllegalStateException("Missing resource " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
