/*
 * Tests the hand-written client config: line parsing, repair on load, and reload after an edit.
 * parseLine accepts quoted keys and values, any case and trailing comments. It keeps the key with
 * a null value when the value is not a boolean, and returns null for comments, sections and lines
 * without a key. load rewrites the file to the default layout while keeping valid values. A config
 * picks up a newer file after RELOAD_CHECK_MS.
 */
package com.sollafen.expandingworld.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleClientConfigTest {
    @TempDir
    Path dir;

    @Test
    void parsesOnlyWhatItWrites() {
        assertEquals(new SimpleClientConfig.Entry("playSound", false), SimpleClientConfig.parseLine("  playSound = False # off"));
        assertEquals(new SimpleClientConfig.Entry("hideBorderWall", true), SimpleClientConfig.parseLine("\"hideBorderWall\"='true'"));
        // An unreadable value still yields the key, so load can tell a bad value from a missing
        // key.
        assertEquals(new SimpleClientConfig.Entry("playSound", null), SimpleClientConfig.parseLine("playSound = yes"));
        assertNull(SimpleClientConfig.parseLine("#playSound = true"));
        assertNull(SimpleClientConfig.parseLine("[client]"));
        assertNull(SimpleClientConfig.parseLine("= true"));
    }

    @Test
    void loadRepairsAMissingOrInvalidKeyAndKeepsTheValidOne() throws Exception {
        Path file = dir.resolve(SimpleClientConfig.FILE_NAME);
        Files.writeString(file, "playSound = false\nhideBorderWall = maybe\n");
        SimpleClientConfig config = SimpleClientConfig.load(dir);
        assertFalse(config.playSound());
        assertFalse(config.hideBorderWall());
        // The valid playSound = false survives; the invalid hideBorderWall falls back to false and
        // the file is rewritten to match.
        assertEquals(SimpleClientConfig.defaultLines(false, false), Files.readAllLines(file));
    }

    @Test
    void setWritesAndAHandEditIsPickedUpAfterTheCheckInterval() throws Exception {
        SimpleClientConfig config = SimpleClientConfig.load(dir);
        Path file = dir.resolve(SimpleClientConfig.FILE_NAME);
        assertTrue(config.playSound());
        config.set(true, true);
        assertTrue(Files.readString(file).contains("hideBorderWall = true"));

        Files.writeString(file, "playSound = false\nhideBorderWall = true\n");
        // The future timestamp makes the edit count as newer than the config's own write.
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + 5000));
        // Waits past one check interval so the next read reloads the file.
        Thread.sleep(SimpleClientConfig.RELOAD_CHECK_MS + 100);
        assertFalse(config.playSound());
    }
}
