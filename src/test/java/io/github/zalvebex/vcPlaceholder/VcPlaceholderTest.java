/*
 * Drives the plugin end to end through standin.Console. Each test writes an optional config.yml
 * into a temporary server folder, starts a fresh console that loads and enables the plugin, then
 * feeds console lines and compares what they printed. One output buffer serves all of a test's
 * consoles and is reset before each batch of lines, so only that batch is checked. Options passed
 * to start leave out voice chat or PlaceholderAPI.
 */
package io.github.zalvebex.vcPlaceholder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Console;

final class VcPlaceholderTest {
    private static final String CONFIG = "voice:\n  speaking-timeout: 60000\n";
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    @TempDir
    Path folder;
    private Console console;

    /**
     * A null config writes no file, so any config.yml the folder holds afterwards comes from
     * enabling the plugin.
     */
    private void start(String config, String... options) throws Exception {
        if (config != null) {
            write(config);
        }
        this.console = new Console(this.folder, new PrintStream(this.output, true, "UTF-8"), options);
    }

    private void write(String config) throws Exception {
        Files.writeString(Files.createDirectories(this.folder.resolve("plugins/VcPlaceholder")).resolve("config.yml"), config);
    }

    private String run(String... lines) throws Exception {
        this.output.reset();
        for (String line : lines) {
            this.console.run(line);
        }
        // trim drops the last line break, so several printed lines compare as one string joined by
        // newlines.
        return this.output.toString("UTF-8").trim();
    }

    @Test
    void enable() throws Exception {
        start(null);
        // reload reads the config.yml that enabling wrote
        assertEquals("Not Speaking\nVcPlaceholder config reloaded.", run("join Alex", "papi Alex %vcplaceholder_status%", "vcplaceholder reload"));
        // Without the voice service the test expects the plugin to disable itself, yet its status
        // placeholder still answers Not Installed.
        start(CONFIG, "no-voicechat");
        assertEquals(false, this.console.isPluginEnabled("VcPlaceholder"));
        assertEquals("Not Installed", run("join Alex", "papi Alex %vcplaceholder_status%"));
        start(CONFIG, "no-placeholderapi");
        // Console cleared earlier expansions and none is registered now, so the placeholder comes
        // back as written.
        assertEquals("%vcplaceholder_status%", run("papi Alex %vcplaceholder_status%"));
    }

    @Test
    void speakingUntilReloadedTimeout() throws Exception {
        start(CONFIG);
        assertEquals("true Speaking", run("join Alex", "talk Alex", "papi Alex %vcplaceholder_speaking% %vcplaceholder_status%"));
        write("voice:\n  speaking-timeout: 1\nplaceholders:\n  status:\n    not-speaking: Silent\n");
        // list is not reload, so the usage from plugin.yml is printed instead.
        assertEquals("VcPlaceholder config reloaded.\n/vcplaceholder reload", run("vcplaceholder reload", "vcplaceholder list"));
        // Waits past the reloaded speaking-timeout of 1, so the earlier talk no longer counts.
        Thread.sleep(100);
        assertEquals("false Silent", run("papi Alex %vcplaceholder_speaking% %vcplaceholder_status%"));
    }

    @Test
    void placeholders() throws Exception {
        start(CONFIG);
        run("join Sam nomod", "talk Sam", "join Mia", "mute Mia", "join Alex");
        String all = " %vcplaceholder_installed% %vcplaceholder_disabled% %vcplaceholder_status%|%vcplaceholder_icon%|";
        assertEquals("false false Not Installed|🔌|", run("papi Sam" + all));
        assertEquals("true true Muted|🔇|", run("papi Mia" + all));
        assertEquals("true false Not Speaking| |", run("papi Alex" + all));
        assertEquals("Not Speaking %vcplaceholder_x%", run("papi Alex %vcplaceholder_STATUS% %vcplaceholder_x%"));
    }

    @Test
    void quitVoiceChatDisconnectAndDisableEndSpeaking() throws Exception {
        start(CONFIG);
        run("join Sam nomod", "talk Sam", "quit Sam", "join Alex", "talk Alex", "disconnect Alex", "join Mia", "talk Mia");
        String speaking = run("papi Sam %vcplaceholder_speaking%", "papi Alex %vcplaceholder_speaking%", "stop", "papi Mia %vcplaceholder_speaking%");
        assertEquals("false\nfalse\nfalse", speaking);
    }
}
