/*
 * Runs the WelcomeTitle jar in a CraftServer and judges it only from outside: console replies, the
 * server log, the lines each joined CraftPlayer received, and config.yml on disk. Tests seed
 * config.yml before start when they need other values. Player commands are typed as "Name:
 * /command" lines, which CraftServer.handle runs with that player as sender.
 */
package me.pelnoza.welcometitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** The jobs of target/WelcomeTitle.jar (main class Main, /wt), loaded as the server does. */
class MainTest extends ServerTest {
	static final String LOGO = "§f[§bWelcomeTitle§f] ";

	@Test
	void enableWritesEveryDefaultAndLogsEnableAndDisable() throws Exception {
		start("WelcomeTitle.jar");
		// Matched as substrings, so most entries only prove the key exists, while two also fix
		// their default values.
		for (String key : Arrays.asList("title:", "subtitle:", "time:", "fadein:", "fadeout:", "header:", "footer:",
				"enable-header/footer:", "disable: false", "actionbar-automessage: true", "Message-Interval:", "messages:")) {
			assertTrue(config().contains(key), key);
		}
		assertTrue(server.log.contains("[WelcomeTitle] Version 1.0 Has Been Enabled"));
		// stop runs onDisable, so the disable line can be checked only after it.
		server.stop();
		assertTrue(server.log.contains("WelcomeTitleVersion 1.0 Has Been Disabled"));
	}

	@Test
	void joinSendsTitleWithPlaceholdersAndTabUnlessDisabled() throws Exception {
		writeConfig("title: '&aHi <playername>'\nsubtitle: '<amt> online'\n");
		start("WelcomeTitle.jar");
		join("Alex");
		// Steve joins second, so <amt> should read 2 and <playername> Steve; times and tab fall
		// back to defaults.
		CraftPlayer steve = join("Steve");
		assertTrue(steve.received.contains("title times: fadein 10, stay 10, fadeout 10"));
		assertTrue(steve.received.contains("title: §aHi Steve"));
		assertTrue(steve.received.contains("subtitle: 2 online"));
		assertTrue(steve.received.contains("tab header: §4My Server | footer: §5mc.serverip.net"));
		// Set only in memory and not saved; a later join must then receive nothing, tab included.
		Main.getInstance().getConfig().set("disable", true);
		assertTrue(join("Bob").received.isEmpty());
	}

	@Test
	void helpForPlayerAndConsoleAndInvalidCommand() throws Exception {
		start("WelcomeTitle.jar");
		CraftPlayer steve = join("Steve");
		steve.received.clear();
		console("Steve: /wt");
		assertTrue(steve.received.contains("chat: §a/wt toggle - §eTo enable/disable welcometitle."));
		assertTrue(console("welcometitle").contains("§6========§e[Welcome Title Version 1.0]§6========"));
		assertEquals(LOGO + "§cInvalid command!", console("wt nosuch"));
	}

	@Test
	void titleAndSubtitleStoreAllWordsShowUsageAndNeedPermission() throws Exception {
		start("WelcomeTitle.jar");
		CraftPlayer steve = join("Steve");
		console("Steve: /wt title Nope");
		assertTrue(steve.received.contains("chat: " + LOGO + "§4You dont have Permissions to use this command."));
		console("op Steve");
		console("Steve: /wt title &aHi there");
		// Each message word is followed by a space, hence the trailing space; the reply shows
		// colours translated, while the file keeps '&a'.
		assertTrue(steve.received.contains("chat: " + LOGO + "§aTitle set to: §f§aHi there "));
		assertTrue(config().contains("title: '&aHi there '"));
		assertTrue(console("wt subtitle <playername> is here").endsWith("§aSubtitle set to: §f<playername> is here "));
		assertEquals(LOGO + "§4Usage: §f§o/wt subtitle <Message>\n" + LOGO + "§4Current Subtitle: §r<playername> is here ",
				console("wt subtitle"));
	}

