package me.drarevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Each test feeds the stand-in server's console a session, from a fresh plugins/ folder under target/.
public class CoreTest {

	/**
	 * Relative, so it resolves against the working directory the tests run in.
	 */
	private static final File CONFIG = new File("plugins/PHomes/config.yml");

	@Before
	public void freshPluginsFolder() {
		// Deleting only config.yml is enough for a clean start; the result is ignored because the
		// file is often absent.
		CONFIG.delete();
	}

	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// A trailing stop is always appended so the console loop ends and the plugin's onDisable
		// runs before main returns; standard input is left redirected.
		System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\nstop\n").getBytes()));
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(out, true));
		try {
			Server.main(new String[0]);
		} finally {
			// Restored in finally so a session that throws still leaves JUnit's own output intact.
			System.setOut(console);
		}
		return out.toString();
	}

	private static String config() throws Exception {
		return Files.readString(CONFIG.toPath());
	}

	private static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so "a x a" split on "a" gives three pieces and a
		// count of 2; part is read as a regex.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void firstStartWritesTheLimits() throws Exception {
		run();
		// The keys are quoted because the stub keeps them as strings.
		assertTrue(config().contains("Limit:\n  '1': 1\n"));
		assertTrue(config().contains("  '9': 9\n"));
	}

	@Test
	public void homesAreSavedKeptAtLoginListedAndUsed() throws Exception {
		run("join Alex", "perm Alex phomes.limit.3", "tp Alex world 10 70 20", "as Alex /sethome",
				"tp Alex world_nether 1 2 3", "as Alex /sethome mine");
		// Alex joins again after the restart, so only the saved file can supply the two homes.
		String out = run("join Alex", "as Alex /listhome", "as Alex /home", "as Alex /home mine");
		assertTrue(out, out.contains("[Alex] Homes for Alex\n[Alex]  -default\n[Alex]  -mine\n"
				+ "Alex is now at world 10.0 70.0 20.0\nAlex is now at world_nether 1.0 2.0 3.0\n"));
	}

	@Test
	public void removehomeFreesTheHomeItsEntryAndASlot() throws Exception {
		String out = run("join Alex", "perm Alex phomes.limit.2", "as Alex /sethome a", "as Alex /sethome b",
				"as Alex /removehome a", "as Alex /listhome", "as Alex /sethome c");
		// Setting c succeeds under a limit of 2 only because removing a freed a slot.
		assertTrue(out, out.contains("[Alex] You have remove the home: a\n[Alex] Homes for Alex\n[Alex]  -b\n[Alex] Home set at"));
		assertFalse(config().contains("    a:"));
		assertTrue(config().contains("Count: 2"));
	}

	@Test
	public void respawnAtTheSpawnThenAtTheDefaultHome() throws Exception {
		String out = run("join Alex", "tp Alex world 5 6 7", "respawn Alex", "perm Alex phomes.limit.1",
				"tp Alex world_nether 5 6 7", "as Alex /sethome", "tp Alex world 1 1 1", "respawn Alex");
		assertTrue(out, out.endsWith("Alex is now at world 1.0 1.0 1.0\nAlex is now at world_nether 5.0 6.0 7.0\n"));
		// The first respawn, before any home exists, goes to the fixed spawn at world 0 64 0.
		assertTrue(out, out.contains("world 5.0 6.0 7.0\nAlex is now at world 0.0 64.0 0.0\n"));
	}

	@Test
	public void theLimitRefusesNewHomesButMovesExistingOnes() throws Exception {
		String out = run("join Bob", "as Bob /sethome", "perm Bob phomes.limit.2", "as Bob /sethome",
				"as Bob /sethome two", "tp Bob world 5 64 5", "as Bob /sethome", "as Bob /sethome three", "as Bob /home");
		// Refused twice, once with no limit permission and once for three, while the default is
		// set, two is set and the default is moved.
		assertEquals(out, 2, count(out, "you have reached your max homes"));
		assertEquals(out, 3, count(out, "Home set at"));
		assertTrue(out, out.endsWith("Bob is now at world 5.0 64.0 5.0\n"));
	}

	@Test
	public void invalidAndUnknownHomes() throws Exception {
		String out = run("join Bob", "perm Bob phomes.limit.9", "as Bob /sethome a.b", "as Bob /sethome Count",
				"as Bob /sethome list", "as Bob /home nowhere", "as Bob /removehome nowhere", "as Bob /home");
		assertEquals(out, 3, count(out, "Invalid home name!"));
		// A bare /home also fails because no default home was ever set.
		assertTrue(out, out.contains("[Bob] Home does not exist!\n[Bob] this home does not exist\n[Bob] Home does not exist!\n"));
	}
}
