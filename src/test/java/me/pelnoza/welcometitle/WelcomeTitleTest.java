/*
 * Runs the legacy jar through the same helpers as MainTest, checking its wt-prefixed commands and
 * its join greeting. Many checks compare whole received lists, which fixes packet order and count.
 */
package me.pelnoza.welcometitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** The jobs of target/WelcomeTitle-legacy.jar (main class WelcomeTitle), loaded as the server does. */
class WelcomeTitleTest extends ServerTest {
	static final String LOGO = "§f[§bWelcomeTitle§f] ";
	static final String TAB = "tab header: §4My Server | footer: §5mc.serverip.net";

	@Test
	void enableWritesTheCodeDefaultsAndLogs() throws Exception {
		start("WelcomeTitle-legacy.jar");
		// Compared whole, so this fixes every default value and the key order of the saved file.
		assertEquals("title: Welcome\nsubtitle: <playername> to my server.\ndisable: true\nfadein: 10\nfadeout: 10\n"
				+ "time: 10\nheader: '&4My Server'\nfooter: '&5mc.serverip.net'\nfirstjoin: false\n", config());
		assertTrue(server.log.contains("[WelcomeTitle] Version 1.0 Has Been Enabled"));
	}

	@Test
	void joinSendsTitleAndTabToProtocol47Only() throws Exception {
		writeConfig("title: '&aHi <playername>'\n");
		start("WelcomeTitle-legacy.jar");
		// Order expected: times, title, subtitle, tab; only the title comes from the seeded file.
		assertEquals(Arrays.asList("title times: fadein 10, stay 10, fadeout 10", "title: §aHi Steve",
				"subtitle: Steve to my server.", TAB), join("Steve").received);
		// Protocol 5 is below 47, so this client gets nothing.
		assertTrue(server.join("Old", 5).received.isEmpty());
	}

	@Test
	void firstJoinOnlyGreetsTheFirstVisit() throws Exception {
		writeConfig("firstjoin: true\n");
		start("WelcomeTitle-legacy.jar");
		// With firstjoin on, the first visit gets the title but no tab; after quit, CraftServer
		// has seen the name before, and the rejoin gets nothing.
		assertEquals(Arrays.asList("title times: fadein 10, stay 10, fadeout 10", "title: Welcome",
				"subtitle: Steve to my server."), join("Steve").received);
		server.quit("Steve");
		assertTrue(join("Steve").received.isEmpty());
	}

	@Test
	void wtsendSendsToThePlayerOrExplains() throws Exception {
		start("WelcomeTitle-legacy.jar");
		CraftPlayer steve = join("Steve");
		steve.received.clear();
		assertEquals(LOGO + "§aSuccessfully sent the message to §aSteve", console("wtsend Steve &aHey you there"));
		// The word after the name is the title and the next is the subtitle; 'there' is dropped
		// and no times packet is sent.
		assertEquals(Arrays.asList("title: §aHey", "subtitle: you"), steve.received);
		// Fewer than two message words gives the format line.
		assertEquals(LOGO + "§6Format: /wtsend [playername] <title> <subtitle>", console("wtsend Steve Hey"));
		assertEquals(LOGO + "§cPlayer not online!", console("wtsend Nobody a b"));
	}

	@Test
	void wtsetStoresValuesAndSendsHeaderAtOnce() throws Exception {
		start("WelcomeTitle-legacy.jar");
		CraftPlayer steve = join("Steve");
		// Words are each followed by a space; the reply translates colours while the file keeps
		// '&a', as the assertion further down checks.
		assertEquals(LOGO + "§aTitle set to: §fHello §aworld ", console("wtset title Hello &aworld"));
		assertEquals(LOGO + "§aFadeIn Time set to: 30§a ticks", console("wtset fadein 30"));
		assertEquals(LOGO + "§cPlease enter a valid number.", console("wtset time long"));
		console("wtset header &1Head");
		// Setting the header pushes it to online Steve at once.
		assertTrue(steve.received.contains("tab header: §1Head  | footer: §5mc.serverip.net"));
		assertTrue(config().contains("title: 'Hello &aworld '") && config().contains("fadein: 30"));
		assertTrue(console("wtset").startsWith(LOGO + "§cPlease specify title/subtitle."));
	}

	@Test
	void settingsVersionAndHelp() throws Exception {
		start("WelcomeTitle-legacy.jar");
		assertTrue(console("wtsettings").contains("§cHeader: §f§4My Server"));
		assertTrue(console("wtversion").contains("This server is running WelcomeTitle Version §61.0"));
		assertTrue(console("welcometitle").contains("§a/wtsettings - §eShows Current settings."));
	}

	@Test
	void resetAndReloadResendTheTab() throws Exception {
		start("WelcomeTitle-legacy.jar");
		CraftPlayer steve = join("Steve");
		steve.received.clear();
		// wtreset sends the configured tab to each online player, which is exactly one line here.
		assertEquals(LOGO + "§aEveryone's header/footer has been reseted.", console("wtreset"));
		assertEquals(Arrays.asList(TAB), steve.received);
		writeConfig(config().replace("'&4My Server'", "Edited"));
		console("wtreload");
		// Index 1 is the line after wtreset's, so wtreload resent the tab with the edited header.
		assertEquals("tab header: Edited | footer: §5mc.serverip.net", steve.received.get(1));
	}

	@Test
	void disableAndEnableFlipTheSwitchAndJoinsFollow() throws Exception {
		start("WelcomeTitle-legacy.jar");
		assertEquals(LOGO + "§cDisabled welcometitle", console("wtdisable"));
		// A second disable or enable only reports the current state.
		assertEquals(LOGO + "§cWelcomeTitle already disabled.", console("wtdisable"));
		assertTrue(join("Steve").received.isEmpty());
		assertEquals(LOGO + "§aSucessfully Enabled WelcomeTitle.", console("wtenable"));
		assertEquals(LOGO + "§aWelcomeTitle already enabled.", console("wtenable"));
		assertTrue(join("Alex").received.contains(TAB));
	}
}
