/*
 * Part of the backend stand-in (see Backend): the socket.io endpoint the app keeps open for
 * "refreshapp" events. A client joins the room "<appId>.<userId>" and leaves it on
 * "disconnect_socket"; a change of an app's content is announced to every room of that app.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

public class RefreshSocket {

    public static final int PORT = 38090;
    private final SocketIOServer server;

    public RefreshSocket(int port) {
        Configuration configuration = new Configuration();
        configuration.setHostname("127.0.0.1");
        configuration.setPort(port);
        configuration.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(configuration);
        server.addEventListener("joinroom", String.class, (client, room, ack) -> client.joinRoom(room));
        server.addEventListener("disconnect_socket", String.class, (client, room, ack) -> client.leaveRoom(room));
        server.start();
    }

    /** Sends "refreshapp" with the type to every room of the app. */
    public void refresh(String appId, String type) {
        for (SocketIOClient client : server.getAllClients()) {
            for (String room : client.getAllRooms()) {
                if (room.startsWith(appId + ".")) {
                    client.sendEvent("refreshapp", type);
                }
            }
        }
    }

    /** The rooms the app's clients are in. */
    public java.util.Set<String> rooms() {
        java.util.Set<String> rooms = new java.util.TreeSet<>();
        for (SocketIOClient client : server.getAllClients()) {
            rooms.addAll(client.getAllRooms());
        }
        rooms.remove("");
        return rooms;
    }

    public void stop() {
        server.stop();
    }
}
