// Backend stand-in, written for this project (the app's real server can't be had): the messaging
// routes (conversation lists of renter and owner, a room's history in pages, pre-booking chat
// details, the realtime socket's channel auth) over the conversations kept in memory, seeded from
// messages.json beside this file; Realtime keeps every relayed message here so the history shows it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Backend.Fail;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class MessageRoutes {
    /** The conversations (rooms with members and messages), reloaded with the Store. */
    static final List<JsonObject> rooms = new ArrayList<>();
    /** The socket app's secret, known to the auth route and to Realtime. */
    static final byte[] SECRET = Store.randomBytes(32);

    static void load() throws Exception {
        rooms.clear();
        try (InputStream in = MessageRoutes.class.getResourceAsStream("messages.json")) {
            JsonObject d = JsonParser.parseString(new String(Backend.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : d.getAsJsonArray("conversations")) rooms.add(e.getAsJsonObject());
        }
    }

    static void register(Backend b, Store s, Api api) {
        String m = "notification-management/messaging/";
        b.on("GET", m + "conversations/my/Renter", Api.AUTH, r -> conversations(s, api, r.member(), "Renter"));
        b.on("GET", m + "conversations/my/owner", Api.AUTH, r -> conversations(s, api, r.member(), "Owner"));
        b.on("GET", m + "conversation/{bookingId}", Api.AUTH, r -> history(s, room(r.member(), r.param("bookingId")), r.query("page", 1), r.query("page_size", 10)));
        b.on("GET", m + "getPreBookingChatDetails/{roomID}", Api.AUTH, r -> preBooking(s, api, room(r.member(), r.param("roomID"))));
        b.on("POST", m + "socket/auth", Api.AUTH, r -> socketAuth(s, r.member(), r.query("bookingId"), new String(r.raw, StandardCharsets.UTF_8)));
    }

    /** The room of the context id (booking id or OPN_ id); 404 unless the member takes part in it. */
    static JsonObject room(String member, String contextId) {
        for (JsonObject o : rooms)
            if (o.get("contextId").getAsString().equals(contextId) && memberType(o, member) != null) return o;
        throw new Fail(404, "00080002_NOT_FOUND", "No conversation " + contextId);
    }

    static String memberType(JsonObject room, String member) {
        for (JsonElement e : room.getAsJsonArray("memberParticipants"))
            if (e.getAsJsonObject().get("_memberId").getAsString().equals(member)) return Api.str(e.getAsJsonObject(), "memberType");
        return null;
    }

    static String memberOf(JsonObject room, String type) {
        for (JsonElement e : room.getAsJsonArray("memberParticipants"))
            if (type.equals(Api.str(e.getAsJsonObject(), "memberType"))) return e.getAsJsonObject().get("_memberId").getAsString();
        return null;
    }

    /** The member's rooms where they are the renter (or the owner), each with its last message and booking. */
    static List<JsonObject> conversations(Store s, Api api, String member, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : rooms) {
            if (!type.equals(memberType(room, member))) continue;
            JsonArray msgs = room.getAsJsonArray("messages");
            JsonObject o = new JsonObject();
            o.add("lastMessage", msgs.size() == 0 ? null : msgs.get(msgs.size() - 1));
            o.add("contextId", room.get("contextId"));
            JsonObject bk = new JsonObject(), booking = api.byId(s.bookings, "bookingId", Api.str(room, "contextId"));
            bk.add("status", booking == null ? null : booking.get("status"));
            bk.addProperty("_assetOwnerId", memberOf(room, "Owner"));
            bk.add("startDate", booking == null ? null : booking.get("pickupAt"));
            bk.add("endDate", booking == null ? null : booking.get("returnAt"));
            bk.add("bookingId", room.get("contextId"));
            bk.add("_assetId", room.get("_assetId"));
            bk.add("owner", owner(s, memberOf(room, "Owner")));
            bk.add("renter", renter(s, memberOf(room, "Renter")));
            o.add("booking", bk);
            out.add(o);
        }
        return out;
    }

    static JsonObject owner(Store s, String id) {
        JsonObject p = s.members.get(id), o = new JsonObject();
        o.addProperty("_id", id);
        for (String k : new String[]{"firstName", "lastName", "companyName", "phoneNumber", "profilePicture", "ownerTypeCode", "ownerTypeDisplayName"}) o.add(k, p.get(k));
        return o;
    }

    static JsonObject renter(Store s, String id) {
        JsonObject p = s.members.get(id), o = new JsonObject();
        for (String k : new String[]{"firstName", "lastName", "companyName", "profilePicture", "phoneNumber", "docs"}) o.add(k, p.get(k));
        return o;
    }

    /** The room with its members and one page of messages, newest first. */
    static JsonObject history(Store s, JsonObject room, int page, int pageSize) {
        JsonObject o = new JsonObject();
        o.add("_id", room.get("_id"));
        JsonArray members = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("memberParticipants")) {
            JsonObject m = e.getAsJsonObject().deepCopy(), p = s.members.get(Api.str(m, "_memberId"));
            m.add("firstName", p.get("firstName")); m.add("lastName", p.get("lastName")); m.add("profilePicture", p.get("profilePicture"));
            members.add(m);
        }
        o.add("memberParticipants", members);
        o.add("adminParticipants", new JsonArray());
        o.add("contextId", room.get("contextId"));
        JsonArray all = room.getAsJsonArray("messages"), msgs = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * pageSize; i >= 0 && i > all.size() - 1 - page * pageSize; i--) msgs.add(all.get(i));
        o.add("messages", msgs);
        o.add("initiator", room.get("initiator"));
        o.addProperty("__v", 0);
        return o;
    }

    static JsonObject preBooking(Store s, Api api, JsonObject room) {
        JsonObject o = new JsonObject();
        o.add("_assetId", room.get("_assetId"));
        o.add("bookingId", room.get("contextId"));
        o.addProperty("_assetOwnerId", memberOf(room, "Owner"));
        o.addProperty("_memberId", memberOf(room, "Renter"));
        o.add("asset", api.asset(api.byId(s.cars, "_id", Api.str(room, "_assetId")), 0, 0));
        o.add("owner", owner(s, memberOf(room, "Owner")));
        o.add("renter", renter(s, memberOf(room, "Renter")));
        return o;
    }

    /** Pusher channel auth for presence-room-<bookingId>: "key:HMAC(socket_id:channel:channel_data)". */
    static JsonObject socketAuth(Store s, String member, String bookingId, String form) {
        Map<String, String> f = new HashMap<>();
        Backend.decodeForm(form, f);
        if (bookingId == null) bookingId = f.get("bookingId");  // the served HttpAuthorizer posts its parameters in the body
        room(member, bookingId);
        String channel = f.get("channel_name");
        if (!("presence-room-" + bookingId).equals(channel)) throw new Fail(403, "00020004_UNAUTHORIZED_USER", "Not your channel");
        JsonObject data = new JsonObject(), info = new JsonObject();
        data.addProperty("user_id", member);
        info.addProperty("name", Api.name(s.members.get(member)));
        data.add("user_info", info);
        JsonObject o = new JsonObject();
        o.addProperty("auth", signature(s, f.get("socket_id") + ":" + channel + ":" + data));
        o.addProperty("channel_data", data.toString());
        return o;
    }

    static String signature(Store s, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return Api.str(s.config.getAsJsonObject("secrets"), "PUSHER_PUBLIC_API_KEY") + ":" + Store.hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Keeps a message relayed on presence-room-<contextId>, as sent by the member. */
    static void keep(String contextId, String sender, JsonObject event) {
        for (JsonObject room : rooms)
            if (room.get("contextId").getAsString().equals(contextId)) {
                JsonObject m = new JsonObject();
                m.addProperty("_id", Store.id()); m.addProperty("_senderId", sender);
                m.add("content", event.get("content"));
                m.addProperty("contentType", event.has("contentType") ? event.get("contentType").getAsString() : "Text");
                m.addProperty("sentTime", Store.now()); m.addProperty("status", "Sent"); m.addProperty("senderType", "Member");
                room.getAsJsonArray("messages").add(m);
            }
    }
}
