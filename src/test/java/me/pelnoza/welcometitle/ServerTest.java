package me.pelnoza.welcometitle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a fresh folder and loads a built plug-in jar into it. */
abstract class ServerTest {
	@TempDir
	File folder;
	CraftServer server;

	void start(String jar) throws Exception {
		server = new CraftServer(folder, new PrintStream(new ByteArrayOutputStream()));
		server.load(new File("target", jar));
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Types a console line and returns what the console received for it. */
	String console(String line) {
		int before = server.console.size();
		server.handle(line);
		return String.join("\n", server.console.subList(before, server.console.size()));
	}

	CraftPlayer join(String name) {
		return server.join(name, 47);
	}

	File configFile() {
		return new File(folder, "plugins/WelcomeTitle/config.yml");
	}

	String config() throws IOException {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	void writeConfig(String yaml) throws IOException {
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}
}
