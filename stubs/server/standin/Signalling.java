// Stand-in backend (tests and the host launcher only): stands in for the court's two Socket.IO signalling
// services and carries the REST stand-in (Court) on the same ports, since the app opens the AMS socket on
// finalBaseUrl itself. Socket.IO 2 / Engine.IO 3 over websocket, as io.socket:socket.io-client 1.0.2 speaks.
//  - AMS (SocketVersion "v2"): HTTPS origin, and each platform's address as a namespace; query sn, roomId, token (a REST session token), onlineNotice.
//    addRoom/leaveRoom join/leave the trial room and echo Tip.enterRoom/Tip.leaveRoom to it; pushes arrive as
//    Normal.meetingControl {toTargets, toRoomIds, data}.
//  - GMS (other SocketVersion): plain-HTTP origin (gmsApiUrl); GET gms/v1/servers?appId= lists the socket
//    origins; the socket's query carries appId, uid (= sn), token (from api/gms/info/gmsConfig), timestamp.
//    On a good login the server emits loginSuccess, else disconnectReason "loginFail: ..." and disconnects.
//    Requests are emit("command", op, json, ack), answered ack(null, {result:0, ...}).
package standin;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.listener.ExceptionListenerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static standin.Json.*;

/**
 * Runs two netty-socketio servers over one Court: AMS on the TLS port, with the default namespace
 * plus one per platform from court.platforms(), and GMS on the plain port, each pipeline given a
 * Rest handler that passes other HTTP requests to Court. Connects are checked against Court's
 * sessions or gmsTokens, and a newer socket for the same sn or uid disconnects the older one. GMS
 * command events dispatch on the op name over shared attribute maps and subscriptions keyed uid
 * plus "/0" (online status) or "/1" (attributes), and Court's room and point pushes reach clients
 * on both servers.
 */
final class Signalling implements Court.Push {
    private static final String DELETED = "!!&@#DELETED#@&!!";
    private final Court court;
    private SocketIOServer ams, gms;
    private final List<SocketIONamespace> amsSpaces = new ArrayList<>();
    private final Map<String, SocketIOClient> amsBySn = new ConcurrentHashMap<>(), gmsByUid = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> channelAttributes = new ConcurrentHashMap<>(), userAttributes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();

    Signalling(Court court) {
        this.court = court;
    }

    /** Starts AMS (+ REST) on the TLS port and GMS (+ REST) on the plain port. */
    void start(String bind, int tlsPort, InputStream keyStore, String password, int plainPort) {
        Configuration a = config(bind, tlsPort);
        a.setKeyStore(keyStore);
        a.setKeyStorePassword(password);
        a.setKeyStoreFormat("PKCS12");
        a.setSSLProtocol("TLS");
        ams = new SocketIOServer(a);
        ams.setPipelineFactory(new WithRest());
        // the app opens the AMS socket on its finalBaseUrl, a platform's address (platform/<id>/) after an account login: the
        // path is the socket's namespace, so each platform's address has one beside the origin's
        amsSpaces.add(ams.getNamespace(Namespace.DEFAULT_NAME));
        for (JsonObject platform : court.platforms()) amsSpaces.add(ams.addNamespace("/platform/" + s(platform, "id") + "/"));
        for (SocketIONamespace space : amsSpaces) {
            space.addConnectListener(this::amsConnect);
            space.addDisconnectListener(c -> amsBySn.remove(attr(c, "sn"), c));
            space.addEventListener("addRoom", Map.class, (c, data, ack) -> {
                String room = String.valueOf(data.get("roomId"));
                c.joinRoom(room);
                space.getRoomOperations(room).sendEvent("Tip.enterRoom", Map.of("data", Map.of("enterUsername", String.valueOf(data.get("enterUsername")))));
                if (ack.isAckRequested()) ack.sendAckData(Map.of("result", 0));
            });
            space.addEventListener("leaveRoom", Map.class, (c, data, ack) -> {
                String room = String.valueOf(data.get("roomId"));
                space.getRoomOperations(room).sendEvent("Tip.leaveRoom", Map.of("data", Map.of("leaveUsername", String.valueOf(data.get("leaveUsername")))));
                c.leaveRoom(room);
                if (ack.isAckRequested()) ack.sendAckData(Map.of("result", 0));
            });
        }
        ams.start();

        gms = new SocketIOServer(config(bind, plainPort));
        gms.setPipelineFactory(new WithRest());
        gms.addConnectListener(this::gmsConnect);
        gms.addDisconnectListener(c -> {
            String uid = attr(c, "uid");
            if (!gmsByUid.remove(uid, c)) return;
            tellSubscribers(uid, "0", "PeersOnlineStatusChanged", Map.of("status", Map.of(uid, 2)));
            for (String ch : c.getAllRooms()) if (!ch.isEmpty()) gms.getRoomOperations(ch).sendEvent("MemberLeft", Map.of("channelId", ch, "userId", uid, "reason", "Quit"));
        });
        gms.addMultiTypeEventListener("command", this::command, String.class, Map.class);
        gms.start();
    }

