// A plain stand-in of a spa that is not set up yet (a device, not rebuilt): its Wi-Fi access point,
// a TCP server on 127.0.0.1 that sends the spa's serial and the networks it sees, then takes the
// Wi-Fi details packet the app writes (checking magic and CRC) and keeps the SSID and password; and
// its answer to the UDP discovery query, with its GUID and serial, on the port the app listens on.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

public class AccessPoint {
    /** The app sends the discovery query to the first port and listens for answers on the second. */
    private static final int DISCOVERY_PORT = 12122, ANSWER_PORT = 21212;
    private static final int MAGIC = 0xABAD1D3A, WIFI_DETAILS = 0x55, HEADER = 20;

    private final Seed.Spa spa;
    private final String networks;
    private final ServerSocket server;
    private final DatagramSocket discovery;
    private volatile String lastSsid, lastPassword;

    public AccessPoint(Seed.Spa spa, List<String> homeNetworks) throws IOException {
        this.spa = spa;
        this.networks = homeNetworks.stream().map(name -> "'" + name + "'").collect(Collectors.joining(", "));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(0, 50, loopback);
        discovery = new DatagramSocket(new InetSocketAddress(loopback, DISCOVERY_PORT));
        daemon(this::serve);
        daemon(this::answer);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The SSID of the last valid Wi-Fi details packet, or null. */
    public String lastSsid() {
        return lastSsid;
    }

    public String lastPassword() {
        return lastPassword;
    }

    private void serve() {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> connection(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Header: magic, CRC32 (over the packet with this field 0), seq, optional, type, size; then the payload. */
    private void connection(Socket connection) {
        try (Socket socket = connection) {
            socket.getOutputStream().write(("!@#SERIAL" + spa.serial + "!@#SSIDLIST" + networks).getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[HEADER];
            in.readFully(header);
            ByteBuffer fields = ByteBuffer.wrap(header);
            int size = fields.getShort(18) & 0xFFFF;
            byte[] packet = Arrays.copyOf(header, HEADER + size);
            in.readFully(packet, HEADER, size);
            ByteBuffer.wrap(packet).putInt(4, 0);
            CRC32 crc = new CRC32();
            crc.update(packet);
            if (fields.getInt(0) != MAGIC || fields.getShort(16) != WIFI_DETAILS || (int) crc.getValue() != fields.getInt(4)) {
                return;
            }
            // '\n', SSID length, SSID, 0x12, password length, password (UTF-8, lengths in bytes)
            int ssidLength = packet[HEADER + 1] & 0xFF;
            int passwordAt = HEADER + 2 + ssidLength;
            int passwordLength = packet[passwordAt + 1] & 0xFF;
            if (packet[HEADER] == '\n' && packet[passwordAt] == 0x12 && passwordAt + 2 + passwordLength == packet.length) {
                lastPassword = new String(packet, passwordAt + 2, passwordLength, StandardCharsets.UTF_8);
                lastSsid = new String(packet, HEADER + 2, ssidLength, StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the connection without sending details, or sent a malformed packet
        }
    }

    /**
     * "GetGuid,<word>,\n" gets "GuidResponse,<word>,<guid>,<serial>" after half a second (the app
     * opens its answer socket only after sending).
     */
    private void answer() {
        byte[] buffer = new byte[256];
        while (true) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            try {
                discovery.receive(query);
            } catch (IOException e) {
                return;
            }
            String[] parts = new String(query.getData(), 0, query.getLength(), StandardCharsets.UTF_8).split(",");
            if (parts.length < 2 || !parts[0].equals("GetGuid")) {
                continue;
            }
            byte[] reply = ("GuidResponse," + parts[1] + "," + spa.guid + "," + spa.serial).getBytes(StandardCharsets.UTF_8);
            InetAddress sender = query.getAddress();
            daemon(() -> {
                try {
                    Thread.sleep(500);
                    discovery.send(new DatagramPacket(reply, reply.length, sender, ANSWER_PORT));
                } catch (IOException | InterruptedException ignored) {
                    // nobody to answer
                }
            });
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "access-point");
        thread.setDaemon(true);
        thread.start();
    }
}
