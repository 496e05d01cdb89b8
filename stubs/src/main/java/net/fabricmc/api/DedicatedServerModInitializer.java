// Stand-in for Fabric Loader's DedicatedServerModInitializer: a mod's "server" entrypoint, run on a dedicated server only.
package net.fabricmc.api;

public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
