/*
 * Tests for the Main plugin that run it inside the org.bukkit Server class, rooted at a fresh
 * JUnit temporary folder. start optionally writes config.yml, sends System.out to a byte buffer,
 * then builds the server and loads the plugin. Each test then joins players, dispatches commands,
 * drops items or ticks the scheduler. It checks the console text, which output() drains, and the
 * files under plugins/HubTools. restore puts the real System.out back after every test, so the
 * order is always start first and restore last.
 */
package me.gallevan.HubTools;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plugin through the stand-in server in a new folder and reads the console.
 */
public class MainTest
{
	@TempDir
	File folder;
	/**
	 * Saved before any test swaps System.out, so that restore can put it back.
	 */
	final PrintStream stdout = System.out;
	/**
	 * One buffer per test instance; output() empties it, so each assertion sees only what was
	 * printed since the previous call.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Main main;

	/**
	 * Starts the server; config, when given, is the data folder's config.yml.
	 */
	void start(String config) throws Exception
	{
		if (config != null)
		{
			// The data folder does not exist yet in a new temporary folder, so it must be created
			// before config.yml can be written there.
			data().mkdirs();
			Files.writeString(new File(data(), "config.yml").toPath(), config);
		}
		// Redirected before the server is built, so the messages printed while the plugin enables
		// land in the buffer; autoflush is on.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(folder);
		// load reads plugin.yml through this class loader, so the class that file names as main is
		// the one that runs, and it must be Main for the cast.
		main = (Main) server.load(Main.class.getClassLoader());
	}

	File data() { return new File(folder, "plugins/HubTools"); }

	String output()
	{
		String text = out.toString(UTF_8);
		// Clearing after reading makes the next call return only newer text; calling output()
		// alone throws away earlier messages.
		out.reset();
		return text;
	}

	List<String> lines(String name) throws Exception { return Files.readAllLines(new File(data(), name).toPath()); }

	@AfterEach
	void restore() { System.setOut(stdout); }

	@Test
	void enableWritesDefaultConfigAndLogs() throws Exception
	{
		start(null);
		// The written file must be byte-for-byte the /config.yml resource, so the default is
		// copied unchanged.
		assertArrayEquals(Main.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(new File(data(), "config.yml").toPath()));
		String console = output();
		assertTrue(console.contains("[HubTools] showEverybody " + ChatColor.AQUA + ": false\n"), console);
		assertTrue(console.endsWith("[HubTools] " + ChatColor.GREEN + "Enabled\n"), console);
		assertEquals(List.of("Enabled"), lines("Log.txt"));
		for (String name : List.of("showeverybody", "hideeverybody", "HideStatus"))
		{
			assertNotNull(main.getCommand(name));
		}
	}

	@Test
	void disableWritesFlagsBackAndLogs() throws Exception
	{
		start(null);
		main.showEverybody = true;
		main.debug = true;
		server.stop();
		assertTrue(lines("config.yml").containsAll(List.of("showEverybody: true", "debug: true", "logToFile: true")));
		assertTrue(output().endsWith("[HubTools] debug " + ChatColor.AQUA + ": true\n[HubTools] showEverybody " + ChatColor.AQUA + ": true\n[HubTools] " + ChatColor.RED + "Disabled\n"));
		assertEquals(List.of("Enabled", "Disabled"), lines("Log.txt"));
	}

	@Test
	void showEverybodyShowsAllAndSaves() throws Exception
	{
		start(null);
		Player alice = server.join("alice");
		Player bob = server.join("bob", "hubifier.visible");
		output();
		server.dispatch(server.getConsoleSender(), "showeverybody");
		assertTrue(alice.canSee(bob) && bob.canSee(alice) && alice.canSee(alice));
		// The order follows Server.broadcastMessage: each player in join order, then the console.
		assertEquals("[alice] All Players made Visible\n[bob] All Players made Visible\nAll Players made Visible\n", output());
		assertTrue(lines("config.yml").contains("showEverybody: true"));
	}

	@Test
	void hideEverybodyHidesAllButVisibleAndSaves() throws Exception
	{
		start("showEverybody: true");
		Player alice = server.join("alice");
		Player bob = server.join("bob", "hubifier.visible");
		output();
		server.dispatch(server.getConsoleSender(), "hideeverybody");
		// bob holds hubifier.visible and alice does not, so after hiding only alice is hidden, and
		// only from bob's view.
		assertFalse(bob.canSee(alice));
		assertTrue(alice.canSee(bob));
		assertEquals("[alice] Players made Invisible\n[bob] Players made Invisible\nPlayers made Invisible\n", output());
		assertTrue(lines("config.yml").contains("showEverybody: false"));
	}

