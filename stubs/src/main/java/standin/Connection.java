// Part of the stand-in host: one end of a play connection. Payloads cross it as an id and the
// bytes their codec wrote; each end first tells the other which payload ids it can receive.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import net.minecraft.class_2960;
import net.minecraft.class_9129;

public final class Connection {
    private static final String HELLO = "standin:accepts";

    public interface Receiver {
        void receive(class_2960 id, class_9129 data);
    }

    private final Socket socket;
    private final DataOutputStream out;
    private Connection peer;
    private Receiver receiver;
    private volatile Set<class_2960> remoteAccepts = Set.of();
    private volatile boolean open = true;

    private Connection(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket == null ? null : new DataOutputStream(socket.getOutputStream());
    }

    /** Both ends of an in-process connection, as between a client and its integrated server. */
    public static Connection[] localPair(Set<class_2960> clientAccepts, Receiver client,
                                         Set<class_2960> serverAccepts, Receiver server) {
        try {
            Connection c = new Connection(null);
            Connection s = new Connection(null);
            c.peer = s;
            s.peer = c;
            c.receiver = client;
            s.receiver = server;
            c.remoteAccepts = Set.copyOf(serverAccepts);
            s.remoteAccepts = Set.copyOf(clientAccepts);
            return new Connection[] {c, s};
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a connection over a socket: sends the ids this end accepts, starts reading, and
     * returns once the other end has said which ids it accepts.
     */
    public static Connection overSocket(Socket socket, Set<class_2960> accepts, Receiver receiver) throws IOException {
        Connection c = new Connection(socket);
        c.receiver = receiver;
        CountDownLatch hello = new CountDownLatch(1);
        StringBuilder ids = new StringBuilder();
        for (class_2960 id : accepts) ids.append(id).append(' ');
        c.write(class_2960.method_60654(HELLO), ids.toString().trim().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> c.readLoop(hello), "standin-connection");
        reader.setDaemon(true);
        reader.start();
        try {
            hello.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return c;
    }

    private void readLoop(CountDownLatch hello) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                class_2960 id = class_2960.method_60654(in.readUTF());
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (id.toString().equals(HELLO)) {
                    Set<class_2960> accepted = new HashSet<>();
                    for (String s : new String(data, java.nio.charset.StandardCharsets.UTF_8).split(" ")) {
                        if (!s.isEmpty()) accepted.add(class_2960.method_60654(s));
                    }
                    remoteAccepts = accepted;
                    hello.countDown();
                } else {
                    receiver.receive(id, class_9129.of(data));
                }
            }
        } catch (IOException e) {
            // the other end went away
        } finally {
            hello.countDown();
            closed();
        }
    }

    /** Whether the other end registered a receiver for this id. */
    public boolean remoteAccepts(class_2960 id) { return open && remoteAccepts.contains(id); }

    /** Sends what a codec wrote into buf under id. */
    public void send(class_2960 id, class_9129 buf) {
        if (!open) return;
        byte[] bytes = buf.bytes();
        if (peer != null) {
            peer.receiver.receive(id, class_9129.of(bytes));
        } else {
            write(id, bytes);
        }
    }

    private synchronized void write(class_2960 id, byte[] bytes) {
        try {
            out.writeUTF(id.toString());
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            closed();
        }
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        if (peer != null) peer.closed();
        closed();
    }

    private void closed() { open = false; }
}
