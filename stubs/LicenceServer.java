// Stand-in for the licence server that LogoScene asks when no start key is present.
// It is not the real server: it listens on 127.0.0.1:9999 and always refuses, answering
// with a token (-1) that never equals the one LogoScene expects.
// Run: java stubs/LicenceServer.java
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LicenceServer {
    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(9999, 5, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("licence stand-in: refusing on 127.0.0.1:9999");
            while (true) {
                try (Socket s = server.accept()) {
                    new DataOutputStream(s.getOutputStream()).writeLong(-1L);
                }
            }
        }
    }
}
