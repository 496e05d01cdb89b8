// Part of the stand-in host: what a stand-in loader (Fabric or NeoForge) does for the game.
package standin;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9129;

public interface Loader {
    /** Client process: creates and runs the mods' entry points, before any world is joined. */
    void startClient();

    /** Dedicated server process: creates and runs the mods' server-side entry points. */
    void startServer();

    /** Called at the end of every client tick. */
    void clientTick();

    /** Called when the client leaves a world. */
    void disconnect();

    /** Payload ids this side can receive: serverbound ones when serverSide, else clientbound ones. */
    Set<class_2960> accepted(boolean serverSide);

    /**
     * A payload arrived from the other side (on that side's network thread): decode it with the
     * codec registered for id and hand it to the receiver. player is the sender on the server side,
     * null on the client side.
     */
    void receive(boolean serverSide, class_3222 player, class_2960 id, class_9129 data);

    /** A typed command that the game itself does not know (e.g. "config"); null when unknown. */
    default List<String> command(String line) { return null; }
}
