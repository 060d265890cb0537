/*
 * Stands in as the server for all tests in one JVM. The static block runs once, when the class is
 * first used: it sends records of a private logger into WARNINGS, installs a HostServer as the
 * Bukkit server, and sets the math bridge. firstStart deletes the tallatec folder and then calls
 * restart. restart clears WARNINGS and runs initialize again, which writes any missing default
 * files and reads the present ones. read, write and edit are UTF-8 text helpers on paths relative
 * to the working directory, and tests use them to change files between starts.
 */
package org.tallatec.imanityspigot;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import host.HostMath;
import host.HostServer;
import org.bukkit.Bukkit;

/**
 * Does the server's part at start, in the tests' working directory (target/test-run), and keeps
 * what the console was warned of.
 */
public final class TestServer {

    /**
     * Shared by every test class. Only restart clears it, apart from tests that clear it
     * themselves.
     */
    public static final List<String> WARNINGS = new ArrayList<>();

    static {
        final Logger logger = Logger.getLogger("test-server");
        // Keeps these records away from the parent handlers, so they reach only the handler below.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            // Stores the raw message of every record that reaches this handler, whatever its
            // level. Message parameters are not filled in.
            @Override public void publish(LogRecord record) { WARNINGS.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        // The static block runs once per class load, so the server is set a single time and shared
        // by all tests.
        Bukkit.setServer(new HostServer(logger, 6));
        TallatecSpigot.INSTANCE.setMathHelperBridge(new HostMath());
    }

    private TestServer() {
    }

    /** A first start: no tallatec/ folder yet. */
    public static void firstStart() throws IOException {
        final Path folder = Paths.get("tallatec");
        // On the very first run the folder does not exist, and there is nothing to delete.
        if (Files.exists(folder)) {
            // Sorting the walked paths in reverse order puts files and subfolders before their
            // parents, so each folder is already empty when its own delete runs.
            // Try-with-resources closes the walk's open directory stream.
            try (Stream<Path> paths = Files.walk(folder)) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Starting after the wipe makes initialize find no files, so it writes every default.
        restart();
    }

    public static void restart() {
        // Cleared before initialize, so the list holds only the warnings from this start.
        WARNINGS.clear();
        TallatecSpigot.INSTANCE.initialize();
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public static void write(String path, String text) throws IOException {
        // Creates missing folders such as tallatec/worlds, so a world file can be written before
        // that folder exists.
        Files.createDirectories(Paths.get(path).getParent());
        // Files.write with no options creates the file or replaces its whole content.
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces text in a file, failing when the text isn't there. */
    public static void edit(String path, String from, String to) throws IOException {
        final String text = read(path);
        // A missing source text fails the test with the file name and the text, instead of writing
        // an unchanged file.
        if (!text.contains(from)) {
            throw new AssertionError(path + " has no '" + from + "'");
        }
        // String.replace changes every occurrence of the text, not only the first.
        write(path, text.replace(from, to));
    }
}
