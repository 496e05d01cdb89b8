// Stand-in for NeoForge's NeoForge class: the game event bus (a real bus from net.neoforged:bus).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    static {
        // The bus logs through log4j-api; without this it first complains that log4j-core is missing.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {}
}
