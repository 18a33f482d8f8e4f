// Stand-in for Minecraft's Language: en_us.json of every namespace under assets/ on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Language {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static Map<String, String> table;

    public static String getOrDefault(String key) {
        if (table == null) table = load();
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Jar-packed assets are skipped here; Minecraft reads language files from every
                // resource pack.
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path ns : namespaces.toList()) {
                        Path file = ns.resolve("lang/en_us.json");
                        if (!Files.exists(file)) continue;
                        Matcher m = ENTRY.matcher(Files.readString(file));
                        while (m.find()) map.put(unescape(m.group(1)), unescape(m.group(2)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) { throw new IllegalStateException(e); }
        return map;
    }

    /**
     * Only these three escapes are undone; Minecraft parses the file as full JSON.
     */
    private static String unescape(String s) {
        return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
    }
}