	@Test
	void timesAreStoredRejectWordsAndApplyOnNextJoin() throws Exception {
		start("WelcomeTitle.jar");
		// Sub-command names ignore case (FadeOut), and a non-number leaves 15 in place, so the
		// next join gets fadein 5, stay 40, fadeout 15.
		assertEquals(LOGO + "§aTime set to: 40§a ticks", console("wt time 40"));
		console("wt fadein 5");
		console("wt FadeOut 15");
		assertEquals(LOGO + "§cPlease enter a valid number.", console("wt fadeout soon"));
		assertTrue(join("Steve").received.contains("title times: fadein 5, stay 40, fadeout 15"));
	}

	@Test
	void headerAndFooterAreStoredAndResent() throws Exception {
		start("WelcomeTitle.jar");
		assertEquals(LOGO + "§aHeader Set to §cAlone ", console("wt header &cAlone"));
		CraftPlayer steve = join("Steve");
		assertEquals(LOGO + "§aHeader Set to §cNew ", console("wt header &cNew"));
		console("wt footer &7Foot");
		// The trailing space of the stored header plus the separator gives the double space; each
		// change reaches Steve at once.
		assertTrue(steve.received.contains("tab header: §cNew  | footer: §7Foot "));
		assertTrue(config().contains("footer: '&7Foot '"));
	}

	@Test
	void toggleFlipsDisableAndJoinsFollowIt() throws Exception {
		start("WelcomeTitle.jar");
		// toggle should also switch the action-bar messages off and save both values.
		assertEquals(LOGO + "Disabled WelcomeTitle.", console("wt toggle"));
		assertTrue(config().contains("disable: true"));
		assertTrue(config().contains("actionbar-automessage: false"));
		assertTrue(join("Steve").received.isEmpty());
		assertEquals(LOGO + "Enabled WelcomeTitle.", console("wt toggle"));
		assertFalse(join("Alex").received.isEmpty());
	}

	@Test
	void reloadRereadsTheFileAndFromAPlayerPushesTheTab() throws Exception {
		start("WelcomeTitle.jar");
		CraftPlayer steve = join("Steve");
		steve.received.clear();
		writeConfig(config().replace("'&4My Server'", "Edited"));
		assertEquals(LOGO + "§aSuccessfully reloaded config.", console("wt reload"));
		assertEquals("Edited", Main.getInstance().getConfig().getString("header"));
		// A console reload rereads the file but sends no tab; a player's reload pushes it to that
		// player.
		assertTrue(steve.received.isEmpty());
		console("op Steve");
		console("Steve: /wt reload");
		assertTrue(steve.received.contains("tab header: Edited | footer: §5mc.serverip.net"));
		writeConfig(config().replace("enable-header/footer: true", "enable-header/footer: false"));
		console("Steve: /wt reload");
		// With enable-header/footer off, the last line Steve got is an empty header and footer.
		assertEquals("tab header:  | footer: ", steve.received.get(steve.received.size() - 1));
	}

	@Test
	void actionBarMessagesComeEveryIntervalAfterReloadsAndStopOnToggle() throws Exception {
		writeConfig("Message-Interval: 5\nmessages: ['&aOne', '&bTwo']\n");
		start("WelcomeTitle.jar");
		CraftPlayer steve = join("Steve");
		join("Alex");
		console("op Steve");
		console("Steve: /wt reload");
		console("Steve: /wt reload");
		steve.received.clear();
		ticks(10);
		// Interval 5 over 10 ticks gives exactly 2 lines, so the two reloads must not leave extra
		// repeating tasks; the order of the messages is not checked.
		assertEquals(2, steve.received.size());
		for (String line : steve.received) {
			assertTrue(line.equals("action bar: §aOne") || line.equals("action bar: §bTwo"), line);
		}
		console("wt toggle");
		steve.received.clear();
		ticks(10);
		assertTrue(steve.received.isEmpty());
	}

	/**
	 * Runs count server ticks, and each tick runs the repeating tasks then due.
	 */
	void ticks(int count) {
		for (int tick = 0; tick < count; tick++) {
			server.tick();
		}
	}
}