	@Test
	void hideStatusListsTheFlags() throws Exception
	{
		start("showEverybody: true\nnoDrop: true");
		output();
		server.dispatch(server.getConsoleSender(), "HideStatus");
		ChatColor aqua = ChatColor.AQUA;
		assertEquals(ChatColor.YELLOW + "-------------------\nshoweverybody: " + aqua + "true\nEnabled: " + aqua + "false\ndebug: " + aqua + "false\nnoDrop: " + aqua + "true\n", output());
	}

	@Test
	void commandsNeedHubifierUseFromPlayers() throws Exception
	{
		start(null);
		Player alice = server.join("alice");
		Player carol = server.join("carol", "hubifier.use");
		output();
		server.dispatch(alice, "showeverybody");
		server.dispatch(alice, "hideeverybody");
		server.dispatch(alice, "HideStatus");
		assertEquals("", output());
		assertFalse(main.showEverybody || alice.canSee(carol));
		server.dispatch(carol, "showeverybody");
		assertTrue(main.showEverybody && alice.canSee(carol));
	}

	@Test
	void joinSendsToSpawnAndHidesThoseWithoutVisible() throws Exception
	{
		start(null);
		Player alice = server.join("alice");
		Player bob = server.join("bob", "hubifier.visible");
		Player carol = server.join("carol", "hubifier.use");
		// assertSame, because the world has exactly one spawn Location object and locations are
		// told apart by identity.
		assertSame(carol.getWorld().getSpawnLocation(), carol.getLocation());
		assertFalse(bob.canSee(alice) || bob.canSee(carol) || alice.canSee(carol) || carol.canSee(alice));
		assertTrue(alice.canSee(bob) && carol.canSee(bob));
	}

	@Test
	void refusedDropIsCancelledAndInventoryUpdatedAfterFiveTicks() throws Exception
	{
		start(null);
		Player alice = server.join("alice");
		output();
		assertFalse(server.drop(alice, 1));
		assertEquals("[alice] " + ChatColor.RED + "You can't drop that item\n", output());
		// Ticks 1 to 4 print nothing and tick 5 prints, so the update task was scheduled with a
		// delay of 5: it is due at 0 + 5 and runs once the tick count reaches 5.
		for (int tick = 1; tick < 5; tick++)
		{
			server.getScheduler().tick();
		}
		assertEquals("", output());
		server.getScheduler().tick();
		assertEquals("[alice] inventory updated\n", output());
	}

	@Test
	void debugAndDropsLetThroughByTypePermissionAndShowMode() throws Exception
	{
		start("allowedItemDrops: [3]\ndebug: true");
		output();
		Player alice = server.join("alice");
		// With debug on, joining sends the player a boolean; for alice, who holds no permissions,
		// it is false.
		assertEquals("[alice] false\n", output());
		Player dan = server.join("dan", "hubtools.drop");
		output();
		assertTrue(server.drop(alice, 3));
		// The entity id comes from a counter shared by every Item in the JVM, so it varies between
		// tests and is matched with \d+; the trailing 3 is the type id.
		assertTrue(output().matches("\\[alice\\] Dropped itemid : \\d+ 3\n"));
		// Type 1 is refused for alice, yet it passes for dan through hubtools.drop and for alice
		// once everybody is shown.
		assertTrue(server.drop(dan, 1));
		server.dispatch(server.getConsoleSender(), "showeverybody");
		assertTrue(server.drop(alice, 1));
	}

	@Test
	void logColoursEachOccurrenceOnConsoleAndAppendsToFile() throws Exception
	{
		start("logToConsole: true\nlogToFile: true");
		output();
		// Worked example: "a : b : c" with AQUA and ":" becomes "a §b: b §b: c", the colour put
		// before each ":" on the console, while the file keeps the plain text.
		main.Log("a : b : c", ChatColor.AQUA, ":");
		assertEquals("[HubTools] a " + ChatColor.AQUA + ": b " + ChatColor.AQUA + ": c\n", output());
		assertEquals(List.of("Enabled", "a : b : c"), lines("Log.txt"));
	}

	@Test
	void logObeysLogToConsoleAndLogToFile() throws Exception
	{
		start("logToFile: true");
		output();
		main.Log("file only", ChatColor.RED, null);
		assertEquals("", output());
		// The flags are read at each Log call, so setting the fields takes effect without a
		// reload.
		main.logToFile = false;
		main.logToConsole = true;
		main.Log("console only", ChatColor.RED, null);
		assertEquals("[HubTools] " + ChatColor.RED + "console only\n", output());
		assertEquals(List.of("Enabled", "file only"), lines("Log.txt"));
	}
}
