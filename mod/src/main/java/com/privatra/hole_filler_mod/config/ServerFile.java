package com.privatra.hole_filler_mod.config;

import java.nio.file.Path;

/**
 * The server config file; data stays null until a readable file is loaded.
 */
public class ServerFile {
    public ServerConfigData data;
    final Path path;

    public ServerFile(Path path) {
        this.path = path;
    }

    public void LoadDataFromFile() {
        data = ConfigData.Read(path, ServerConfigData.class);
    }

    public void Save() {
        // data must be set first; GetServerData fills in defaults before it saves.
        data.Write(path);
    }
}
