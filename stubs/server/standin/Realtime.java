// Realtime stand-in, written for this project (Pusher's service can't be had): one small WebSocket
// server over TLS (the served java-websocket of pusher-java-client) on 127.0.0.2:443, where the run's
// hosts file maps ws-<cluster>.pusher.com. It speaks the part of the Pusher protocol the app's client
// uses: connection_established, ping/pong, presence subscribe checked against the backend's socket
// auth signature, subscription_succeeded with the members, and client events relayed to the other
// subscribers of the channel; each relayed chat message is kept in the backend's conversation.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.SSLSocketChannel2;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.DefaultSSLWebSocketServerFactory;
import com.pusher.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

final class Realtime extends WebSocketServer {
    private final Store store;
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
    /** channel -> (socket -> presence channel_data of its member) */
    private final Map<String, Map<WebSocket, JsonObject>> channels = new ConcurrentHashMap<>();
    private int next;

    Realtime(Store store, SSLContext ssl) {
        super(new InetSocketAddress("127.0.0.2", 443));
        this.store = store;
        ExecutorService exec = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-realtime"); t.setDaemon(true); return t; });
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl, exec) {
            // The served SSLSocketChannel2 predates TLS 1.3 (its handshake can stall there): TLS 1.2 only.
            @Override public ByteChannel wrapChannel(SocketChannel c, SelectionKey key) throws IOException {
                SSLEngine e = ssl.createSSLEngine();
                e.setUseClientMode(false);
                e.setEnabledProtocols(new String[]{"TLSv1.2"});
                return new SSLSocketChannel2(c, e, exec, key);
            }
        });
    }

    private static String event(String name, String channel, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("event", name);
        if (channel != null) o.addProperty("channel", channel);
        o.addProperty("data", data.toString());
        return o.toString();
    }

    @Override public void onOpen(WebSocket ws, ClientHandshake h) {
        String id;
        synchronized (this) { id = (++next) + "." + System.nanoTime() % 1000000; }
        sockets.put(ws, id);
        JsonObject d = new JsonObject();
        d.addProperty("socket_id", id); d.addProperty("activity_timeout", 120);
        ws.send(event("pusher:connection_established", null, d));
    }

    @Override public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        sockets.remove(ws);
        for (Map.Entry<String, Map<WebSocket, JsonObject>> c : channels.entrySet()) leave(ws, c.getKey());
    }

    @Override public void onError(WebSocket ws, Exception e) { e.printStackTrace(); }

    @Override public void onMessage(WebSocket ws, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String name = m.get("event").getAsString();
        if (name.equals("pusher:ping")) ws.send(event("pusher:pong", null, "{}"));
        else if (name.equals("pusher:subscribe")) subscribe(ws, m.get("data").isJsonObject() ? m.getAsJsonObject("data") : JsonParser.parseString(m.get("data").getAsString()).getAsJsonObject());
        else if (name.equals("pusher:unsubscribe")) leave(ws, m.getAsJsonObject("data").get("channel").getAsString());
        else if (name.startsWith("client-")) relay(ws, m);
    }

    private void subscribe(WebSocket ws, JsonObject d) {
        String channel = d.get("channel").getAsString(), data = Api.str(d, "channel_data");
        String expected;
        synchronized (store) { expected = MessageRoutes.signature(store, sockets.get(ws) + ":" + channel + ":" + data); }
        // Only presence channels are accepted here, so a subscribe to a public or private channel
        // gets this error; Pusher lets a public channel be joined with no auth and checks a
        // private one against its own signature.
        if (!channel.startsWith("presence-") || data == null || !expected.equals(Api.str(d, "auth"))) {
            JsonObject e = new JsonObject();
            e.addProperty("message", "Invalid signature"); e.addProperty("code", 4009);
            ws.send(event("pusher:error", null, e));
            return;
        }
        JsonObject member = JsonParser.parseString(data).getAsJsonObject();
        Map<WebSocket, JsonObject> subs = channels.computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
        // Each socket counts as a member here, so a user already present on another socket still
        // causes member_added, and leave sends member_removed for every socket that goes. Pusher
        // sends these only for a user's first and last connection; the ids, hash and count built
        // below do merge one user's sockets by user_id.
        subs.put(ws, member);
        JsonObject presence = new JsonObject(), hash = new JsonObject(), wrap = new JsonObject();
        for (JsonObject u : subs.values()) hash.add(u.get("user_id").getAsString(), u.get("user_info"));
        JsonArray ids = new JsonArray();
        for (String id : hash.keySet()) ids.add(id);
        presence.add("ids", ids); presence.add("hash", hash); presence.addProperty("count", hash.size());
        wrap.add("presence", presence);
        ws.send(event("pusher_internal:subscription_succeeded", channel, wrap));
        for (WebSocket other : subs.keySet()) if (other != ws) other.send(event("pusher_internal:member_added", channel, member));
    }

    private void leave(WebSocket ws, String channel) {
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        JsonObject member = subs == null ? null : subs.remove(ws);
        if (member != null) for (WebSocket other : subs.keySet()) other.send(event("pusher_internal:member_removed", channel, member));
    }

    /** A client event goes to the channel's other subscribers; a chat message is kept in its room. */
    private void relay(WebSocket ws, JsonObject m) {
        String channel = m.get("channel").getAsString();
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        if (subs == null || !subs.containsKey(ws)) return;
        String sender = subs.get(ws).get("user_id").getAsString();
        String data = m.get("data").isJsonPrimitive() ? m.get("data").getAsString() : m.get("data").toString();
        // Keeping a relayed chat message in the backend's room goes beyond Pusher, which stores no
        // client events and only passes them on.
        if (channel.startsWith("presence-room-"))
            synchronized (store) { MessageRoutes.keep(channel.substring("presence-room-".length()), sender, JsonParser.parseString(data).getAsJsonObject()); }
        JsonObject out = new JsonObject();
        out.addProperty("event", m.get("event").getAsString()); out.addProperty("channel", channel);
        out.addProperty("data", data); out.addProperty("user_id", sender);
        for (WebSocket other : subs.keySet()) if (other != ws) other.send(out.toString());
    }
}