    void stop() {
        if (ams != null) ams.stop();
        if (gms != null) gms.stop();
    }

    private static Configuration config(String bind, int port) {
        Configuration c = new Configuration();
        c.setHostname(bind);
        c.setPort(port);
        c.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        c.setAllowCustomRequests(true);
        c.setMaxHttpContentLength(64 * 1024 * 1024);
        c.setHttpCompression(false); // replies keep their Content-Length (downloads read it), as a file server sends them
        c.setMaxFramePayloadLength(4 * 1024 * 1024);
        c.setRandomSession(true);
        c.setExceptionListener(new ExceptionListenerAdapter() {
            @Override
            public void onEventException(Exception e, List<Object> args, SocketIOClient client) {
                System.err.println("[standin] socket event " + args + " failed: " + e);
            }

            @Override
            public boolean exceptionCaught(ChannelHandlerContext ctx, Throwable e) {
                System.err.println("[standin] socket error: " + e);
                return false;
            }
        });
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        c.setSocketConfig(sc);
        return c;
    }

    // ---- AMS ----

    private void amsConnect(SocketIOClient c) {
        JsonObject session = court.sessionOf(c.getHandshakeData().getSingleUrlParam("token"));
        String sn = c.getHandshakeData().getSingleUrlParam("sn");
        if (session == null || sn == null || sn.isEmpty()) {
            c.sendEvent("disconnectReason", "loginFail: InvalidToken");
            c.disconnect();
            return;
        }
        c.set("sn", sn);
        SocketIOClient old = amsBySn.put(sn, c);
        if (old != null && old != c) old.disconnect();
        c.sendEvent("loginSuccess", Map.of("sn", sn));
    }

    // ---- GMS ----

    private void gmsConnect(SocketIOClient c) {
        String uid = c.getHandshakeData().getSingleUrlParam("uid"), token = c.getHandshakeData().getSingleUrlParam("token");
        String appId = c.getHandshakeData().getSingleUrlParam("appId");
        String reason = null;
        if (uid == null || uid.isEmpty()) reason = "loginFail: InvalidArgument";
        else if (appId != null && !appId.equals(court.gmsAppId())) reason = "loginFail: InvalidAppId";
        else if (token == null || !uid.equals(court.gmsTokens.get(token))) reason = "loginFail: InvalidToken";
        if (reason != null) {
            c.sendEvent("disconnectReason", reason);
            c.disconnect();
            return;
        }
        c.set("uid", uid);
        SocketIOClient old = gmsByUid.put(uid, c);
        if (old != null && old != c) {
            old.sendEvent("disconnectReason", "KickOff");
            old.disconnect();
        }
        c.sendEvent("loginSuccess", Map.of("uid", uid));
        tellSubscribers(uid, "0", "PeersOnlineStatusChanged", Map.of("status", Map.of(uid, 0)));
    }

