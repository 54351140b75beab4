/*
 * Runs the plug-in end to end: before each test a fresh Server loads it into a temporary folder,
 * and each test types join, quit, wait and command lines through type(), then checks what was
 * printed or what config.yml holds. start() swaps standard output for an in-memory buffer and
 * stop() restores it, so every message a sender gets lands in the string type() returns. Calling
 * start() again inside a test acts as a restart: the folder and its config.yml stay, but the new
 * Server has no players or permissions.
 */
package me.bryan.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server with this plug-in loaded from its plugin.yml and types the lines a
 * user types.
 */
public class TimedPermissionsTest
{

	/**
	 * A new empty folder per test keeps one test's config.yml from reaching the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;

	// Alice's UUID, under which her time is saved.
	private static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

	@Before
	public void start() throws Exception
	{
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
	}

	@After
	public void stop()
	{
		System.setOut(console);
	}

	/**
	 * Clearing the buffer first means the result holds only what these lines printed, in order.
	 */
	private String type(String... lines)
	{
		out.reset();
		for (String line : lines)
		{
			server.line(line);
		}
		return out.toString();
	}

	private YamlConfiguration config()
	{
		// Read from disk each time, so it shows only what the plug-in has saved, not its in-memory
		// config.
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(),
				"TimedPermissions/config.yml"));
	}

	@Test
	public void playtimeShowsOwnTime()
	{
		// 90061 s is 86400 + 3600 + 60 + 1, so one day, one hour, one minute and one second.
		assertTrue(type("join Alice", "wait 90061", "Alice /playtime").contains(
				"[Alice] You have been on this server for 1 Days 1 Hours 1 Minutes 1 Seconds"));
	}

	@Test
	public void playtimeShowsAnotherPlayersTimeOnlineOrSavedAfterARestart() throws Exception
	{
		// Adding timedpermissions.other at 0s hands it to players who join afterwards; in the next
		// test Carol joins first and so lacks it.
		type("/timedperm add timedpermissions.other 0s", "join Bob", "join Alice", "wait 65");
		String time = "Alice has been on this server for 0 Days 0 Hours 1 Minutes 5 Seconds";
		assertTrue(type("Bob /playtime Alice").contains("[Bob] " + time));
		// A bare /playtime from the console prints the usage text before the answer for Alice.
		assertTrue(type("/playtime", "/playtime Alice").startsWith("/playtime [player]\n\n" + time));
		type("quit Alice");
		// After the restart Bob must join again to regain the permission, and Alice's time comes
		// from the saved file.
		start();
		assertTrue(type("join Bob", "Bob /playtime Alice").contains("[Bob] " + time));
	}

	@Test
	public void playtimeOfAnotherNeedsPermissionAndAJoin()
	{
		type("join Carol", "/timedperm add timedpermissions.other 0s", "join Bob");
		assertTrue(type("Bob /playtime Dave").contains(
				"[Bob] Dave has not joined the server since this plugin has been added"));
		assertTrue(type("Carol /playtime Bob").contains("[Carol] You do not have permission"));
	}

	@Test
	public void timedpermListsEachEntryOrNothing()
	{
		assertTrue(type("/timedperm").contains("Nothing to display please use"));
		String list = type("/timedperm add a.day 2d", "/timedperm add a.hour 3h",
				"/timedperm add a.minute 4m", "/timedperm add a.second 5s", "/timedperm");
		assertTrue(list.contains("1. a.day 2 Days 0 Hours 0 Minutes 0 Seconds"));
		assertTrue(list.contains("2. a.hour 0 Days 3 Hours 0 Minutes 0 Seconds"));
		assertTrue(list.contains("3. a.minute 0 Days 0 Hours 4 Minutes 0 Seconds"));
		assertTrue(list.contains("4. a.second 0 Days 0 Hours 0 Minutes 5 Seconds"));
	}

	@Test
	public void timedpermAddSavesTheEntryInSeconds()
	{
		// 5m is saved as 300 seconds, and Value reads 2 after this first entry.
		assertTrue(type("/timedperm add essentials.home 5m").contains("essentials.home set for 5m"));
		assertEquals(300, config().getInt("TimedPermissions.1.time"));
		assertEquals("essentials.home", config().getString("TimedPermissions.1.perm"));
		assertEquals(2, config().getInt("Value"));
	}

	@Test
	public void timedpermEditChecksPermissionAndArgs()
	{
		type("join Alice");
		// Joined units such as 1h30m are rejected.
		assertTrue(type("/timedperm add a.b 1h30m").contains("Wrong Args"));
		assertTrue(type("/timedperm add a.b").contains("Usage: /timedperm add <permission> <time d/hm/s>"));
		assertTrue(type("/timedperm delete").contains("Usage: /timedperm delete <number>"));
		assertTrue(type("Alice /timedperm add a.b 5m").contains("[Alice] You do not have permission"));
		assertTrue(type("Alice /timedperm delete 1").contains("[Alice] You do not have permission"));
		// None of the refused or malformed adds wrote an entry.
		assertFalse(config().contains("TimedPermissions.1"));
	}

	@Test
	public void timedpermDeleteTakesThePermissionFromEveryone()
	{
		type("/timedperm add timedpermissions.other 0s", "join Alice", "join Bob", "quit Bob");
		String deleted = type("/timedperm delete 1");
		assertTrue(deleted.contains("[Alice] timedpermissions.other has been removed"));
		// Offline Bob gets no message, but the check below shows he still lost the permission.
		assertTrue(deleted.contains("\ntimedpermissions.other has been removed"));
		assertFalse(config().contains("TimedPermissions.1"));
		assertTrue(type("join Bob", "Bob /playtime Alice").contains("[Bob] You do not have permission"));
	}

	@Test
	public void joinSavesTheFirstTimeAndGrantsPassedPermissions()
	{
		type("/timedperm add a.b 10s", "join Alice");
		assertTrue(config().contains(ALICE + ".time"));
		// By the quit Alice has 20 s, past the 10 s entry, so rejoining announces a.b.
		assertTrue(type("wait 20", "quit Alice", "join Alice").contains(
				"[Alice] You have gained the a.b permission for being on past 0 Days 0 Hours 0 Minutes 10 Seconds"));
	}

	@Test
	public void quitSavesTheTimeInSeconds()
	{
		type("join Alice", "wait 42", "quit Alice");
		// 42 s is 840 ticks, saved back as 42 seconds.
		assertEquals(42, config().getInt(ALICE + ".time"));
	}

	@Test
	public void timerGrantsOncePassedWhileOnline()
	{
		type("/timedperm add a.b 90s", "join Alice");
		assertFalse(type("wait 119").contains("a.b"));
		// The 90 s mark passes at second 90, yet the grant shows only at second 120; the next
		// minute brings no repeat.
		assertTrue(type("wait 1").contains("[Alice] You have gained the a.b permission"));
		assertFalse(type("wait 60").contains("a.b"));
		type("quit Alice", "/timedperm add c.d 60s", "wait 60");
		// The minute waited offline adds nothing, but Alice's saved 180 s already pass c.d's 60 s,
		// so the join grants it.
		assertTrue(type("join Alice").contains("[Alice] You have gained the c.d permission"));
	}
}
