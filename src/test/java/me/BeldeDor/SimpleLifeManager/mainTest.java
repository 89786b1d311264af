/*
 * Drives the lives plug-in end to end through StandInServer. Each test starts with no lives file,
 * loads the plug-in from the test class path and joins Player1 with the check permission. It then
 * sends commands or deaths and compares the lines recorded in server.out. Stored counts are read
 * back from lives.yml with SnakeYAML under the same name-derived UUID that the stub OfflinePlayer
 * produces. Expected lines carry § wherever the file's texts hold &.
 */
package me.BeldeDor.SimpleLifeManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class mainTest {
    /**
     * Resolved against the working directory, so the tests read the same file the plug-in writes
     * there.
     */
    static final File LIVES = new File("plugins/SimpleLifeManager/lives.yml");
    static final String KICKED = "Player1 was kicked: You don't have lives anymore. Pleas vote for the server.";
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Deleting first makes the plug-in start without a lives file and write every default,
        // which startWritesEveryDefault relies on; delete just returns false when there is no
        // file.
        LIVES.delete();
        restart();
    }

    void restart() throws Exception {
        // The constructor repoints the static Bukkit.server, and the player map starts empty, so
        // Player1 must join again after every restart.
        server = new StandInServer();
        server.load(getClass().getClassLoader());
        // Only Player1 gets sml.lives.check; players joined later without it get the no-permission
        // text.
        server.join("Player1", "sml.lives.check");
    }

    void console(String line) {
        server.dispatch(server.console, line);
    }

    Map<String, Object> livesFile() throws Exception {
        return new Yaml().load(Files.readString(LIVES.toPath()));
    }

    Object stored(String name) throws Exception {
        // This is the same UUID the stub OfflinePlayer derives from a name, so the keys match what
        // the plug-in stored; the result is null when there is no entry.
        return livesFile().get(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString());
    }

    @Test
    void startWritesEveryDefault() throws Exception {
        assertEquals(Set.of("youhave", "playerdoesnotexist", "playerhasXlives", "doesntwork", "onlyforplayers",
                "nopermissions", "kick", "defaultlives"), livesFile().keySet());
        assertEquals("&3You have &e%lives% &3lives yet.", livesFile().get("youhave"));
        assertEquals(5, livesFile().get("defaultlives"));
    }

    @Test
    void ownLives() {
        server.join("Player2");
        server.dispatch(server.getPlayer("Player1"), "lives");
        server.dispatch(server.getPlayer("Player2"), "lives");
        // The stub console passes every permission check, yet it is still refused because it is
        // not a player.
        console("lives");
        assertEquals(List.of("Player1: §3You have §e5 §3lives yet.", "Player2: §cYou don't have any permission to do that!!",
                "Console: §cThis command is only for players."), server.out);
    }

    @Test
    void otherPlayersLives() {
        // One death first, so Player1 shows 4 while a name never seen, Newcomer, shows the default
        // 5.
        server.die("Player1");
        server.out.clear();
        console("lives Newcomer");
        console("lives Player1");
        server.dispatch(server.getPlayer("Player1"), "lives Player1");
        assertEquals(List.of("Console: §eNewcomer §3has §e 5 §3lives.", "Console: §ePlayer1 §3has §e 4 §3lives.",
                "Player1: §cYou don't have any permission to do that!!"), server.out);
    }

    @Test
    void add() throws Exception {
        console("lives Player1 add 2");
        // Adding 0 is refused with the doesntwork text, so the count stays at 5 + 2 = 7.
        console("lives Player1 add 0");
        // Player1 holds only the check permission, so changing lives is denied.
        server.dispatch(server.getPlayer("Player1"), "lives Player1 add 2");
        assertEquals(List.of("Console: §ePlayer1 §3has §e 7 §3lives.", "Console: §cThat doesn't work.",
                "Player1: §cYou don't have any permission to do that!!"), server.out);
        assertEquals(7, stored("Player1"));
    }

    @Test
    void removeKicksAtZero() throws Exception {
        // Removing 6 from 5 would go below zero: nothing is sent and nothing is stored.
        console("lives Player1 remove 6");
        assertEquals(List.of(), server.out);
        assertNull(stored("Player1"));
        // Removing exactly 5 reaches 0, which is stored, and the online player is kicked and
        // removed from the server.
        console("lives Player1 remove 5");
        assertEquals(List.of("Console: §ePlayer1 §3has §e 0 §3lives.", KICKED), server.out);
        assertEquals(0, stored("Player1"));
        assertNull(server.getPlayer("Player1"));
    }

    @Test
    void setKicksAtZero() throws Exception {
        // Player2 has never joined, so setting its count stores 3 with no kick.
        console("lives Player2 set 3");
        console("lives Player1 set 0");
        assertEquals(List.of("Console: §ePlayer2 §3has §e 3 §3lives.", "Console: §ePlayer1 §3has §e 0 §3lives.", KICKED), server.out);
        assertEquals(3, stored("Player2"));
        assertNull(server.getPlayer("Player1"));
    }

    @Test
    void deathTakesOneLife() throws Exception {
        server.die("Player1");
        assertEquals(List.of("Player1: §3You have §e4 §3lives yet.", "[Broadcast] §ePlayer1 §3has §e 4 §3lives."), server.out);
        assertEquals(4, stored("Player1"));
        // From 1 lives, one death gives 0, which also kicks Player1.
        console("lives Player1 set 1");
        server.out.clear();
        server.die("Player1");
        assertEquals(List.of("Player1: §3You have §e0 §3lives yet.", "[Broadcast] §ePlayer1 §3has §e 0 §3lives.", KICKED), server.out);
        // After rejoining, a further death leaves the count at 0 instead of going negative.
        server.join("Player1");
        server.die("Player1");
        assertEquals(0, stored("Player1"));
    }

    @Test
    void livesFileSurvivesRestart() throws Exception {
        console("lives Player1 set 3");
        // Editing the file between runs shows that a restart rereads both the message text and the
        // default count.
        Files.writeString(LIVES.toPath(), Files.readString(LIVES.toPath())
                .replace("&3You have", "&aStill").replace("defaultlives: 5", "defaultlives: 9"));
        restart();
        server.dispatch(server.getPlayer("Player1"), "lives");
        // Player2 has no entry, so the console sees the edited default of 9.
        console("lives Player2");
        assertEquals(List.of("Player1: §aStill §e3 §3lives yet.", "Console: §ePlayer2 §3has §e 9 §3lives."), server.out);
    }

    @Test
    void aliasesAnswerAsLives() {
        // These names answer like lives only if plugin.yml lists them as commands, because
        // StandInServer maps only those keys.
        for (String alias : List.of("leben", "simplelifemanager", "slm")) {
            server.dispatch(server.getPlayer("Player1"), alias);
        }
        assertEquals(List.of("Player1: §3You have §e5 §3lives yet.", "Player1: §3You have §e5 §3lives yet.",
                "Player1: §3You have §e5 §3lives yet."), server.out);
    }
}
