// Stand-in for Fabric Loader's ClientModInitializer: a mod's "client" entrypoint, run on the client only.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