    @SuppressWarnings("unchecked")
    private void command(SocketIOClient c, MultiTypeArgs args, AckRequest ack) {
        String op = args.<String>first(), uid = attr(c, "uid");
        Map<String, Object> in = args.size() > 1 && args.get(1) != null ? (Map<String, Object>) args.get(1) : Map.of();
        JsonObject req = tree(in).getAsJsonObject(), out = obj("result", 0);
        String ch = s(req, "channelId");
        boolean channel = op.contains("ChannelAttributes");
        Map<String, String> attrs = channel ? channelAttributes.computeIfAbsent(ch, k -> new ConcurrentHashMap<>())
                : userAttributes.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
        switch (op) {
            case "join":
                if (c.getAllRooms().contains(ch)) out.addProperty("result", 6);
                else {
                    c.joinRoom(ch);
                    for (SocketIOClient o : gms.getRoomOperations(ch).getClients())
                        if (o != c) o.sendEvent("MemberJoined", Map.of("channelId", ch, "userId", uid));
                }
                break;
            case "leave":
                c.leaveRoom(ch);
                gms.getRoomOperations(ch).sendEvent("MemberLeft", Map.of("channelId", ch, "userId", uid, "reason", "Quit"));
                break;
            case "channelHeartbeat":
                if (!c.getAllRooms().contains(ch)) out.addProperty("result", 6);
                break;
            case "sendChannelMessage":
                for (SocketIOClient o : gms.getRoomOperations(ch).getClients())
                    if (o != c) o.sendEvent("ChannelMessageReceived", plain(obj("from", obj("channelId", ch, "userId", uid),
                            "content", req.get("content"), "serverReceivedTs", System.currentTimeMillis())));
                break;
            case "sendMessageToPeer":
                if (!toPeer(s(req, "targetUserId"), uid, req.get("content"))) out.addProperty("result", 3);
                break;
            case "getChannelMembers": {
                JsonArray members = new JsonArray();
                gms.getRoomOperations(ch).getClients().forEach(o -> members.add(attr(o, "uid")));
                out.add("members", members);
                break;
            }
            case "getChannelMemberCount": {
                JsonObject counts = new JsonObject();
                for (String id : strings(req, "channelIds")) counts.addProperty(id, gms.getRoomOperations(id).getClients().size());
                out.add("counts", counts);
                break;
            }
            case "queryPeersOnlineStatus": {
                JsonObject status = new JsonObject();
                for (String id : strings(req, "userIds")) status.addProperty(id, gmsByUid.containsKey(id));
                out.add("status", status);
                break;
            }
            case "subscribePeersOnlineStatus":
            case "subscribePeersUserAttributes":
                subscriptions.computeIfAbsent(uid + (op.contains("Online") ? "/0" : "/1"), k -> ConcurrentHashMap.newKeySet()).addAll(strings(req, "userIds"));
                break;
            case "unsubscribePeersOnlineStatus":
            case "unsubscribePeersUserAttributes":
                subscriptions.getOrDefault(uid + (op.contains("Online") ? "/0" : "/1"), new HashSet<>()).removeAll(strings(req, "userIds"));
                break;
            case "queryPeersBySubscriptionOption":
                out.add("userIds", tree(subscriptions.getOrDefault(uid + "/" + s(req, "option"), Set.of())));
                break;
            case "invitationOp": {
                JsonObject inv = req.getAsJsonObject("invitation");
                String type = s(req, "type"), to = type.equals("send") || type.equals("cancel") ? s(inv, "invitee") : s(inv, "inviter");
                String told = Map.of("send", "arrived", "cancel", "canceled", "accept", "accepted", "refuse", "refused").getOrDefault(type, "");
                SocketIOClient target = gmsByUid.get(to);
                if (target == null || told.isEmpty()) out.addProperty("result", 3);
                else target.sendEvent("InvitationNotify", plain(obj("type", told, "invitation", inv)));
                break;
            }
            case "setChannelAttributes":
            case "setLocalUserAttributes":
            case "clearChannelAttributes":
            case "clearLocalUserAttributes":
            case "addOrUpdateChannelAttributes":
            case "addOrUpdateLocalUserAttributes":
            case "deleteChannelAttributesByKeys":
            case "deleteLocalUserAttributesByKeys": {
                Map<String, Object> changed = new HashMap<>(attrs);
                if (op.startsWith("set") || op.startsWith("clear")) {
                    attrs.keySet().forEach(k -> changed.put(k, DELETED));
                    attrs.clear();
                }
                JsonElement list = req.get("attributes");
                if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(e -> attrs.put(s(e.getAsJsonObject(), "key"), s(e.getAsJsonObject(), "value")));
                if (list != null && list.isJsonObject()) list.getAsJsonObject().entrySet().forEach(e -> attrs.put(e.getKey(), e.getValue().getAsString()));
                for (String k : strings(req, "attributeKeys")) {
                    attrs.remove(k);
                    changed.put(k, DELETED);
                }
                changed.putAll(attrs);
                JsonObject option = req.has("option") && req.get("option").isJsonObject() ? req.getAsJsonObject("option") : new JsonObject();
                if (channel && b(option, "notify"))
                    gms.getRoomOperations(ch).sendEvent("ChannelAttributesUpdated", Map.of("channelId", ch, "attributes", new HashMap<>(attrs)));
                if (!channel) tellSubscribers(uid, "1", "PeersUserAttributesChanged", Map.of("attributes", Map.of(uid, Map.of("any", changed))));
                break;
            }
            case "getChannelAttributes":
            case "getChannelAttributesByKeys":
                out.add("attributes", tree(keys(attrs, strings(req, "attributeKeys"))));
                break;
            case "getUserAttributes":
            case "getUserAttributesByKeys":
                out.add("attributes", tree(keys(userAttributes.getOrDefault(s(req, "userId"), Map.of()), strings(req, "attributeKeys"))));
                break;
            case "getPeersUserAttributes":
            case "getPeersUserAttributesByKeys": {
                JsonObject all = new JsonObject();
                for (String id : strings(req, "userIds"))
                    all.add(id, obj("result", 0, "attributes", tree(keys(userAttributes.getOrDefault(id, Map.of()), strings(req, "attributeKeys")))));
                out.add("attributes", all);
                break;
            }
            default:
                if (ack.isAckRequested()) ack.sendAckData("unsupported command: " + op, null);
                return;
        }
        if (ack.isAckRequested()) ack.sendAckData(null, plain(out));
    }

