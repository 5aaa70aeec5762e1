/*
 * Checks FileUtils' file helpers. writeToFile writes UTF-8 lines and throws I/O errors, and
 * closeResource swallows them. The property helpers read a file without creating it and save one
 * key while keeping the rest. configureLogger swaps a logger's handlers for one UTF-8 log file, or
 * leaves them as they were when the file cannot be opened.
 */
package com.garnevel.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesUtf8LinesAndClosesQuietly() throws IOException {
        File file = new File(folder.getRoot(), "lines.txt");
        // An empty list of lines is refused.
        assertThrows(IllegalArgumentException.class, () -> FileUtils.writeToFile(Collections.<String>emptyList(), file));

        FileUtils.writeToFile(Arrays.asList("Größe", "ledger"), file);
        // Every line ends with the line separator, the last one too, and "ö" is written as its two
        // UTF-8 bytes.
        String expected = "Größe" + System.lineSeparator() + "ledger" + System.lineSeparator();
        assertArrayEquals(expected.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        assertThrows(IOException.class, () -> FileUtils.writeToFile(Arrays.asList("ledger"), new File(folder.getRoot(), "missing/lines.txt")));
        // /dev/full accepts the open but fails the write, so errors raised while writing or
        // closing must reach the caller as well.
        assertThrows(IOException.class, () -> FileUtils.writeToFile(Arrays.asList("ledger"), new File("/dev/full")));

        final AtomicBoolean closed = new AtomicBoolean();
        FileUtils.closeResource(() -> closed.set(true));
        assertTrue(closed.get());
        FileUtils.closeResource(() -> {
            throw new IOException("already closed");
        });
        FileUtils.closeResource(null);
    }

    @Test
    public void savesPropertiesKeepingTheOtherKeys() {
        File file = new File(folder.getRoot(), "settings.properties");
        assertThrows(IllegalArgumentException.class, () -> FileUtils.saveProperty("", "640", file));

        assertNull(FileUtils.getProperty("width", file));
        assertFalse(FileUtils.getBooleanProperty("debug", file));
        // Reading from a file that does not exist gives null or false and does not create the
        // file.
        assertFalse(file.exists());

        FileUtils.saveProperty("width", "640", file);
        // "TRUE" in capitals is read back as true below.
        FileUtils.saveProperty("debug", "TRUE", file);
        FileUtils.saveProperty("name", "ledger", file);

        assertEquals(Integer.valueOf(640), FileUtils.getIntProperty("width", file));
        assertTrue(FileUtils.getBooleanProperty("debug", file));
        assertEquals("ledger", FileUtils.getProperty("name", file));
        // A value that is not a number reads as null, just as a missing key does.
        assertNull(FileUtils.getIntProperty("name", file));
        assertNull(FileUtils.getIntProperty("height", file));

        Properties properties = new Properties();
        FileUtils.loadProperties(properties, file);
        // Three keys show that each save kept the keys written before it.
        assertEquals(3, properties.size());
    }

    @Test
    public void saveKeepsAFileItCannotRead() {
        File file = new File(folder.getRoot(), "settings.properties");
        FileUtils.saveProperty("width", "640", file);
        assertTrue(file.setReadable(false));
        // The test is skipped when it runs as root, since root can read the file anyway.
        assumeFalse("root reads any file", file.canRead());

        // Saving to a file it cannot read must not replace it with only the new key, so width is
        // still 640 afterwards.
        FileUtils.saveProperty("name", "ledger", file);
        assertTrue(file.setReadable(true));
        assertEquals("640", FileUtils.getProperty("width", file));
    }

    @Test
    public void configureLoggerReplacesTheHandlersWithAUtf8File() throws IOException {
        Logger logger = Logger.getLogger("com.garnevel.test");
        logger.setUseParentHandlers(false);
        Handler console = new ConsoleHandler();
        logger.addHandler(console);

        // The directory "missing" does not exist, so no file handler can be opened and the console
        // handler stays in place.
        FileUtils.configureLogger(logger, 10000, 2, new File(folder.getRoot(), "missing/app%g.log").getPath());
        assertArrayEquals(new Handler[] {console}, logger.getHandlers());

        FileUtils.configureLogger(logger, 10000, 2, new File(folder.getRoot(), "app%g.log").getPath());
        Handler[] handlers = logger.getHandlers();
        assertEquals(1, handlers.length);
        assertTrue(handlers[0] instanceof FileHandler);

        logger.info("Größe");
        handlers[0].close();
        // Closing flushes the log to disk before it is read, and removing the handler keeps it
        // away from later logging.
        logger.removeHandler(handlers[0]);
        // %g becomes 0 for the first generation, hence app0.log.
        String log = new String(Files.readAllBytes(new File(folder.getRoot(), "app0.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("Größe"));
    }
}
