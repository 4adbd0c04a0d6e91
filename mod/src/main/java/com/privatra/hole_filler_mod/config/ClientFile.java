package com.privatra.hole_filler_mod.config;

import java.nio.file.Path;

/**
 * The client config file; data stays null until a readable file is loaded.
 */
public class ClientFile {
    public ClientConfigData data;
    final Path path;

    public ClientFile(Path path) {
        this.path = path;
    }

    public void LoadDataFromFile() {
        // A missing or unreadable file leaves data null; GetClientData then supplies defaults.
        data = ConfigData.Read(path, ClientConfigData.class);
    }

    public void Save() {
        data.Write(path);
    }
}