    private boolean toPeer(String to, String from, JsonElement content) {
        SocketIOClient target = gmsByUid.get(to);
        if (target == null) return false;
        target.sendEvent("MessageToPeerReceived", plain(obj("msgs", one(obj("fromUserId", from, "content", content,
                "serverReceivedTs", System.currentTimeMillis(), "option", obj("offline", false))))));
        return true;
    }

    /** Sends an event to every GMS user subscribed to uid (kind "0" online status, "1" user attributes). */
    private void tellSubscribers(String uid, String kind, String event, Object data) {
        subscriptions.forEach((key, ids) -> {
            SocketIOClient o = gmsByUid.get(key.substring(0, key.lastIndexOf('/')));
            if (key.endsWith("/" + kind) && ids.contains(uid) && o != null) o.sendEvent(event, data);
        });
    }

    private static String attr(SocketIOClient c, String key) {
        Object v = c.get(key);
        return v == null ? "" : v.toString();
    }

    private static Map<String, String> keys(Map<String, String> attrs, List<String> keys) {
        Map<String, String> out = new HashMap<>();
        attrs.forEach((k, v) -> { if (keys.isEmpty() || keys.contains(k)) out.put(k, v); });
        return out;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ---- pushes from REST ----

    @Override
    public void room(String trialId, JsonObject xms) {
        for (SocketIONamespace space : amsSpaces) space.getRoomOperations(trialId).sendEvent("Normal.meetingControl",
                plain(obj("toTargets", new JsonArray(), "toRoomIds", one(new com.google.gson.JsonPrimitive(trialId)), "data", xms)));
        if (gms != null) gms.getRoomOperations(trialId).sendEvent("ChannelMessageReceived", plain(obj("from", obj("channelId", trialId,
                "userId", "court"), "content", obj("text", xms.toString()), "serverReceivedTs", System.currentTimeMillis())));
    }

    @Override
    public void point(String sn, JsonObject xms) {
        SocketIOClient a = amsBySn.get(sn);
        if (a != null) a.sendEvent("Normal.meetingControl", plain(obj("toTargets", one(new com.google.gson.JsonPrimitive(sn)),
                "toRoomIds", new JsonArray(), "data", xms)));
        toPeer(sn, "court", obj("text", xms.toString()));
    }

    Set<String> amsDevices() {
        return amsBySn.keySet();
    }

    Set<String> gmsUsers() {
        return gmsByUid.keySet();
    }

    // ---- REST on the Socket.IO ports ----

    /** The Socket.IO pipeline plus a last handler that gives every other HTTP request to Court. */
    private final class WithRest extends SocketIOChannelInitializer {
        private final Rest rest = new Rest();

        @Override
        protected void addSocketioHandlers(ChannelPipeline pipeline) {
            super.addSocketioHandlers(pipeline);
            pipeline.addBefore(WRONG_URL_HANDLER, "rest", rest);
        }
    }

    @ChannelHandler.Sharable
    private final class Rest extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
            QueryStringDecoder uri = new QueryStringDecoder(req.uri());
            String path = uri.path().replaceAll("/{2,}", "/").replaceFirst("^/", "");
            Map<String, String> headers = new HashMap<>(), query = new HashMap<>();
            req.headers().forEach(h -> headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue()));
            uri.parameters().forEach((k, v) -> query.put(k, v.get(0)));
            List<Court.Part> parts = new ArrayList<>();
            JsonObject body = new JsonObject();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) {
                HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(req);
                try {
                    for (InterfaceHttpData d : decoder.getBodyHttpDatas()) {
                        if (d instanceof FileUpload) {
                            FileUpload f = (FileUpload) d;
                            parts.add(new Court.Part(f.getName(), f.getFilename(), f.getContentType(), f.get()));
                        } else if (d instanceof io.netty.handler.codec.http.multipart.Attribute) {
                            body.addProperty(d.getName(), ((io.netty.handler.codec.http.multipart.Attribute) d).getValue());
                        }
                    }
                } finally {
                    decoder.destroy();
                }
            } else if (req.content().isReadable()) {
                String text = req.content().toString(StandardCharsets.UTF_8);
                try {
                    body = parse(text);
                } catch (RuntimeException e) {
                    body = obj("raw", text.length());
                }
            }
            Court.Reply r = court.handle(new Court.Call(req.method().name(), path, headers, query, body, parts));
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(r.status), Unpooled.wrappedBuffer(r.body));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, r.contentType);
            HttpUtil.setContentLength(res, r.body.length);
            HttpUtil.setKeepAlive(res, HttpUtil.isKeepAlive(req));
            ctx.writeAndFlush(res);
        }
    }
}
