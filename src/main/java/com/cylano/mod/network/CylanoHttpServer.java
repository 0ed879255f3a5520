/*
 * Publishes a read-only JSON snapshot of the overworld's Cylano state over HTTP on the loopback
 * interface. start stores the game server and binds the listener; each GET to /state.json then
 * reads the current state, hand-builds the JSON and writes it back. Both halves share the static
 * fields, so start must run before requests return real data, and stop releases the port.
 */
package com.cylano.mod.network;

import com.cylano.mod.state.CylanoStateManager;
import com.cylano.mod.state.CylanoWorldState;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Serves a read-only JSON snapshot of Cylano state for a local OBS overlay. The static fields
 * allow only one endpoint per process.
 */
public class CylanoHttpServer {
    /**
     * Null until start succeeds and again after stop; stop uses it to know whether a listener
     * exists.
     */
    private static HttpServer server;
    /**
     * Read by the handler on the HTTP thread; while it is null every request returns an empty
     * object.
     */
    private static MinecraftServer minecraftServer;

    public static void start(MinecraftServer serverInstance) {
        minecraftServer = serverInstance;
        try {
            // Binding to the loopback address makes the endpoint reachable only from the same
            // machine; a backlog of 0 leaves the queue length to the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9191), 0);
            server.createContext("/state.json", new StateHandler());
            server.setExecutor(null); // creates a default executor
            // If create throws, for example because port 9191 is in use, this line is not reached
            // and the catch only logs, leaving the game running without the endpoint.
            server.start();
            System.out.println("[Cylano] OBS state endpoint: http://localhost:9191/state.json");
        } catch (IOException e) {
            System.err.println("[Cylano] Failed to start HTTP server: " + e.getMessage());
        }
    }

    public static void stop() {
        if (server != null) {
            // A delay of 0 closes the listener immediately without waiting for in-flight exchanges
            // to finish.
            server.stop(0);
            server = null;
        }
    }

    static class StateHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                // A length of -1 sends the 405 status with no body at all.
                exchange.sendResponseHeaders(405, -1);
                return;
            }

            // Fallback body used when the game server or overworld is not available.
            String jsonResponse = "{}";
            if (minecraftServer != null) {
                ServerLevel overworld = minecraftServer.overworld();
                if (overworld != null) {
                    CylanoWorldState state = CylanoStateManager.getServerState(overworld);

                    StringBuilder modsJson = new StringBuilder("[");
                    List<String> activeIds = state.getActiveModifierIds();
                    // Produces a JSON array of quoted ids; for ["a","b"] the loop emits "a", a
                    // comma because index 0 is before the last, then "b" with no comma.
                    for (int i = 0; i < activeIds.size(); i++) {
                        modsJson.append("\"").append(activeIds.get(i)).append("\"");
                        if (i < activeIds.size() - 1) {
                            modsJson.append(",");
                        }
                    }
                    modsJson.append("]");

                    StringBuilder blessingsJson = new StringBuilder("{");
                    int i = 0;
                    for (Map.Entry<String, Long> entry : state.getActiveTemporaryBlessings().entrySet()) {
                        // Post-increment means the test sees 0 on the first entry, so a comma
                        // precedes every entry except the first.
                        if (i++ > 0) {
                            blessingsJson.append(",");
                        }
                        blessingsJson.append("\"").append(entry.getKey()).append("\":").append(entry.getValue());
                    }
                    blessingsJson.append("}");

                    // Numbers are inserted raw with %d and the two prebuilt fragments with %s; the
                    // timestamp is wall-clock milliseconds so an overlay can tell how fresh the
                    // snapshot is.
                    jsonResponse = String.format(
                            "{\"currentDay\":%d," +
                            "\"lastSpinDay\":%d," +
                            "\"activeModifiers\":%s," +
                            "\"completedAdvancements\":%d," +
                            "\"rerollTokens\":%d," +
                            "\"temporaryBlessings\":%s," +
                            "\"timestamp\":%d}",
                            state.getCurrentDay(),
                            state.getLastSpinDay(),
                            modsJson.toString(),
                            state.getCompletedAdvancementCount(),
                            state.getRerollTokens(),
                            blessingsJson.toString(),
                            System.currentTimeMillis()
                    );
                }
            }

            byte[] bytes = jsonResponse.getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The wildcard CORS header lets a browser-based overlay page on any origin fetch this
            // endpoint.
            exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            // The declared length must equal the byte count written below, so it is taken from the
            // encoded bytes rather than the string length.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            // Closing the body stream completes the exchange and sends the response.
            os.close();
        }
    }
}
