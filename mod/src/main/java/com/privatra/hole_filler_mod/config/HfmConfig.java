/*
 * Static holder for the mod's server and client JSON config files, kept in a "hole_filler_mod"
 * folder under the platform config directory. CreateServerFile or CreateClientFile must run before
 * the load, get and set methods that dereference Server or Client. GetServerData first returns any
 * server data a client received. Otherwise it lazily creates default data and saves it to disk.
 */
package com.privatra.hole_filler_mod.config;

import dev.architectury.platform.Platform;

import java.io.File;

public class HfmConfig {
    public static ServerFile Server;
    public static ClientFile Client;

    public static void Init() {

    }

    static File ConfigDir() {
        // Creates the folder, including parents, if it does not exist yet, so later file writes
        // have a target.
        File configDir = new File(Platform.getConfigFolder().toString(), "hole_filler_mod");

        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        return configDir;
    }

    public static void CreateServerFile() {
        Server = new ServerFile(new File(ConfigDir(), "hfm-server-config.json").toPath());
    }
    public static void CreateClientFile() {
        Client = new ClientFile(new File(ConfigDir(), "hfm-client-config.json").toPath());
    }


    public static ServerConfigData GetServerData() {
        // A client that was sent the server's settings uses them in place of any local server
        // file.
        if (clientCopyOfServerData != null) {
            return clientCopyOfServerData;
        }

        // When nothing was loaded, defaults are created and written out, so the first call
        // produces a file.
        if (Server.data == null) {
            Server.data = new ServerConfigData();
            Server.Save();
            return Server.data;
        }

        return Server.data;
    }

    public static ClientConfigData GetClientData() {
        // Returns null when the client file was never created, so callers must handle null.
        if (Client == null) {
            return null;
        }

        if (Client.data == null) {
            Client.data = new ClientConfigData();
            Client.Save();
            return Client.data;
        }

        return Client.data;
    }

    public static void LoadServerData() {
        Server.LoadDataFromFile();
    }

    public static void LoadClientData() {
        Client.LoadDataFromFile();
    }

    // Server data received by a client that has no server file of its own.
    static ServerConfigData clientCopyOfServerData = null;


    public static void SetServerData(ServerConfigData data) {

        // With no server file on this side, incoming data is kept as the client copy that
        // GetServerData prefers.
        if (Server == null) {
            clientCopyOfServerData = data;
            return;
        }

        Server.data = data;
    }

    public static void SetClientData(ClientConfigData data) {
        Client.data = data;
    }
}
