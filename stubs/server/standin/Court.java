// Stand-in backend (tests and the host launcher only): stands in for the court's REST servers (the SSO/user
// centre, the platform API at finalBaseUrl, the update and document hosts) that the app calls. It keeps its
// state in memory, starting from stubs/server/seed.json, and answers in the {code,data,message} envelope
// (code 0 = success). Routing is on the path only ("//" collapsed), so every placeholder host lands here.
// Transport-free: Signalling's Netty handler turns HTTP requests into Calls.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.Json.*;

/**
 * The constructor copies each seed list into a CopyOnWriteArrayList and registers the routes.
 * handle() then runs one route per request. Routes change the seeded JsonObjects in place, so a
 * later reply sees what an earlier call changed. Pushes go out through push and SMS codes through
 * sms; both are hooks set from outside.
 */
public final class Court {
    /** One HTTP request, as the transport hands it over. Header names are lower case. */
    public static final class Call {
        /**
         * No route reads the method, so GET and POST on one path reach the same route.
         */
        final String method;
        /**
         * handle() rewrites path once the platform prefix is stripped. The route lookup, the api/
         * version check and the media and page lookups all see the stripped path.
         */
        String path, platform = ""; // platform: the id in a platform's address (platform/<id>/...), taken off the path
        final Map<String, String> headers, query;
        final JsonObject body;
        final List<Part> parts;
        String[] args = new String[0];
        /**
         * authenticate() sets these. An open route leaves both null, so sendCode tests c.user
         * before use. A call let in by an sso-ticket gets a user but no session.
         */
        JsonObject user, session;

        Call(String method, String path, Map<String, String> headers, Map<String, String> query, JsonObject body, List<Part> parts) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
            this.parts = parts;
        }

        /**
         * The name is lower-cased because the header map holds lower-case names, so
         * header("Authorization") finds "authorization". A missing header gives "".
         */
        String header(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
        }

        /**
         * This reads a field of the JSON body; it never looks at the query string, which only
         * gms/v1/servers reads.
         */
        String in(String key) {
            return s(body, key);
        }
    }

    /** A multipart part. */
    public static final class Part {
        /**
         * upload skips a part whose fileName is null, as a plain form field has none.
         */
        final String name, fileName, contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** What goes back: status, content type, body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /**
         * The JSON text is encoded as UTF-8, and the content type says so.
         */
        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** A file server's answer for a path it does not hold. */
        static Reply notFound(String what) {
            // This is a bare 404 in plain text without the {code,data,message} envelope, because
            // the file and video routes answer like a file host.
            return new Reply(404, "text/plain;charset=UTF-8", ("no such " + what).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A failure the app reads from the envelope (HTTP 200) or, for 401, from the HTTP error body. */
    static final class Fail extends RuntimeException {
        /**
         * The code goes into the envelope's code field. Only UNAUTHORIZED also becomes the HTTP
         * status; every other Fail is sent with HTTP 200.
         */
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A route may return a Reply, which is sent as it is, or a JsonElement, which becomes the
     * envelope's data. Null gives an envelope with no data field.
     */
    interface Route {
        Object run(Call c) throws Exception;
    }

    /** Where pushes go: the AMS room / GMS channel of a trial, or one device (sn). */
    interface Push {
        /**
         * This addresses every device listening in one trial's room.
         */
        void room(String trialId, JsonObject xms);

        /**
         * This addresses one device by its sn. admit and the kick-off on join use it.
         */
        void point(String sn, JsonObject xms);
    }

    /**
     * These are the envelope codes the app branches on. A route throws them through Fail.
     */
    static final int FAIL = 10001, UNAUTHORIZED = 401, NO_PASSWORD = 559010, WRONG_PASSWORD = 102003,
            PLACE_OCCUPIED = 900054, TRIAL_CLOSED = 900065, NEED_CONFIRM = 900090,
            FORCED_UPGRADE = 30001, CODE_NOT_REGISTERED = 102077; // the app's "not registered" (MainRepository.handleFailCode)
    /**
     * These are trialRole values. SPECTATOR is left out of signer counts and of the waiting room;
     * WITNESS is looked for by hasTrialWitness.
     */
    static final String SPECTATOR = "800114", WITNESS = "800108";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // a call through a platform's address; the prefix may come twice (the app puts the address in place of a host in a
    // URL it already built from the address)
    private static final java.util.regex.Pattern ON_PLATFORM = java.util.regex.Pattern.compile("(?:platform/([^/]+)/)+(.*)");

    /**
     * base must end with "/", because file URLs ("files/<id>/...") and platform addresses
     * ("platform/<id>/") are appended to it directly.
     */
    final String base;      // own origin with a trailing slash: every platform's interfaceAddress
    final String gmsOrigin; // the plain-HTTP origin of the GMS service and log collectors
    final KeyPair rsa;
    final Sms sms;
    /**
     * The host sets this after construction. While it is null, room() and point() drop the message
     * and the route still succeeds.
     */
    Push push;

    private final JsonObject seed;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /**
     * This holds the paths that skip authenticate(). A wildcard route is stored here under its key
     * including "*".
     */
    private final Set<String> open = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    /**
     * Only logs gets its list here. The other lists are final and are filled from the seed in the
     * constructor.
     */
    private final List<JsonObject> users, cases, trials, participants, caseFiles, notes, signatures, addresses,
            behaviours, notifications, records, logs = new CopyOnWriteArrayList<>();
    /**
     * tickets maps an SSO ticket to {userId}. sessions and refreshTokens map a token and a refresh
     * token to the same session object, so an sn written through one map shows in the other.
     */
    private final Map<String, JsonObject> tickets = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>(),
            refreshTokens = new ConcurrentHashMap<>(), faceChecks = new ConcurrentHashMap<>(), qrCodes = new ConcurrentHashMap<>(),
            guarantees = new ConcurrentHashMap<>(), confirmations = new ConcurrentHashMap<>(), partyAddresses = new ConcurrentHashMap<>();
    /**
     * This maps each GMS token issued by gmsConfig to the userId from that request's body.
     */
    final Map<String, String> gmsTokens = new ConcurrentHashMap<>();
    /**
     * These are the salts handed out and not yet used. codeLogin takes one out on success, so each
     * salt works for one login.
     */
    private final Set<String> salts = ConcurrentHashMap.newKeySet();
    private final Map<String, Reply> files = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /**
     * The key is "<trialId>/<trialCode>". chatMessage adds to it; msgCount reads it and msgRead
     * clears it.
     */
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** Each trial's devices (devicesOf). */
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    /**
     * This maps a trial to the trial codes now in its waiting room. isWaiting adds to it, and
     * join, exitRoom and admit remove from it.
     */
    private final Map<String, Set<String>> waiting = new ConcurrentHashMap<>();

    /** Collects the SMS codes the server "sends". */
    interface Sms {
        /**
         * The code is handed here in clear, with the phone and the identifyCodeType it was sent
         * for.
         */
        void send(String phone, String type, String code);
    }

    /**
     * The steps run in order: keys, copies of the seed lists, seeded files, relative dates, epoch
     * times, and routes last. The epoch conversions read the date strings that dates() has already
     * resolved.
     */
    Court(JsonObject seed, String base, String gmsOrigin, Sms sms) throws Exception {
        this.seed = seed;
        this.base = base;
        this.gmsOrigin = gmsOrigin;
        this.sms = sms;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit key pair is made on each construction. A client must fetch getPublicKey
        // again after a restart, or decrypt() rejects its passwords.
        g.initialize(2048);
        rsa = g.generateKeyPair();
        users = new CopyOnWriteArrayList<>(objects(seed, "users"));
        cases = new CopyOnWriteArrayList<>(objects(seed, "cases"));
        trials = new CopyOnWriteArrayList<>(objects(seed, "trials"));
        participants = new CopyOnWriteArrayList<>(objects(seed, "participants"));
        caseFiles = new CopyOnWriteArrayList<>(objects(seed, "files"));
        notes = new CopyOnWriteArrayList<>(objects(seed, "notes"));
        signatures = new CopyOnWriteArrayList<>(objects(seed, "signatures"));
        addresses = new CopyOnWriteArrayList<>(objects(seed, "addresses"));
        behaviours = new CopyOnWriteArrayList<>(objects(seed, "behaviours"));
        notifications = new CopyOnWriteArrayList<>(objects(seed, "notifications"));
        records = new CopyOnWriteArrayList<>(objects(seed, "records"));
        for (JsonObject f : caseFiles) { // seeded case files are stored and served like uploaded ones
            if (!f.has("content")) continue;
            files.put(s(f, "id"), new Reply(200, s(f, "contentType"), Base64.getDecoder().decode(s(f, "content"))));
            f.addProperty("filePath", base + "files/" + s(f, "id") + "/" + s(f, "fileName"));
            if (s(f, "fileFormat").equals("pdf")) f.addProperty("transferPdfUrl", s(f, "filePath"));
            // Removing the Base64 content and its type keeps them out of the file lists the routes
            // return.
            f.remove("content");
            f.remove("contentType");
        }
        // dates() first replaces relative times such as "+2d 09:30" with absolute ones. It must
        // run before the millis() calls below, which would give "0" for a relative string.
        for (List<JsonObject> list : List.of(trials, behaviours, notifications, records)) for (JsonObject o : list) dates(o);
        // the times the app reads as epoch ms, beside the seed's date strings
        for (JsonObject r : behaviours) r.addProperty("createTimeLong", millis(s(r, "createTime")));
        // Only notifications with a createTime get opTimestamp; the others are left without one.
        for (JsonObject n : notifications) if (n.has("createTime")) n.addProperty("opTimestamp", millis(s(n, "createTime")));
        // Routes are registered last, so the field initialisers and the seed lists are already in
        // place.
        routes();
    }

    // ---- dispatch ----

    public Reply handle(Call c) {
        // The steps run in order: strip any platform prefix, match the exact path, else take the
        // first wildcard key in registration order, authenticate unless the path is open, check
        // the client version on api/ paths, run the route, and wrap the result.
        try {
            // For "platform/p1/platform/p1/api/x" the repeated group keeps its last capture, so
            // platform is "p1" and path is "api/x". A path without the prefix is left as it is.
            java.util.regex.Matcher on = ON_PLATFORM.matcher(c.path);
            if (on.matches()) {
                c.platform = on.group(1);
                c.path = on.group(2);
            }
            Route r = routes.get(c.path);
            if (r == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    String k = e.getKey();
                    // Keys are tried in insertion order and the first prefix that matches is used.
                    // "api/trial/message/msgCount/t1/C9" gives the args ["t1", "C9"].
                    if (k.endsWith("*") && c.path.startsWith(k.substring(0, k.length() - 1))) {
                        c.args = c.path.substring(k.length() - 1).split("/");
                        r = e.getValue();
                        k = k.substring(0, k.length() - 1);
                        // k has lost its "*" by now, so "*" is added back to test the open set,
                        // where wildcard keys are stored with it.
                        if (!open.contains(k + "*")) authenticate(c);
                        break;
                    }
                }
                // An unknown path is answered before any authentication, with HTTP 404 and a body
                // in the envelope's shape.
                if (r == null) return Reply.json(404, obj("code", 404, "message", "no such path: /" + c.path));
            } else if (!open.contains(c.path)) {
                authenticate(c);
            }
            // This check comes after authentication, so a caller without a session gets 401 before
            // the upgrade code. Only api/ paths are checked, so the update info and the files stay
            // reachable for an outdated client.
            if (c.path.startsWith("api/") && outdated(c.header("clientVersion")))
                throw new Fail(FORCED_UPGRADE, "this version of the app is no longer supported, please update");
            Object out = r.run(c);
            if (out instanceof Reply) return (Reply) out;
            JsonObject env = obj("code", 0, "message", "success");
            // A result that is neither a Reply nor a JsonElement fails this cast. The catch below
            // then answers it with a 500.
            if (out != null) env.add("data", (JsonElement) out);
            return Reply.json(200, env);
        } catch (Fail f) {
            // A 401 Fail goes out as HTTP 401 with the envelope as error body; every other Fail
            // goes out as HTTP 200 with its code.
            return Reply.json(f.code == UNAUTHORIZED ? 401 : 200, obj("code", f.code, "message", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception ends as HTTP 500, with the exception's text in message and a
            // fixed error field.
            return Reply.json(500, obj("code", 500, "message", String.valueOf(e), "error", "Internal Server Error"));
        }
    }

    /** A client older than the update info's version_name while force_update is set must upgrade first. */
    private boolean outdated(String clientVersion) {
        // Without force_update, or with an empty clientVersion header, no client is outdated.
        // Otherwise the dotted numbers are compared part by part, and a missing part counts as 0.
        JsonObject android = seed.getAsJsonObject("update").getAsJsonObject("android");
        if (clientVersion.isEmpty() || !b(android, "force_update")) return false;
        String[] have = clientVersion.split("\\."), want = s(android, "version_name").split("\\.");
        // For "1.2" against "1.10.0": the first parts are equal, then 2 is less than 10, so the
        // client is outdated. "1.10" against "1.10.0" has no differing part and is not outdated.
        for (int n = 0; n < Math.max(have.length, want.length); n++) {
            int h = n < have.length ? num(have[n]) : 0, w = n < want.length ? num(want[n]) : 0;
            if (h != w) return h < w;
        }
        return false;
    }

    /** Swaps the update info for another; returns the old one. */
    JsonElement setUpdate(JsonElement update) {
        // The update info is replaced inside seed itself, so update_info.json and the version
        // check see the new info on the next call.
        JsonElement old = seed.get("update");
        seed.add("update", update);
        return old;
    }

    private static int num(String v) {
        String digits = v.replaceAll("\\D", "");
        // Every non-digit is dropped first, so "3-beta" reads as 3 and a part with no digits reads
        // as 0.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Token routes need Authorization; the SSO routes also take the sso-ticket of an account login. */
    private void authenticate(Call c) {
        // The whole Authorization value must equal a session token, because it is looked up
        // unchanged.
        JsonObject session = sessions.get(c.header("Authorization"));
        if (session != null) {
            c.session = session;
            c.user = user(s(session, "userId"));
        } else if (c.path.startsWith("api/sso/") && tickets.containsKey(c.header("sso-ticket"))) {
            c.user = user(s(tickets.get(c.header("sso-ticket")), "userId"));
        }
        // Neither a token nor a ticket matched a live user, including a user removed by delUser.
        // The result is 401 with the "log in again" message.
        if (c.user == null) throw new Fail(UNAUTHORIZED, "login expired, please log in again");
    }

    private void on(String path, Route r) {
        // This route needs authentication.
        routes.put(path, r);
    }

    private void pub(String path, Route r) {
        // This route is open: handle() skips authenticate() for it.
        routes.put(path, r);
        open.add(path);
    }

    private static JsonObject empty() {
        return new JsonObject();
    }

    // ---- routes ----

    private void routes() {
        // A. login, codes, passwords, account
        Route salt = c -> {
            // Each call gives a fresh 32-hex-character salt and remembers it. codeLogin accepts
            // only salts from this set, and accepts each of them once.
            String v = hex(16);
            salts.add(v);
            return obj("salt", v);
        };
        pub("api/user/v2/salt", salt);
        // The same salt route answers all three paths, including the misspelled "slat" one.
        pub("api/sso/slat", salt);
        pub("api/sso/salt", salt);
        // The RSA public key is sent in its standard encoded form and in Base64. decrypt() opens
        // what the app encrypts with it.
        pub("api/sso/getPublicKey", c -> obj("publicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
        // Checks run in order: unknown phone gives CODE_NOT_REGISTERED, no stored password gives
        // NO_PASSWORD, then the password is decrypted and compared. A ticket is issued only on a
        // match.
        pub("api/sso/login", c -> {
            JsonObject u = userByPhone(c.in("phoneNum"));
            if (u == null) throw new Fail(CODE_NOT_REGISTERED, "this phone number is not registered");
            if (s(u, "password").isEmpty()) throw new Fail(NO_PASSWORD, "no password is set for this phone number, please log in with a verification code");
            // If the password cannot be decrypted, decrypt() throws FAIL, before any comparison is
            // made.
            String pw = decrypt(c.in("userPassword"));
            if (!pw.equals(s(u, "password"))) throw new Fail(WRONG_PASSWORD, "wrong phone number or password");
            // passwordError / noPasswordError name failed logins in the app (it judges a weak password itself)
            return obj("userId", s(u, "id"), "ticket", ticket(u), "passwordError", false, "noPasswordError", false);
        });
        // Used open for login, registration and forgotten passwords, and with a session for a
        // phone change. In the session case an empty phoneNum falls back to the account's own
        // phone.
        Route sendCode = c -> {
            String phone = c.in("phoneNum");
            if (phone.isEmpty() && c.user != null) phone = s(c.user, "phoneNum");
            // Only an 11-digit number starting with 1 is accepted.
            if (!phone.matches("1\\d{10}")) throw new Fail(FAIL, "invalid phone number");
            String type = c.in("identifyCodeType");
            // A code of type "Forget" is refused for an unknown phone, so a reset code goes only
            // to registered accounts.
            if (type.equals("Forget") && userByPhone(phone) == null) throw new Fail(CODE_NOT_REGISTERED, "this phone number is not registered");
            // The code is zero-padded to six digits; 42 becomes "000042".
            String code = String.format("%06d", random.nextInt(1_000_000));
            // There is one live code per phone and type, and a new request replaces the older
            // code.
            codes.put(phone + "|" + type, code);
            sms.send(phone, type, code);
            return empty();
        };
        pub("api/sso/sendPhoneVerifyCode", sendCode);
        on("api/sso/sendChangePhoneVerifyCode", sendCode);
        // This check passes consume as false, so the code stays valid for the call that follows,
        // such as register or changePhone.
        Route verifyCode = c -> {
            String phone = c.in("phoneNum").isEmpty() && c.user != null ? s(c.user, "phoneNum") : c.in("phoneNum");
            checkCode(phone, c.in("identifyCodeType"), c.in("identifyCode"), false);
            return empty();
        };
        pub("api/sso/verifyPhoneIdentifyCode", verifyCode);
        on("api/sso/verifyChangePhoneIdentifyCode", verifyCode);
        // A null type accepts a code of any type sent to this phone. An unknown phone gets a new
        // account with no password, name or identity card.
        pub("api/sso/loginByVerificationCode", c -> {
            String phone = c.in("phoneNum");
            checkCode(phone, null, c.in("identifyCode"), true);
            JsonObject u = userByPhone(phone);
            if (u == null) u = newUser(phone, "", "", "");
            return obj("ticket", ticket(u), "userId", s(u, "id"), "userName", s(u, "realName"), "idCard", s(u, "idCard"));
        });
        // The duplicate check comes before checkCode, so a refused registration does not use up
        // the code.
        pub("api/sso/register", c -> {
            String phone = c.in("phoneNum");
            if (userByPhone(phone) != null) throw new Fail(FAIL, "this phone number is already registered");
            checkCode(phone, null, c.in("identifyCode"), true);
            JsonObject u = newUser(phone, decrypt(c.in("password")), c.in("realName"), c.in("identityCardNum"));
            u.addProperty("userSource", c.in("userSource"));
            u.addProperty("operationCenterId", c.in("operationCenterId"));
            return obj("id", s(u, "id"));
        });
        // The account must exist before the code is checked and used up. setPassword then applies
        // the strength rule.
        pub("api/sso/changePasswordForget", c -> {
            JsonObject u = userByPhone(c.in("phoneNum"));
            if (u == null) throw new Fail(CODE_NOT_REGISTERED, "this phone number is not registered");
            checkCode(c.in("phoneNum"), null, c.in("identifyCode"), true);
            setPassword(u, decrypt(c.in("newPassword")));
            return empty();
        });
        on("api/sso/changePassword", c -> {
            // This needs a session or ticket and the strength rule. The old password is not read
            // here.
            setPassword(c.user, decrypt(c.in("newPassword")));
            return empty();
        });
        on("api/sso/setPassword", c -> {
            // This only works while no password is set. The value may come encrypted or plain,
            // because decryptOrPlain falls back to the text as given.
            if (!s(c.user, "password").isEmpty()) throw new Fail(FAIL, "a password is already set");
            setPassword(c.user, decryptOrPlain(c.in("password")));
            return empty();
        });
        on("api/sso/checkPassword", c -> {
            // The encrypted userPassword must decrypt to the stored password; otherwise
            // WRONG_PASSWORD.
            if (!decrypt(c.in("userPassword")).equals(s(c.user, "password"))) throw new Fail(WRONG_PASSWORD, "wrong password");
            return obj("userId", s(c.user, "id"));
        });
        on("api/sso/changePhone", c -> {
            String phone = c.in("phoneNum");
            // The new phone must be unused, and its code must have been sent to that new phone.
            if (userByPhone(phone) != null) throw new Fail(FAIL, "this phone number is already bound");
            checkCode(phone, null, c.in("identifyCode"), true);
            c.user.addProperty("phoneNum", phone);
            return empty();
        });
        on("api/sso/user/delUser", c -> {
            // The account is removed together with every session and ticket of its userId, so its
            // tokens fail authenticate() from now on.
            users.remove(c.user);
            sessions.values().removeIf(x -> s(x, "userId").equals(s(c.user, "id")));
            tickets.values().removeIf(x -> s(x, "userId").equals(s(c.user, "id")));
            return empty();
        });
        on("api/user/v1/loginOut", c -> {
            // Only the session of this Authorization token is removed; other sessions of the user
            // stay live.
            sessions.remove(c.header("Authorization"));
            return empty();
        });
        pub("api/amc-user-server/authorization/refreshToken", c -> {
            // A refresh token works once, because it is removed here. The old session is dropped
            // and a new one is made for the same user and participation.
            JsonObject session = refreshTokens.remove(c.in("refreshToken"));
            if (session == null) throw new Fail(UNAUTHORIZED, "refresh token is not valid");
            sessions.values().remove(session);
            JsonObject fresh = session(user(s(session, "userId")), s(session, "participantId"));
            return obj("access_token", s(fresh, "token"), "refresh_token", s(fresh, "refresh_token"));
        });
        // A user without platformIds sees every platform. A user with them sees only the platforms
        // whose id is in that array.
        on("api/sso/platform/manage/platformList", c -> page(c, filter(platforms(),
                p -> !c.user.has("platformIds") || c.user.getAsJsonArray("platformIds").contains(new JsonPrimitive(s(p, "id"))))));
        on("api/user/v3/getUserInfo", c -> userInfo(c.user));
        pub("api/user/v3/loginByTicket", c -> {
            // The ticket is not removed, so the same ticket can log in again and start further
            // sessions.
            JsonObject t = tickets.get(c.in("ticket"));
            if (t == null) throw new Fail(UNAUTHORIZED, "the ticket is not valid, please log in again");
            JsonObject u = user(s(t, "userId"));
            // An empty participantId gives an account-wide session. mine() then lists every
            // participation of the user's id or phone.
            JsonObject session = session(u, "");
            // Storing the device sn on the session lets admit() find this device later.
            session.addProperty("sn", c.in("sn"));
            // isModifyPassWord is "1" when the stored password fails strong(), including when none
            // is set.
            return obj("userId", s(u, "id"), "token", s(session, "token"), "refresh_token", s(session, "refresh_token"),
                    "isModifyPassWord", strong(s(u, "password")) ? "0" : "1", "acceptAgreement", true, "lockTime", "");
        });
        // codeLogin uses up the salt, so a later loginWithCode needs a fresh salt. The address
        // returned is base itself, not the platform's own address.
        pub("api/sso/loginByTrialCodeForApp", c -> {
            JsonObject p = codeLogin(c);
            JsonObject platform = platformOf(p);
            return obj("interfaceAddress", base, "platformId", s(platform, "id"), "trialCode", s(p, "trialCode"), "profile", s(platform, "profile"));
        });
        pub("api/user/v2/loginWithCode", c -> {
            // The participation of the trial code is tied to an account in this order: its own
            // userId, an account with the party's phone, or a new account from the party's name
            // and identity card.
            JsonObject p = codeLogin(c);
            JsonObject u = user(s(p, "userId"));
            if (u == null) u = userByPhone(s(p, "participantPhone"));
            if (u == null) u = newUser(s(p, "participantPhone"), "", s(p, "participantName"), s(p, "participantIdCard"));
            // The participation stays tied to this account, so later account-wide sessions of the
            // user list it too.
            p.addProperty("userId", s(u, "id"));
            // The session is bound to this one participation, so mine() gives only it for calls
            // with this token.
            JsonObject session = session(u, s(p, "id"));
            session.addProperty("sn", c.in("sn"));
            JsonObject t = trial(s(p, "trialId"));
            JsonObject cs = caseOf(t);
            return obj("token", s(session, "token"), "refresh_token", s(session, "refresh_token"), "trialCode", s(p, "trialCode"),
                    "trialId", s(t, "trialId"), "trialRole", s(p, "trialRole"), "trialParticipantId", s(p, "id"), "caseId", s(cs, "caseId"),
                    "userName", s(p, "participantName"), "caseModality", s(cs, "caseModality"), "profile", s(platformOf(p), "profile"),
                    "userId", s(u, "id"));
        });
        on("api/sso/updateQrStatus", c -> {
            if (c.in("qrId").isEmpty()) throw new Fail(FAIL, "no QR code id");
            // The whole request body is kept under the qrId, with the caller's userId added; only
            // qrCodes() reads it back.
            JsonObject qr = c.body.deepCopy();
            qr.addProperty("userId", s(c.user, "id"));
            qrCodes.put(c.in("qrId"), qr);
            return empty();
        });
        on("api/sso/user/uniqueIdCard", c -> {
            String card = c.in("identityCardNum");
            // Cards are compared without case, and the caller's own account is skipped, so
            // re-sending one's own card passes.
            if (users.stream().anyMatch(u -> u != c.user && s(u, "idCard").equalsIgnoreCase(card)))
                throw new Fail(FAIL, "this identity card is bound to another account");
            return empty();
        });
        on("api/sso/updateIdCardAndName", c -> {
            c.user.addProperty("realName", c.in("realName"));
            c.user.addProperty("idCard", c.in("identityCardNum"));
            return empty();
        });
        on("api/sso/recognition/getToken", c -> {
            String bizid = hex(16);
            // The bizid is one-use: getResult removes it. It holds the idCard and username given
            // here, for getResult to compare.
            faceChecks.put(bizid, obj("idCard", c.in("idCard"), "username", c.in("username")));
            return obj("bizid", bizid, "token", hex(16));
        });
        on("api/sso/recognition/getResult", c -> {
            JsonObject f = faceChecks.remove(c.in("bizid"));
            // This passes only for a known bizid whose idCard matches (ignoring case) and whose
            // username matches exactly. An unknown or already-used bizid gives false, not an
            // error.
            boolean ok = f != null && s(f, "idCard").equalsIgnoreCase(c.in("idCard")) && s(f, "username").equals(c.in("username"));
            return obj("verifyStatus", ok);
        });

        // B. config, version, dictionary, logs
        Route modules = c -> {
            JsonObject platform = null;
            JsonObject p = byCode(c.in("trialCode"));
            if (p != null) platform = platformOf(p);
            if (platform == null) platform = find(platforms(), x -> s(x, "id").equals(c.in("orgId")));
            if (platform == null) platform = platforms().get(0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : objects(seed, "modules")) {
                JsonObject d = m.deepCopy();
                String key = "route" + s(m, "modulesMark");
                // For modulesMark "Trial" the platform key "routeTrial" overrides routeVersion.
                // Modules without such a key keep the seed's value.
                if (platform.has(key)) d.addProperty("routeVersion", s(platform, key));
                out.add(d);
            }
            return obj("modulesInfos", arr(out));
        };
        on("api/modules/version/matchModulesVersion", modules);
        on("api/dictionary/v1/queryDictionaryListByCondition", c -> {
            List<String> types = strings(c.body, "typeCodeList");
            // An empty or missing typeCodeList returns the whole dictionary.
            return arr(filter(objects(seed, "dictionary"), d -> types.isEmpty() || types.contains(s(d, "typeCode"))));
        });
        on("api/dictionary/v1/queryByTypeGroups", c -> arr(filter(objects(seed, "dictionary"), d ->
                (c.in("typeCode").isEmpty() || s(d, "typeCode").equals(c.in("typeCode")))
                        && (c.in("typeGroup").isEmpty() || s(d, "tagGroup").equals(c.in("typeGroup"))))));
        on("api/trial/v1/groups5people", c -> seed.get("groups5people"));
        // The seed's element is returned as it is, without a copy.
        on("api/micro/configure/v1/queryConfigureIsDefaultByType/1", c -> seed.get("streamConfig"));
        // Every API and log URL points at gmsOrigin, and the PaaS app id and secret repeat the GMS
        // id and key.
        on("api/trial/gms/paasConfig", c -> obj("gmsApiUrl", gmsOrigin, "gmsAppId", s(seed, "gmsAppId"), "gmsLogUrl", gmsOrigin,
                "gmsAppKey", s(seed, "gmsAppKey"), "paasApiUrl", gmsOrigin, "paasLogUrl", gmsOrigin, "paasCloudRecordUrl", gmsOrigin,
                "paasAppId", s(seed, "gmsAppId"), "paasAppSecret", s(seed, "gmsAppKey")));
        on("api/gms/info/gmsConfig", c -> {
            String token = hex(24);
            // The token is tied to the userId from the body, not to the caller's session. With no
            // timestamp given, the current time in ms is returned.
            gmsTokens.put(token, c.in("userId"));
            return obj("gmsToken", token, "timestamp", c.in("timestamp").isEmpty() ? String.valueOf(System.currentTimeMillis()) : c.in("timestamp"));
        });
        // args[0] is the trialId. An unknown trial, or one without the field, gives the default of
        // 1.
        on("api/trial/setup/getSetupInfo/*", c -> obj("manualDateWatermark", i(trial(c.args[0]), "manualDateWatermark", 1)));
        Route log = c -> {
            // The body is stored with the route's path and the server time added; logs() exposes
            // it.
            JsonObject l = c.body.deepCopy();
            l.addProperty("path", c.path);
            l.addProperty("time", now());
            logs.add(l);
            return empty();
        };
        on("api/log/v1/addLog", log);
        on("api/data/statistics/mileageReport", log);
        // The update info is open and sent as raw JSON without the envelope. setUpdate can swap
        // it.
        pub("appUpgrade/update_info.json", c -> Reply.json(200, seed.get("update")));
        pub("dep-librarys-segment/mock/DownloadCenter.json", c -> Reply.json(200, seed.get("downloadCenter")));
        pub("gms/v1/collect-logan", c -> {
            // Only the size of the body text is kept, not its content.
            logs.add(obj("path", c.path, "time", now(), "bytes", c.body.toString().length()));
            return empty();
        });
        pub("gms/v1/servers", c -> {
            // An appId query parameter that does not match the seed's fails with "InvalidAppId".
            // Otherwise the one server is gmsOrigin.
            if (!c.query.getOrDefault("appId", "").equals(s(seed, "gmsAppId"))) throw new Fail(FAIL, "InvalidAppId");
            JsonArray list = new JsonArray();
            list.add(gmsOrigin);
            return obj("appId", s(seed, "gmsAppId"), "servers", list);
        });
        pub("files/*", c -> {
            // Lookup uses args[0], the id; any segment after it, such as the file name, is
            // ignored.
            Reply f = files.get(c.args[0]);
            return f != null ? f : Reply.notFound("file");
        });
        // The page named by the path's last segment is wrapped in a minimal HTML document; see
        // html().
        Route page = c -> new Reply(200, "text/html;charset=UTF-8", html(c.path, seed.getAsJsonObject("pages")).getBytes(StandardCharsets.UTF_8));
        pub("micro-apps/micro-dep-librarys/handbooks/*", page);
        pub("about/download-h5/updatelog", page);
        // The last segment of the path becomes the PDF's second line, so each template name gives
        // its own page.
        pub("templates/*", c -> new Reply(200, "application/pdf", pdf("Document template\n" + c.args[c.args.length - 1])));
        // the guide videos the seed lists (help entries, guideVideos): each is the one plain placeholder film beside the seed, media/guide.mp4
        pub("micro-apps/micro-dep-librarys/media/*", c -> {
            // Only paths listed as a help entry's videoUrl or in guideVideos are served. Any other
            // path under media gives a 404.
            if (objects(seed, "help").stream().noneMatch(h -> s(h, "videoUrl").equals(c.path)) && !strings(seed, "guideVideos").contains(c.path))
                return Reply.notFound("video");
            // The one film is read from disk on every request, from media/guide.mp4 beside the
            // seed file that standin.seed names.
            return new Reply(200, "video/mp4", java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(
                    System.getProperty("standin.seed", "stubs/server/seed.json")).getAbsoluteFile().getParentFile(), "media/guide.mp4").toPath()));
        });
        pub("micro-apps/micro-dep-librarys/manual/client_app_manual.pdf", c -> new Reply(200, "application/pdf", pdf(s(seed.getAsJsonObject("pages"), "manual"))));

        // C. cases and trial lists
        on("api/trial/v1/trialInfos", c -> {
            // An empty trialStatusList keeps every status. listed() then keeps the petition or
            // non-petition cases the query asks for.
            List<String> statuses = strings(c.body, "trialStatusList");
            return page(c, items(c, p -> (statuses.isEmpty() || statuses.contains(s(trial(s(p, "trialId")), "trialStatus")))
                    && listed(c, caseOf(trial(s(p, "trialId"))))));
        });
        on("api/trial/v1/myTrial", c -> {
            // Only the first ten characters of dateTime (the yyyy-MM-dd part) are used as a prefix
            // of the trial's start time, so every trial on that day matches.
            String day = c.in("dateTime").length() >= 10 ? c.in("dateTime").substring(0, 10) : c.in("dateTime");
            return page(c, items(c, p -> s(trial(s(p, "trialId")), "appointmentStartTime").startsWith(day) && listed(c, caseOf(trial(s(p, "trialId"))))));
        });
        on("api/trial/v1/myTrialCalendar", c -> {
            String from = c.in("startTime"), to = c.in("endTime");
            return page(c, items(c, p -> {
                String day = s(trial(s(p, "trialId")), "appointmentStartTime");
                // from is cut to its date part and compared as text, and a start time on that very
                // day sorts after it. The end bound compares the start's date part, so a day equal
                // to to is included.
                return listed(c, caseOf(trial(s(p, "trialId")))) && (from.isEmpty() || day.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                        && (to.isEmpty() || day.substring(0, 10).compareTo(to) <= 0);
            }));
        });
        on("api/sso/trialInfo/myTrialInfo", c -> {
            // This groups the caller's participations by trial in first-seen order. Each trial
            // object is built once, and every trial code of the caller in it is added to
            // userTrialInfos.
            Map<String, JsonObject> byTrial = new LinkedHashMap<>();
            for (JsonObject p : mine(c)) {
                JsonObject t = trial(s(p, "trialId")), cs = caseOf(t), platform = platformOf(p);
                JsonObject o = byTrial.computeIfAbsent(s(t, "trialId"), k -> {
                    JsonObject x = pick(new JsonObject(), cs, "caseId", "caseName", "caseCode", "caseModality");
                    millis(pick(x, t, "trialId", "trialStatus", "appointmentStartTime", "appointmentEndTime"), "appointmentStartTime", "appointmentEndTime");
                    x.addProperty("trialStatusName", name(s(t, "trialStatus")));
                    pick(x, platform, "platformShortName", "region", "name", "centerType", "operationCenterNamePc");
                    x.addProperty("interfaceAddress", address(platform));
                    x.addProperty("platformId", s(platform, "id"));
                    x.add("userTrialInfos", new JsonArray());
                    return x;
                });
                o.getAsJsonArray("userTrialInfos").add(obj("trialCode", s(p, "trialCode"), "trialRole", s(p, "trialRole"), "userName", s(p, "participantName")));
            }
            return page(c, new ArrayList<>(byTrial.values()));
        });
        on("api/case/info/getMyCaseParty", c -> {
            String kw = c.in("keywords");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cs : myCases(c)) {
                // A case is skipped when listed() rejects it, or when a keyword is given and
                // neither its name nor its code contains it. An empty keyword keeps every listed
                // case.
                if (!listed(c, cs) || !kw.isEmpty() && !s(cs, "caseName").contains(kw) && !s(cs, "caseCode").contains(kw)) continue;
                JsonObject o = pick(new JsonObject(), cs, "caseId", "caseName", "caseCode", "caseType", "caseCategory", "caseStatus",
                        "caseDesc", "createTime", "updateTime", "organizationName");
                List<JsonObject> ts = filter(trials, t -> s(t, "caseId").equals(s(cs, "caseId")));
                o.addProperty("openTrialTimes", String.valueOf(ts.size()));
                // This counts this case's trials in status 800401 and those in 800402 or 800403,
                // sent as strings.
                o.addProperty("waitTrialNum", String.valueOf(ts.stream().filter(t -> s(t, "trialStatus").equals("800401")).count()));
                o.addProperty("trialingNum", String.valueOf(ts.stream().filter(t -> s(t, "trialStatus").matches("80040[23]")).count()));
                out.add(o);
            }
            return page(c, out);
        });
        on("api/case/info/getCase", c -> {
            JsonObject cs = ownCase(c, c.in("caseId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"caseCode", "caseDesc", "caseId", "caseName", "caseSource", "caseStatus", "caseType", "createDeptId",
                    "createId", "createTime", "organizationName", "updateTime", "disputeType"})
                o.addProperty(k, s(cs, k));
            // Both counts are the number of trials of the case, sent as the same string.
            o.addProperty("openTrialTimes", String.valueOf(filter(trials, t -> s(t, "caseId").equals(s(cs, "caseId"))).size()));
            o.addProperty("trialNumber", o.get("openTrialTimes").getAsString());
            return pick(o, cs, "caseCategory", "caseModality", "createOrganizationId");
        });
        on("api/trial/v1/selectTrialAppointmentListByCaseId", c -> {
            // Without a caseId the case comes from the trial named by trialId. ownCase fails
            // unless the caller takes part in that case.
            JsonObject cs = ownCase(c, c.in("caseId").isEmpty() ? s(trial(c.in("trialId")), "caseId") : c.in("caseId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : filter(trials, t -> s(t, "caseId").equals(s(cs, "caseId"))
                    && (c.in("trialId").isEmpty() || s(t, "trialId").equals(c.in("trialId")))))
                out.add(trialDetail(c, t, i(c.body, "filterSpectators", 0) == 1, out.size()));
            return page(c, out);
        });
        on("api/case/participant/list", c -> {
            JsonObject cs = ownCase(c, c.in("caseId").isEmpty() ? s(trial(c.in("trialId")), "caseId") : c.in("caseId"));
            Set<String> named = new java.util.HashSet<>(); // a case's party stands once under its role, however many trials it attends
            // Only participants of this case are fed to named, because the && stops first. Without
            // a trialId, the first of each role, name and card survives. With a trialId, only that
            // trial's participants are kept.
            List<JsonObject> ps = filter(participants, p -> s(caseOf(trial(s(p, "trialId"))), "caseId").equals(s(cs, "caseId"))
                    && (c.in("trialId").isEmpty() ? named.add(s(p, "trialRole") + "/" + s(p, "participantName") + "/" + s(p, "participantIdCard"))
                    : s(p, "trialId").equals(c.in("trialId"))));
            return obj("partyTrialParticipantVos", groups(c, ps, "party", false));
        });
        on("api/trial/v1/trialPlaceUsed", c -> {
            // This returns an empty success while the court room is free, and PLACE_OCCUPIED while
            // another trial holds it open or paused.
            placeFree(trial(c.in("trialId")));
            return empty();
        });

        // D. joining a trial, waiting room, devices
        Route join = c -> {
            // Checks run in order: the caller must own the trial code, the trial must not be
            // closed, and its court room must be free.
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject t = trial(s(p, "trialId"));
            if (s(t, "trialStatus").matches("80040[456]")) throw new Fail(TRIAL_CLOSED, "the trial has ended");
            placeFree(t);
            Map<String, JsonObject> room = devicesOf(s(t, "trialId"));
            String sn = c.in("sn");
            for (JsonObject d : new ArrayList<>(room.values())) {
                // The same trial code on a different sn with the same deviceType counts as the
                // user on another device. Without kickOffTerminal the app gets NEED_CONFIRM and
                // nothing changes.
                if (s(d, "trialCode").equals(s(p, "trialCode")) && !s(d, "sn").equals(sn) && i(d, "deviceType", 1) == i(c.body, "deviceType", 1)) {
                    if (!b(c.body, "kickOffTerminal")) throw new Fail(NEED_CONFIRM, "you are in this trial on another device, join here instead?");
                    // With kickOffTerminal the old device is removed from the room and told of the
                    // takeover before the new device is added. The loop runs over a copy because
                    // it removes entries.
                    room.remove(s(d, "sn"));
                    point(s(d, "sn"), xms("kickOff", p, pick(obj("trialStatus", s(t, "trialStatus"), "roleType", s(p, "trialRole"),
                            "userName", s(p, "participantName"), "sn", sn), t, "trialId"), c)); // names the device that takes over
                }
            }
            // The new device starts with audio and video on. avoidStatus is 0 for a participant
            // marked isAvoid and 1 otherwise.
            JsonObject d = obj("trialCode", s(p, "trialCode"), "userName", s(p, "participantName"), "clientName", c.header("User-Agent"),
                    "roleType", s(p, "trialRole"), "sn", sn, "deviceType", i(c.body, "deviceType", 1), "audioStatus", 1, "videoStatus", 1,
                    "localAudio", 1, "localVideo", 1, "avoidStatus", b(p, "isAvoid") ? 0 : 1, "uploadStatus", 0, "mainRole", mainRoleOf(p));
            // A device that joins again under the same sn replaces its entry and keeps its place
            // in the join order.
            room.put(sn, d);
            // Joining takes the trial code out of the waiting room.
            waiting.computeIfAbsent(s(t, "trialId"), k -> ConcurrentHashMap.newKeySet()).remove(s(p, "trialCode"));
            room(s(t, "trialId"), xms("clientOnline", p, device(t, d), c));
            // The reply is the same trial view the room gets on open; see joinEntity.
            return joinEntity(t);
        };
        on("api/trial/gms/joinTrial", join);
        on("api/trial/v2/joinTrial", join);
        on("api/trial/gms/queryTrialUserAndDeviceStatus", c -> joinEntity(ownTrial(c, c.in("trialId"))));
        Route cancel = c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            // A trial that never had a device gives an empty map here, so cancelling an unknown sn
            // answers success with no push.
            JsonObject d = devices.getOrDefault(s(t, "trialId"), Map.of()).get(c.in("sn"));
            if (d != null) {
                devices.get(s(t, "trialId")).remove(c.in("sn"));
                // a court terminal (deviceType 2) leaving is told to the room as a terminal going offline
                room(s(t, "trialId"), xms(i(d, "deviceType", 1) == 2 ? "terminalOffline" : "clientOffline", byCode(s(d, "trialCode")), device(t, d), c));
            }
            return empty();
        };
        on("api/trial/v2/cancelTrialDevice", cancel);
        on("api/trial/gms/cancelTrialDevice", cancel);
        on("api/trial/gms/isHasTerminal", c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            // This is true only if a device with this exact trial code and deviceType 2 is in the
            // room. Closed means a status of 800404 to 800406.
            boolean terminal = joined(t).stream().anyMatch(d -> s(d, "trialCode").equals(c.in("trialCode")) && i(d, "deviceType", 1) == 2);
            return obj("hasTerminal", terminal, "isTrialClosed", s(t, "trialStatus").matches("80040[456]"));
        });
        on("api/trial/gms/hasTrialWitness", c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            // The status is "1" if any joined device has the witness role, and "0" otherwise.
            return obj("trialWitnessStatus", joined(t).stream().anyMatch(d -> s(d, "roleType").equals(WITNESS)) ? "1" : "0");
        });
        Route isWaiting = c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject t = trial(s(p, "trialId"));
            // A participant waits only while the trial is in 800401, the trial has waitingRoom
            // set, and the participant is not a spectator.
            boolean wait = s(t, "trialStatus").equals("800401") && !s(p, "trialRole").equals(SPECTATOR) && b(t, "waitingRoom");
            // A waiting participant's code is added to the trial's waiting set, and admit() works
            // from that set.
            if (wait) waiting.computeIfAbsent(s(t, "trialId"), k -> ConcurrentHashMap.newKeySet()).add(s(p, "trialCode"));
            if (wait && c.session != null && !c.in("sn").isEmpty()) c.session.addProperty("sn", c.in("sn")); // the device admit reaches
            return obj("enterRoom", wait);
        };
        on("api/trial/v2/isWaiting", isWaiting);
        on("api/trial/waitingRoom/isWaiting", isWaiting);
        Route exitRoom = c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // Leaving removes the code from the waiting set; the reply always says enterRoom
            // false.
            waiting.computeIfAbsent(s(p, "trialId"), k -> ConcurrentHashMap.newKeySet()).remove(s(p, "trialCode"));
            return obj("enterRoom", false);
        };
        on("api/trial/v2/exitRoom", exitRoom);
        on("api/trial/waitingRoom/exitRoom", exitRoom);
        on("api/trial/gms/countByRoleType", c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            // This counts joined spectator devices, not spectator participants, and sends the
            // count as a string.
            return obj("spectatorsCount", String.valueOf(joined(t).stream().filter(d -> s(d, "roleType").equals(SPECTATOR)).count()));
        });
        on("api/trial/control/faceVerifySuccess", c -> {
            // The face result is stored on the participation itself.
            ownCode(c, c.in("trialCode")).addProperty("faceVerified", b(c.body, "isSuccess"));
            return empty();
        });

        // E. court control, chat, notifications, conduct
        Route voice = c -> {
            // The target is the caller's own code unless targetTrialCode is given. Every joined
            // device of the target gets audioStatus set and one voice push.
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject t = trial(s(p, "trialId"));
            String target = c.in("targetTrialCode").isEmpty() ? s(p, "trialCode") : c.in("targetTrialCode");
            boolean closed = b(c.body, "isClose");
            for (JsonObject d : joined(t)) {
                if (!s(d, "trialCode").equals(target)) continue;
                d.addProperty("audioStatus", closed ? 0 : 1);
                room(s(t, "trialId"), xms("voice", p, pick(obj("isClosed", closed, "roleType", s(d, "roleType"), "sn", s(d, "sn"), "trialCode", target,
                        "trialStatus", s(t, "trialStatus"), "userName", s(d, "userName")), t, "trialId"), c));
            }
            return empty();
        };
        on("api/trial/control/openOrCloseVoice", voice);
        on("api/trial/v2/control/openOrCloseVoice", voice);
        on("api/trial/control/controlAudioAndVideo", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject t = trial(s(p, "trialId"));
            boolean closed = b(c.body, "isClose");
            // Any controlType containing "video", in any case, sets localVideo; every other type
            // sets localAudio.
            String key = c.in("controlType").toLowerCase(Locale.ROOT).contains("video") ? "localVideo" : "localAudio";
            for (JsonObject d : joined(t)) {
                // Only the caller's own devices are changed. A localAudio change is pushed as
                // "voice", and a localVideo change as "controlAudioAndVideo".
                if (!s(d, "trialCode").equals(s(p, "trialCode"))) continue;
                d.addProperty(key, closed ? 0 : 1);
                // a party's own microphone reaches the room as the court's voice notice (what the rooms read for it)
                room(s(t, "trialId"), xms(key.equals("localAudio") ? "voice" : "controlAudioAndVideo", p, pick(obj("controlType", c.in("controlType"), "isClosed", closed,
                        "trialStatus", s(t, "trialStatus"), "sn", s(d, "sn"), "roleType", s(p, "trialRole"), "userName", s(p, "participantName"),
                        "trialCode", s(p, "trialCode")), t, "trialId"), c));
            }
            return empty();
        });
        Route discipline = c -> {
            // The path decides the state: completeDiscipline marks it "completed", startDiscipline
            // "started".
            ownCode(c, c.in("trialCode")).addProperty("discipline", c.path.endsWith("completeDiscipline") ? "completed" : "started");
            return empty();
        };
        on("api/trial/control/startDiscipline", discipline);
        on("api/trial/control/completeDiscipline", discipline);
        on("api/trial/template/getTemplateByTrialId", c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            JsonObject pages = seed.getAsJsonObject("pages");
            // The template fills {caseName} with the trial's case name; the audio URL is the
            // seed's page entry as it stands.
            return obj("html", s(pages, "discipline").replace("{caseName}", s(caseOf(t), "caseName")), "url", s(pages, "disciplineAudio"));
        });
        on("api/trial/control/chatMessage", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            String trialId = s(p, "trialId");
            // deviceId and sn come from the caller's session, so a chat sent with a session that
            // has no sn carries an empty one.
            JsonObject m = xms("chat", p, obj("courtUser", s(p, "participantName"), "sn", s(c.session, "sn")), c);
            m.addProperty("message", c.in("chatMessage"));
            m.addProperty("chatType", "1");
            messages.computeIfAbsent(trialId, k -> new CopyOnWriteArrayList<>()).add(m);
            // Every other participant of the trial, compared by identity with the sender, gets one
            // more unread message under "<trialId>/<trialCode>".
            for (JsonObject o : filter(participants, x -> s(x, "trialId").equals(trialId) && x != p))
                unread.merge(trialId + "/" + s(o, "trialCode"), 1, Integer::sum);
            room(trialId, m);
            return empty();
        });
        // Every chat message of the trial, oldest first, paged; a trial without chat gives an
        // empty page.
        on("api/trial/control/message", c -> page(c, messages.getOrDefault(s(ownTrial(c, c.in("trialId")), "trialId"), List.of())));
        on("api/trial/message/msgCount/*", c -> {
            // args[0] is the trialId and args[1] the trial code. The caller must own the code, and
            // a pair never written gives "0".
            JsonObject p = ownCode(c, c.args[1]);
            return obj("trialCode", s(p, "trialCode"), "msgCount", String.valueOf(unread.getOrDefault(c.args[0] + "/" + c.args[1], 0)));
        });
        on("api/trial/message/msgRead/*", c -> {
            ownCode(c, c.args[1]);
            // Reading clears the counter entirely rather than lowering it.
            unread.remove(c.args[0] + "/" + c.args[1]);
            return empty();
        });
        on("api/trial/control/messageAppList", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // The reply holds the trial's notifications addressed to everyone (no targetTrialCode)
            // or to this code. It then adds the caller's behaviour records in this trial, matched
            // by phone, reshaped with opTimestamp in ms.
            List<JsonObject> out = filter(notifications, n -> s(n, "trialId").equals(s(p, "trialId"))
                    && (s(n, "targetTrialCode").isEmpty() || s(n, "targetTrialCode").equals(s(p, "trialCode"))));
            for (JsonObject r : filter(behaviours, r -> s(r, "trialId").equals(s(p, "trialId")) && s(r, "participantPhone").equals(s(p, "participantPhone"))))
                out.add(pick(obj("targetTrialCode", s(p, "trialCode"), "targetUserName", s(p, "participantName"), "opTimestamp", millis(s(r, "createTime"))), r, "id", "type",
                        "abilityRule", "abilityType", "abnormalStatus", "handleResult", "isHandleResult", "isPartyFeedback", "partyFeedback",
                        "partyNoticeContent", "courtNoticeContent", "picUrl", "trialId", "caseName", "caseCode", "mainRole"));
            return page(c, out);
        });
        // The second segment after the prefix is matched against an ability's id, caseId or
        // trialId, so one path can ask by any of the three.
        on("api/trial/norms/abilityListById/*", c -> page(c, filter(objects(seed, "abilities"), a ->
                s(a, "id").equals(c.args[1]) || s(a, "caseId").equals(c.args[1]) || s(a, "trialId").equals(c.args[1]))));
        // args[0] is the record id. ownRecord finds it only among records of the caller's phone.
        on("api/trial/norms/abilityUserRecord/info/*", c -> ownRecord(c, c.args[0]));
        on("api/trial/norms/abilityUserRecord/list/query", c -> {
            List<String> rules = strings(c.body, "abilityRules");
            // Only records of the caller's phone are listed. Each empty filter in the body is
            // skipped.
            return page(c, filter(behaviours, r -> s(r, "participantPhone").equals(s(c.user, "phoneNum"))
                    && (rules.isEmpty() || rules.contains(s(r, "abilityRule")))
                    && (c.in("trialId").isEmpty() || s(r, "trialId").equals(c.in("trialId")))
                    && (c.in("caseId").isEmpty() || s(r, "caseId").equals(c.in("caseId")))
                    && (c.in("isHandleResult").isEmpty() || s(r, "isHandleResult").equals(c.in("isHandleResult")))
                    && (c.in("isPartyFeedback").isEmpty() || s(r, "isPartyFeedback").equals(c.in("isPartyFeedback")))));
        });
        on("api/trial/norms/abilityUserRecord/update", c -> {
            JsonObject r = ownRecord(c, c.in("id"));
            r.addProperty("partyFeedback", c.in("partyFeedback"));
            // isPartyFeedback defaults to 1 when the body leaves it out, and updateTime is set to
            // now.
            r.addProperty("isPartyFeedback", i(c.body, "isPartyFeedback", 1));
            r.addProperty("updateTime", now());
            return empty();
        });
        on("api/trial/norms/partyAddress/save", c -> {
            JsonObject t = ownTrial(c, c.in("trialId"));
            // There is one address per trial and account; saving again replaces the stored body.
            partyAddresses.put(s(t, "trialId") + "/" + s(c.user, "id"), c.body.deepCopy());
            return empty();
        });

        // F. files
        Route upload = c -> {
            List<JsonObject> out = new ArrayList<>();
            // Only parts named "file" that carry a file name are stored, each under a new
            // 16-hex-character id.
            for (Part part : c.parts) {
                if (!part.name.equals("file") || part.fileName == null) continue;
                // Slashes and backslashes become "_", so "a/b.PDF" is stored as "a_b.PDF".
                String id = hex(8), name = part.fileName.replaceAll("[/\\\\]", "_");
                files.put(id, new Reply(200, part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes));
                // The format is the lower-cased text after the last dot: "a_b.PDF" gives "pdf",
                // which also sets transferPdfUrl to the file's own URL. A name without a dot gives
                // "".
                String url = base + "files/" + id + "/" + name, format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
                out.add(obj("fileName", name, "filePath", url, "transferPdfUrl", format.equals("pdf") ? url : "",
                        "fileSize", String.valueOf(part.bytes.length), "fileFormat", format));
            }
            // A request with no usable file part fails with FAIL; nothing was stored in that case.
            if (out.isEmpty()) throw new Fail(FAIL, "no file part named 'file'");
            return page(c, out);
        };
        on("api/case/attachment/uploadBatch", upload);
        on("api/case/attachment/uploadLog", upload);
        on("api/case/attachment/fileUploadBatch", c -> {
            List<JsonObject> out = new ArrayList<>();
            // Entries are added one by one, so if ownCase fails for a later entry, the earlier
            // ones stay in caseFiles.
            for (JsonObject f : objects(c.body, "fileList")) {
                ownCase(c, s(f, "caseId"));
                JsonObject r = f.deepCopy();
                r.addProperty("id", hex(8));
                r.addProperty("uploadTime", now());
                r.addProperty("uploaderId", s(c.user, "id"));
                // uploaderName falls back to the caller's real name when the entry leaves it
                // empty.
                if (s(r, "uploaderName").isEmpty()) r.addProperty("uploaderName", s(c.user, "realName"));
                caseFiles.add(r);
                out.add(r);
            }
            return page(c, out);
        });
        on("api/case/attachment/batchEdit", c -> {
            // As in fileUploadBatch, entries before a failing one keep their new fileTagName.
            for (JsonObject e : objects(c.body, "editDtoList")) {
                JsonObject f = find(caseFiles, x -> s(x, "id").equals(s(e, "id")));
                if (f == null) throw new Fail(FAIL, "no such file: " + s(e, "id"));
                ownCase(c, s(f, "caseId"));
                f.addProperty("fileTagName", s(e, "fileTagName"));
            }
            return empty();
        });
        on("api/case/attachment/fileList", c -> page(c, caseFiles(c)));
        on("api/case/attachment/fileListGroup", c -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            // Files are grouped by uploader role and name, in first-seen order.
            for (JsonObject f : caseFiles(c))
                groups.computeIfAbsent(s(f, "uploaderRole") + "/" + s(f, "uploaderName"), k -> obj("trialRole", s(f, "uploaderRole"),
                        "fileOwner", s(f, "uploaderName"), "fileList", new JsonArray())).getAsJsonArray("fileList").add(f);
            return page(c, new ArrayList<>(groups.values()));
        });
        on("api/case/attachment/fileMaterialType", c -> {
            Map<String, JsonObject> members = new LinkedHashMap<>();
            for (JsonObject f : caseFiles(c)) {
                // There is one member per uploader role and name, with one folder per fileType
                // under it. num counts that folder's files, and the folder name comes from the
                // dictionary.
                JsonObject m = members.computeIfAbsent(s(f, "uploaderRole") + "/" + s(f, "uploaderName"), k -> obj("memberName", s(f, "uploaderName"),
                        "memberRole", s(f, "uploaderRole"), "folderInfo", new JsonArray()));
                JsonObject folder = null;
                for (JsonElement e : m.getAsJsonArray("folderInfo"))
                    if (s(e.getAsJsonObject(), "folderId").equals(s(f, "fileType"))) folder = e.getAsJsonObject();
                if (folder == null) {
                    folder = obj("folderName", name(s(f, "fileType")), "folderId", s(f, "fileType"), "hasDispute", 0, "num", 0, "fileInfos", new JsonArray());
                    m.getAsJsonArray("folderInfo").add(folder);
                }
                folder.addProperty("num", folder.get("num").getAsInt() + 1);
                folder.getAsJsonArray("fileInfos").add(pick(obj("fileId", s(f, "id"), "fileClassify", i(f, "fileClassify", 0)), f,
                        "fileName", "fileTagName", "uploadTime", "filePath", "transferPdfUrl", "fileFormat", "fileSize"));
            }
            return page(c, new ArrayList<>(members.values()));
        });
        // Any caseFileId can be asked for here; the caller's case is not checked.
        on("api/case/file/note/selectCaseFileNoteList", c -> page(c, filter(notes, n -> s(n, "caseFileId").equals(c.in("caseFileId")))));
        on("api/case/file/note/addCaseFileNote", c -> {
            // Checks run in order: the file must exist, its case must be the caller's, and the
            // note must not be blank.
            JsonObject f = find(caseFiles, x -> s(x, "id").equals(c.in("caseFileId")));
            if (f == null) throw new Fail(FAIL, "no such file");
            ownCase(c, s(f, "caseId"));
            if (c.in("noteDetail").isBlank()) throw new Fail(FAIL, "the note is empty");
            notes.add(pick(obj("id", hex(8), "caseId", s(f, "caseId"), "creator", s(c.user, "realName"), "createTime", now(), "hadDeleted", "0"),
                    c.body, "caseFileId", "noteDetail", "trialRole", "userName", "mainRole"));
            return empty();
        });
        Route evidence = c -> {
            // evidenceExchangeList and evidenceAlternateList differ only in which side of the
            // exchange's end they keep; see the type rule below.
            boolean after = c.path.endsWith("evidenceAlternateList");
            Map<String, JsonObject> out = new LinkedHashMap<>();
            for (JsonObject p : mine(c)) {
                JsonObject t = trial(s(p, "trialId")), cs = caseOf(t);
                String end = s(t, "endOfEvidenceTime");
                // type 1: before the exchange's end, 3 (the alternate list): after it, 2: all of them
                if (end.isEmpty() || (!c.in("type").equals("2") && (end.compareTo(now()) < 0) != after)) continue;
                // There is one entry per trial, even when the caller holds several codes in it;
                // count is the number of files of the whole case.
                out.computeIfAbsent(s(t, "trialId"), k -> {
                    JsonObject e = pick(new JsonObject(), cs, "caseCode", "caseId", "caseName");
                    millis(pick(e, t, "trialId", "appointmentStartTime", "endOfEvidenceTime"), "endOfEvidenceTime");
                    e.addProperty("appointmentStartTimeLong", millis(s(t, "appointmentStartTime")));
                    e.addProperty("count", String.valueOf(filter(caseFiles, f -> s(f, "caseId").equals(s(cs, "caseId"))).size()));
                    e.addProperty("evidenceStatus", after ? "2" : "1");
                    List<JsonObject> vos = new ArrayList<>();
                    // the caller's own roles in this trial (a witness or spectator may not see the materials)
                    for (JsonObject x : filter(mine(c), x -> s(x, "trialId").equals(s(t, "trialId"))))
                        vos.add(obj("mainRole", s(x, "mainRole"), "trialRole", s(x, "trialRole"), "userName", s(x, "participantName"),
                                "trialCode", mineCodes(c).contains(s(x, "trialCode")) ? s(x, "trialCode") : ""));
                    e.add("participantVos", arr(vos));
                    return e;
                });
            }
            return page(c, new ArrayList<>(out.values()));
        };
        on("api/trial/aggregate/evidenceExchangeList", evidence);
        on("api/trial/aggregate/evidenceAlternateList", evidence);

        // G. signing and records (writs)
        on("api/trial/v1/trialParticipantHadSignature", c -> {
            // The caller must take part in the trial. The answer is whether participantId has any
            // signature in this trial.
            ownTrial(c, c.in("trialId"));
            return obj("hadSignature", signatures.stream().anyMatch(x -> s(x, "trialId").equals(c.in("trialId")) && s(x, "trialParticipantId").equals(c.in("participantId"))));
        });
        on("api/trial/v1/addTrialSignature", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // A leading data URL header such as "data:image/png;base64," is cut off. The MIME
            // decoder accepts line breaks in the Base64.
            byte[] png = Base64.getMimeDecoder().decode(c.in("signatureImgBase64").replaceFirst("^data:[^,]*,", ""));
            if (png.length == 0) throw new Fail(FAIL, "the signature is empty");
            // sign is optional. When given, it must equal md5 of the Base64 text exactly as sent
            // (header included) followed by timestamp, in any letter case.
            if (!c.in("sign").isEmpty() && !c.in("sign").equalsIgnoreCase(md5(c.in("signatureImgBase64") + c.in("timestamp"))))
                throw new Fail(FAIL, "the signature check failed");
            String id = hex(8);
            files.put(id, new Reply(200, "image/png", png));
            JsonObject sig = pick(obj("id", id, "signatureUrl", base + "files/" + id + "/sign.png", "trialParticipantId", s(p, "id"),
                    "userName", s(p, "participantName"), "trialRole", s(p, "trialRole"), "trialCode", s(p, "trialCode"), "mainRole", s(p, "mainRole"),
                    "trialId", s(p, "trialId"), "createTime", now()), c.body, "signType", "trialParticipantRecordId", "caseCode");
            // A new signature replaces the caller's earlier one for the same signType and record,
            // so each participation has at most one per pair.
            signatures.removeIf(x -> s(x, "trialParticipantId").equals(s(p, "id")) && s(x, "signType").equals(c.in("signType"))
                    && s(x, "trialParticipantRecordId").equals(c.in("trialParticipantRecordId")));
            signatures.add(sig);
            // The room is told that this participant signed this record.
            room(s(p, "trialId"), xms("sign", p, obj("isSign", true, "participantId", s(p, "id"), "trialParticipantRecordId", c.in("trialParticipantRecordId")), c));
            return empty();
        });
        on("api/trial/v1/trialSignatureList", c -> page(c, signaturesOf(c)));
        on("api/trial/v2/trialSignatureList", c -> {
            Map<String, List<JsonObject>> byType = signaturesOf(c).stream().collect(Collectors.groupingBy(x -> s(x, "signType"), LinkedHashMap::new, Collectors.toList()));
            // The signers are the trial's non-spectators. waitSignCount is that number minus the
            // distinct signers of the type, never below 0.
            long signers = participants.stream().filter(p -> s(p, "trialId").equals(c.in("trialId")) && !s(p, "trialRole").equals(SPECTATOR)).count();
            List<JsonObject> out = new ArrayList<>();
            // num() turns the signType text into a number, so "3" becomes 3 and an empty type
            // becomes 0.
            byType.forEach((type, list) -> out.add(obj("type", num(type), "signedCount", signed(list),
                    "waitSignCount", Math.max(0, signers - signed(list)), "list", arr(list))));
            return page(c, out);
        });
        on("api/trial/v1/reusetGuaranteeSign", c -> {
            ownTrial(c, c.in("trialId"));
            JsonObject last = null;
            // The last matching signature in list order is reused, that is the newest guarantee
            // signature (type 3) of participantId.
            for (JsonObject x : signatures)
                if (s(x, "trialParticipantId").equals(c.in("participantId")) && s(x, "signType").equals("3")) last = x;
            if (last == null) throw new Fail(FAIL, "there is no guarantee signature to reuse");
            // The copy gets a new id and the new record and writ type, and keeps the original
            // image URL.
            JsonObject copy = last.deepCopy();
            copy.addProperty("id", hex(8));
            copy.addProperty("trialParticipantRecordId", c.in("trialParticipantRecordId"));
            copy.addProperty("writType", c.in("writType"));
            signatures.add(copy);
            return empty();
        });
        Route writs = c -> {
            ownTrial(c, c.in("trialId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : filter(records, r -> s(r, "trialId").equals(c.in("trialId")))) {
                JsonObject o = obj("trialId", s(r, "trialId"), "trialParticipantRecordId", s(r, "id"), "writType", s(r, "writType"),
                        "writName", s(r, "writName"), "lastUpdateTime", millis(s(r, "changeTime")));
                JsonArray infos = new JsonArray();
                int signed = 0, all = 0;
                // Only non-spectators count. A record with no such participant has 0 of 0 signed
                // and reads as complete.
                for (JsonObject p : filter(participants, p -> s(p, "trialId").equals(c.in("trialId")) && !s(p, "trialRole").equals(SPECTATOR))) {
                    boolean had = signed(s(p, "id"), s(r, "id"));
                    infos.add(obj("participantId", s(p, "id"), "hadSignature", had));
                    all++;
                    if (had) signed++;
                }
                o.add("participantInfos", infos);
                // This is whether the participant named in the request signed this record.
                o.addProperty("hadSignature", signed(c.in("participantId"), s(r, "id")));
                o.addProperty("signatureStatus", signed < all ? "801002" : "801003"); // 801002: awaiting signatures
                out.add(o);
            }
            return page(c, out);
        };
        on("api/trial/v2/getWritAndRecordList", writs);
        on("api/trial/v1/getWritList", writs);
        on("api/trial/v1/selectTrialRecord", c -> {
            ownTrial(c, c.in("trialId"));
            // This is the trial's record of writ type 802603. Without one, recordEntity fails with
            // "no such record".
            return recordEntity(find(records, r -> s(r, "trialId").equals(c.in("trialId")) && s(r, "writType").equals("802603")), c);
        });
        on("api/trial/v1/selectTrialParticipantRecord", c -> {
            ownTrial(c, c.in("trialId"));
            return recordEntity(find(records, r -> s(r, "id").equals(c.in("trialParticipantRecordId"))), c);
        });
        Route changes = c -> {
            ownTrial(c, c.in("trialId"));
            String id = c.in("trialParticipantRecordId");
            // Without trialParticipantRecordId the record of writ type 802603 is used, as in
            // selectTrialRecord.
            JsonObject r = find(records, x -> s(x, "trialId").equals(c.in("trialId")) && (id.isEmpty() ? s(x, "writType").equals("802603") : s(x, "id").equals(id)));
            if (r == null) throw new Fail(FAIL, "no such record");
            // Changes are kept when their changeTime sorts after the request's as text. An empty
            // request time keeps every change with a non-empty time.
            return page(c, filter(objects(r, "changes"), x -> s(x, "changeTime").compareTo(c.in("changeTime")) > 0));
        };
        on("api/trial/v1/selectChangelist", changes);
        on("api/trial/v1/selectParticipantChangelist", changes);
        on("api/trial/v1/selectTrialSignStatus", c -> {
            ownTrial(c, c.in("trialId"));
            // This is "1" when participantId signed the given record and "0" otherwise.
            return obj("participantId", c.in("participantId"), "trialId", c.in("trialId"),
                    "signatureStatus", signed(c.in("participantId"), c.in("trialParticipantRecordId")) ? "1" : "0");
        });

        // H. guarantee and service-address confirmation
        on("api/trial/v1/guaranteeSaveOrUpdate", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // The stored form is the request body with participantId forced to the caller's
            // participation; a later save replaces it.
            JsonObject g = c.body.deepCopy();
            g.addProperty("participantId", s(p, "id"));
            guarantees.put(s(p, "id"), g);
            return guaranteeEntity(p);
        });
        on("api/trial/control/sendGuaranteePreview", c -> guaranteeEntity(ownCode(c, c.in("trialCode"))));
        on("api/trial/v1/guaranteeFormDetail", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject g = guarantees.get(s(p, "id"));
            // Until a guarantee is saved, the form is prefilled from the participant's own data.
            return g != null ? g : obj("participantId", s(p, "id"), "trialCode", s(p, "trialCode"), "trialId", s(p, "trialId"),
                    "userName", s(p, "participantName"), "cardType", "1", "cardNo", s(p, "participantIdCard"), "phoneOne", s(p, "participantPhone"),
                    "sex", s(p, "participantSex"), "family", s(p, "participantNation")); // what the court holds of the party
        });
        on("api/trial/v1/confirmationSaveOrUpdate", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // A blank delivery address is refused before anything is stored.
            if (c.in("deliveryAddress").isBlank()) throw new Fail(FAIL, "the delivery address is required");
            confirmations.put(s(p, "id"), c.body.deepCopy());
            return confirmationEntity(p);
        });
        on("api/trial/control/sendSurePreview", c -> confirmationEntity(ownCode(c, c.in("trialCode"))));
        on("api/trial/v1/confirmationFormDetail", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            // A copy is made, so the userName added below does not change the stored form.
            JsonObject f = confirmations.getOrDefault(s(p, "id"), obj("trialId", s(p, "trialId"), "trialCode", s(p, "trialCode"),
                    "participantName", s(p, "participantName"), "cardNo", s(p, "participantIdCard"), "phoneOne", s(p, "participantPhone"))).deepCopy();
            JsonObject book = find(addresses, a -> s(a, "partUserId").equals(s(c.user, "id")) && s(a, "hasDefault").equals("1"));
            if (!confirmations.containsKey(s(p, "id")) && book != null) // a new form starts from the default address of the address book
                pick(f, book, "signer", "cardType", "cardNo", "deliveryAddress", "detailDeliveryAddress", "phoneTwo", "postCode", "whetherGive");
            f.addProperty("userName", s(p, "participantName"));
            return f;
        });
        on("api/trial/v1/confirmationAddressShow", c -> {
            JsonObject p = ownCode(c, c.in("trialCode"));
            JsonObject f = confirmations.get(s(p, "id"));
            // The saved confirmation is used if there is one, else the caller's default
            // address-book entry; with neither, only name and role are sent.
            if (f == null) f = find(addresses, a -> s(a, "partUserId").equals(s(c.user, "id")) && s(a, "hasDefault").equals("1"));
            JsonObject o = f == null ? new JsonObject() : f.deepCopy();
            o.addProperty("userName", s(p, "participantName"));
            o.addProperty("roleType", s(p, "trialRole"));
            // confirmationEdit is "0" while nothing is saved, "3" once the saved form is signed
            // (signType 2), and "4" when it is saved but unsigned.
            o.addProperty("confirmationEdit", confirmations.containsKey(s(p, "id")) ? signed(p, "2") ? "3" : "4" : "0");
            return o;
        });

        // I. address book
        on("api/sso/address/addressList", c -> page(c, filter(addresses, a -> s(a, "partUserId").equals(s(c.user, "id")))));
        on("api/sso/address/saveOrUpdateAddress", c -> {
            if (c.in("deliveryAddress").isBlank()) throw new Fail(FAIL, "the delivery address is required");
            // A given id must name one of the caller's addresses, otherwise FAIL. Without an id, a
            // new address owned by the caller is made.
            JsonObject a = c.in("id").isEmpty() ? null : ownAddress(c, c.in("id"));
            if (a == null) {
                a = obj("id", hex(8), "partUserId", s(c.user, "id"));
                addresses.add(a);
            }
            // Every body field except id is copied onto the address, so fields left out keep their
            // old values.
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) if (!e.getKey().equals("id")) a.add(e.getKey(), e.getValue());
            a.addProperty("userName", s(c.user, "realName"));
            // Saving with hasDefault "1" clears the flag on the caller's other addresses.
            if (s(a, "hasDefault").equals("1")) makeDefault(c, a);
            return a;
        });
        on("api/sso/address/defaultAddress/*", c -> {
            // args[0] is the address id; only the caller's own addresses can be made default or
            // deleted.
            makeDefault(c, ownAddress(c, c.args[0]));
            return empty();
        });
        on("api/sso/address/delAddress/*", c -> {
            addresses.remove(ownAddress(c, c.args[0]));
            return empty();
        });

        // J. help
        on("api/trial/aggregate/useHelpList", c -> {
            String kw = c.in("keywords"), phase = c.in("trialPhase");
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            // Help entries are kept if the keyword is in their name or description and their
            // trialPhase matches; an empty filter keeps all. They are grouped by type in
            // first-seen order.
            for (JsonObject h : objects(seed, "help")) {
                if (!kw.isEmpty() && !s(h, "name").contains(kw) && !s(h, "description").contains(kw)) continue;
                if (!phase.isEmpty() && !s(h, "trialPhase").equals(phase)) continue;
                byType.computeIfAbsent(s(h, "type"), k -> obj("type", k, "helpVoList", new JsonArray())).getAsJsonArray("helpVoList").add(h);
            }
            return page(c, new ArrayList<>(byType.values()));
        });
    }

    // ---- users, sessions, codes ----

    private final Map<String, String> codes = new ConcurrentHashMap<>();

    JsonObject user(String id) {
        return find(users, u -> s(u, "id").equals(id));
    }

    private JsonObject userByPhone(String phone) {
        // An empty phone never matches, even against accounts stored with an empty phone.
        return phone.isEmpty() ? null : find(users, u -> s(u, "phoneNum").equals(phone));
    }

    private JsonObject newUser(String phone, String password, String name, String idCard) {
        // The id is "u" plus 12 hex characters. An account made without a password has password
        // "", which later logins report as NO_PASSWORD.
        JsonObject u = obj("id", "u" + hex(6), "phoneNum", phone, "password", password, "realName", name, "idCard", idCard,
                "profile", "40", "createTime", now());
        users.add(u);
        return u;
    }

    private void setPassword(JsonObject u, String pw) {
        // setPassword refuses a weak password with FAIL and keeps the old one.
        if (!strong(pw)) throw new Fail(FAIL, "the password needs 8 characters or more with letters, digits and symbols");
        u.addProperty("password", pw);
    }

    /** The app's own rule (CloudUtil.checkPassword): 8+ characters with a letter, a digit and a symbol. */
    private static boolean strong(String pw) {
        // "abc12345" fails, having no symbol; "abc1234!" passes. A space or any non-ASCII
        // character counts as a symbol.
        return pw.length() >= 8 && pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*") && pw.matches(".*[^A-Za-z\\d].*");
    }

    private String ticket(JsonObject u) {
        // The ticket is "ST-" plus 32 hex characters, mapped to the user's id. Nothing here
        // removes it, so it lasts until delUser.
        String t = "ST-" + hex(16);
        tickets.put(t, obj("userId", s(u, "id")));
        return t;
    }

    private JsonObject session(JsonObject u, String participantId) {
        // The token and the refresh token are 48 hex characters each. The one session object is
        // stored under both.
        JsonObject session = obj("token", hex(24), "refresh_token", hex(24), "userId", s(u, "id"), "participantId", participantId);
        sessions.put(s(session, "token"), session);
        refreshTokens.put(s(session, "refresh_token"), session);
        return session;
    }

    /** The session of a token (for the AMS handshake). */
    JsonObject sessionOf(String token) {
        // A null token gives null rather than a lookup.
        return token == null ? null : sessions.get(token);
    }

    private void checkCode(String phone, String type, String code, boolean consume) {
        String key = null;
        // A null type accepts a code of any type for that phone; with several matches the last one
        // found is used.
        for (Map.Entry<String, String> e : codes.entrySet())
            if (e.getKey().startsWith(phone + "|") && (type == null || e.getKey().equals(phone + "|" + type)) && e.getValue().equals(code)) key = e.getKey();
        if (key == null) throw new Fail(FAIL, "the verification code is wrong or has expired");
        // Only consuming checks remove the code; a check without consume leaves it usable.
        if (consume) codes.remove(key);
    }

    /** A trial-code login: the salt header must be md5("salt=<salt>&sn=<sn>&trialcode=<code>") of a salt this server issued. */
    private JsonObject codeLogin(Call c) {
        String salt = c.in("salt"), code = c.in("trialCode");
        String expected = md5("salt=" + salt + "&sn=" + c.in("sn") + "&trialcode=" + code);
        // A failed check keeps the salt, because it is removed only after the signature matched.
        if (!salts.contains(salt) || !expected.equalsIgnoreCase(c.header("salt"))) throw new Fail(FAIL, "the request signature is not valid");
        salts.remove(salt);
        JsonObject p = byCode(code);
        if (p == null) throw new Fail(FAIL, "no trial has this trial code");
        // A closed trial (800404 to 800406) refuses code logins with TRIAL_CLOSED.
        if (s(trial(s(p, "trialId")), "trialStatus").matches("80040[456]")) throw new Fail(TRIAL_CLOSED, "the trial has ended");
        return p;
    }

    private JsonObject userInfo(JsonObject u) {
        // passwordError is true when the stored password fails strong(), which includes no
        // password at all; hasPassword tells the two apart.
        JsonObject o = obj("acceptAgreement", true, "id", s(u, "id"), "idCard", s(u, "idCard"), "idCardNotNull", !s(u, "idCard").isEmpty(),
                "lockTime", "", "loginName", s(u, "phoneNum"), "operationCenterId", s(u, "operationCenterId"), "organizationId", "",
                "phoneNum", s(u, "phoneNum"), "realName", s(u, "realName"), "userGrade", "1", "userSex", s(u, "userSex"),
                "userSource", s(u, "userSource"), "userType", "1", "validEndTime", "", "validStartTime", s(u, "createTime"), "validState", "1",
                "passwordError", !strong(s(u, "password")), "hasPassword", !s(u, "password").isEmpty());
        // profile is sent only when the account has one; newUser gives every new account "40".
        if (!s(u, "profile").isEmpty()) o.addProperty("profile", s(u, "profile"));
        return o;
    }

    // ---- cases, trials, participants ----

    List<JsonObject> platforms() {
        List<JsonObject> out = new ArrayList<>();
        // The seed's platforms are copied field by field with their address added, so changes to
        // the returned objects do not reach the seed.
        for (JsonObject p : objects(seed, "platforms")) {
            JsonObject o = pick(new JsonObject(), p, "id", "name", "centerType", "operationCenterNamePc", "platformShortName", "region",
                    "createTime", "updateTime", "appid", "type");
            o.addProperty("interfaceAddress", address(p));
            out.add(o);
        }
        return out;
    }

    /** A platform's own address: the app sends it every call of a session on that platform. */
    private String address(JsonObject platform) {
        // For id "p1" this is base followed by "platform/p1/"; handle() strips that prefix again
        // and records "p1" as c.platform.
        return base + "platform/" + s(platform, "id") + "/";
    }

    /** Whether a list asks for this case: queryRule 2 the petitions (a petition platform's, centerType 2), any other rule the
     *  other cases, only those of the platform called where the call came through a platform's address. */
    private boolean listed(Call c, JsonObject cs) {
        // A case counts as a petition when its platform's centerType is "2". A case whose platform
        // is missing from the seed counts as no petition.
        boolean petition = s(find(objects(seed, "platforms"), x -> s(x, "id").equals(s(cs, "platformId"))), "centerType").equals("2");
        if (c.in("queryRule").equals("2")) return petition;
        // Other rules keep the non-petition cases, of every platform on a plain call and only of
        // c.platform on a call made through a platform's address.
        return !petition && (c.platform.isEmpty() || c.platform.equals(s(cs, "platformId")));
    }

    JsonObject trial(String id) {
        return find(trials, t -> s(t, "trialId").equals(id));
    }

    JsonObject caseOf(JsonObject trial) {
        // The first case whose caseId equals the trial's is returned.
        return find(cases, x -> s(x, "caseId").equals(s(trial, "caseId")));
    }

    private JsonObject platformOf(JsonObject participant) {
        // A participant's platform is the platform of its trial's case.
        String id = s(caseOf(trial(s(participant, "trialId"))), "platformId");
        return find(objects(seed, "platforms"), x -> s(x, "id").equals(id));
    }

    JsonObject byCode(String trialCode) {
        // The first participant with this code is returned, and an empty code gives null. Codes
        // are assumed unique across trials.
        return trialCode.isEmpty() ? null : find(participants, p -> s(p, "trialCode").equals(trialCode));
    }

    /** The caller's participations: those of its account, or only its own one after a trial-code login. */
    private List<JsonObject> mine(Call c) {
        // A session bound to one participation (trial-code login) sees only it. An account-wide
        // session or ticket sees participations of the user's id or, when the account has a phone,
        // of that phone.
        String pid = s(c.session, "participantId");
        if (!pid.isEmpty()) return filter(participants, p -> s(p, "id").equals(pid));
        return filter(participants, p -> s(p, "userId").equals(s(c.user, "id"))
                || (!s(c.user, "phoneNum").isEmpty() && s(p, "participantPhone").equals(s(c.user, "phoneNum"))));
    }

    private Set<String> mineCodes(Call c) {
        return mine(c).stream().map(p -> s(p, "trialCode")).collect(Collectors.toSet());
    }

    private List<JsonObject> myCases(Call c) {
        // The caller's cases are those of the trials of its participations.
        Set<String> ids = mine(c).stream().map(p -> s(trial(s(p, "trialId")), "caseId")).collect(Collectors.toSet());
        return filter(cases, x -> ids.contains(s(x, "caseId")));
    }

    private JsonObject ownCase(Call c, String caseId) {
        // An unknown case and someone else's case give the same FAIL, so the reply does not show
        // whether the case exists.
        JsonObject cs = find(myCases(c), x -> s(x, "caseId").equals(caseId));
        if (cs == null) throw new Fail(FAIL, "no such case: " + caseId);
        return cs;
    }

    private JsonObject ownTrial(Call c, String trialId) {
        JsonObject t = trial(trialId);
        // A trial that exists but is not among the caller's participations fails just like an
        // unknown one.
        if (t == null || mine(c).stream().noneMatch(p -> s(p, "trialId").equals(trialId))) throw new Fail(FAIL, "no such trial: " + trialId);
        return t;
    }

    /** The caller's participation with this trial code (one of its own codes only). */
    private JsonObject ownCode(Call c, String trialCode) {
        // Only codes among the caller's own participations match, so a session bound to one
        // participation can use only its own code.
        JsonObject p = find(mine(c), x -> s(x, "trialCode").equals(trialCode));
        if (p == null) throw new Fail(FAIL, "no trial of yours has the trial code " + trialCode);
        return p;
    }

    private JsonObject ownRecord(Call c, String id) {
        // A behaviour record belongs to whoever's account phone equals the record's
        // participantPhone.
        JsonObject r = find(behaviours, x -> s(x, "id").equals(id) && s(x, "participantPhone").equals(s(c.user, "phoneNum")));
        if (r == null) throw new Fail(FAIL, "no such record: " + id);
        return r;
    }

    private JsonObject ownAddress(Call c, String id) {
        JsonObject a = find(addresses, x -> s(x, "id").equals(id) && s(x, "partUserId").equals(s(c.user, "id")));
        if (a == null) throw new Fail(FAIL, "no such address: " + id);
        return a;
    }

    private void makeDefault(Call c, JsonObject a) {
        // Every address of the caller gets hasDefault "0", except a, which gets "1".
        for (JsonObject x : addresses) if (s(x, "partUserId").equals(s(c.user, "id"))) x.addProperty("hasDefault", x == a ? "1" : "0");
    }

    /** LawCaseItemEntity rows of the caller's participations that pass the filter. */
    private List<JsonObject> items(Call c, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : mine(c)) {
            if (!keep.test(p)) continue;
            JsonObject t = trial(s(p, "trialId")), cs = caseOf(t);
            JsonObject o = pick(new JsonObject(), cs, "caseId", "caseCode", "caseStatus", "caseName", "organizationName", "caseModality");
            pick(o, t, "trialStatus", "appointmentStartTime", "appointmentEndTime", "practicalStartTime", "practicalEndTime", "trialNumber");
            o.addProperty("id", s(t, "trialId"));
            o.addProperty("courtPlaceName", s(t, "trialPlaceName"));
            o.addProperty("appointmentTrialTime", s(t, "appointmentStartTime"));
            o.addProperty("appointmentStartTimeLong", millis(s(t, "appointmentStartTime")));
            o.addProperty("appointmentEndTimeLong", millis(s(t, "appointmentEndTime")));
            o.addProperty("userName", s(p, "participantName"));
            pick(o, p, "trialRole", "trialCode", "mainRole");
            o.addProperty("trialParticipantId", s(p, "id"));
            // isMaster is "1" when the participation has no mainRole.
            o.addProperty("isMaster", s(p, "mainRole").isEmpty() ? "1" : "0");
            out.add(o);
        }
        // Rows are sorted by start time as text, which for "yyyy-MM-dd HH:mm:ss" is time order.
        out.sort((a, b) -> s(a, "appointmentStartTime").compareTo(s(b, "appointmentStartTime")));
        return out;
    }

    private JsonObject lawUser(Call c, JsonObject p) {
        JsonObject o = obj("caseId", s(caseOf(trial(s(p, "trialId"))), "caseId"), "id", s(p, "id"), "trialAppointmentId", s(p, "trialId"),
                "participantUserId", s(p, "userId"), "idCard", s(p, "participantIdCard"));
        pick(o, p, "needCertification", "participantIdCard", "participantName", "participantPhone", "trialRole", "mainRole");
        // The trial code is shown only for the caller's own participations; other participants'
        // codes are left out.
        if (mineCodes(c).contains(s(p, "trialCode"))) o.addProperty("trialCode", s(p, "trialCode"));
        return o;
    }

    /** TrialDetailInfoEntity groups (one per role) of the participants in one group (court, party, other). */
    private JsonArray groups(Call c, List<JsonObject> ps, String group, boolean noSpectators) {
        Map<String, JsonObject> byRole = new LinkedHashMap<>();
        for (JsonObject p : ps) {
            // Participants outside the group, and spectators when noSpectators is set, are
            // skipped. There is one entry per role in first-seen order, and otherRole is true only
            // for the "other" group.
            if (!s(p, "group").equals(group) || (noSpectators && s(p, "trialRole").equals(SPECTATOR))) continue;
            byRole.computeIfAbsent(s(p, "trialRole"), r -> obj("trialRole", r, "otherRole", group.equals("other"), "participantList", new JsonArray()))
                    .getAsJsonArray("participantList").add(lawUser(c, p));
        }
        return arr(new ArrayList<>(byRole.values()));
    }

    private JsonObject trialDetail(Call c, JsonObject t, boolean noSpectators, int index) {
        JsonObject o = pick(new JsonObject(), t, "trialId", "trialStatus", "trialPlaceName", "courtPlaceId", "appointmentStartTime",
                "appointmentEndTime", "practicalStartTime", "practicalEndTime", "cutOffTime", "endOfEvidenceTime");
        o.addProperty("appointmentTrialTime", s(t, "appointmentStartTime"));
        // The times are turned into epoch ms after being copied, and appointmentTrialTime keeps
        // the original text.
        millis(o, "appointmentStartTime", "appointmentEndTime", "practicalStartTime", "practicalEndTime", "cutOffTime", "endOfEvidenceTime");
        List<JsonObject> ps = filter(participants, p -> s(p, "trialId").equals(s(t, "trialId")));
        o.add("courtTrialParticipantVos", groups(c, ps, "court", noSpectators));
        o.add("partyTrialParticipantVos", groups(c, ps, "party", noSpectators));
        o.add("otherTrialParticipantVos", groups(c, ps, "other", noSpectators));
        o.add("trialParticipantVos", arr(ps.stream().filter(p -> !(noSpectators && s(p, "trialRole").equals(SPECTATOR))).map(p -> lawUser(c, p)).collect(Collectors.toList())));
        List<JsonObject> own = new ArrayList<>();
        Set<String> codes = mineCodes(c);
        for (JsonObject p : ps) {
            if (!codes.contains(s(p, "trialCode"))) continue;
            own.add(pick(obj("trialParticipantId", s(p, "id")), p, "participantName", "participantIdCard", "trialCode", "trialRole",
                    "needCertification", "mainRole", "participantPhone"));
        }
        o.add("userTrialInfos", arr(own));
        // The first of the caller's own participations in this trial is the default person, and
        // sets trialCode and isMaster.
        if (!own.isEmpty()) {
            o.add("defaultTrialPersonInfo", own.get(0));
            o.addProperty("trialCode", s(own.get(0), "trialCode"));
            o.addProperty("isMaster", s(own.get(0), "mainRole").isEmpty() ? "1" : "0");
        }
        o.addProperty("index", index);
        long start = Long.parseLong(millis(s(t, "appointmentStartTime")));
        // This is the number of seconds until the appointed start, limited to 0 and
        // Integer.MAX_VALUE. A start 90 s away gives 90; a past or unreadable start, which reads
        // as 0 ms, gives 0.
        o.addProperty("dysnTime", (int) Math.max(0, Math.min(Integer.MAX_VALUE, (start - System.currentTimeMillis()) / 1000)));
        return o;
    }

    // ---- devices and pushes ----

    /** A trial's devices by sn, in the order they joined, as its device list gives them. */
    private Map<String, JsonObject> devicesOf(String trialId) {
        // A synchronised LinkedHashMap keeps devices in join order, and one trial's map is made
        // once on first use.
        return devices.computeIfAbsent(trialId, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private List<JsonObject> joined(JsonObject t) {
        // This is a snapshot in join order; a trial with no devices gives an empty list without
        // creating a map.
        return new ArrayList<>(devices.getOrDefault(s(t, "trialId"), Map.of()).values());
    }

    /** Fails with the occupied-place code while another trial is open or paused in the trial's court room. */
    private void placeFree(JsonObject t) {
        String place = s(t, "courtPlaceId");
        // A trial without a courtPlaceId is never blocked. Otherwise any other trial in the same
        // room in 800402 or 800403 blocks it.
        if (!place.isEmpty() && trials.stream().anyMatch(x -> x != t && s(x, "courtPlaceId").equals(place) && s(x, "trialStatus").matches("80040[23]")))
            throw new Fail(PLACE_OCCUPIED, "the court room is in use by another trial");
    }

    private JsonObject joinEntity(JsonObject t) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject p : filter(participants, p -> s(p, "trialId").equals(s(t, "trialId"))))
            users.add(obj("userId", s(p, "userId"), "trialCode", s(p, "trialCode"), "userName", s(p, "participantName"),
                    "roleType", s(p, "trialRole"), "mainRole", s(p, "mainRole"), "confirmationEdit", confirmations.containsKey(s(p, "id")) ? 1 : 0));
        // startTime is the actual start once set, else the appointed one. isSigned is 801002 while
        // any writ awaits a signature and 801003 otherwise.
        return pick(obj("isAvoid", false, "optCenterId", s(caseOf(t), "platformId"), "startTime", s(t, "practicalStartTime").isEmpty()
                        ? s(t, "appointmentStartTime") : s(t, "practicalStartTime"), "isSigned", awaitingSignatures(t) ? "801002" : "801003",
                "users", arr(users), "list", arr(joined(t))), t, "trialId", "trialStatus", "arecessTime");
    }

    private static JsonObject device(JsonObject t, JsonObject d) {
        // This is the device's public fields plus the trial's id and status; the local audio and
        // video flags are left out.
        return pick(obj("trialId", s(t, "trialId"), "trialStatus", s(t, "trialStatus")), d, "trialCode", "roleType", "userName", "sn",
                "mainRole", "deviceType", "audioStatus", "videoStatus", "avoidStatus", "uploadStatus");
    }

    /** An XMSBaseData message sent by participant p (null: the court). */
    JsonObject xms(String type, JsonObject p, JsonObject extra, Call c) {
        // deviceId is the sn of the caller's session when there is a call, and "" for pushes the
        // server starts itself.
        JsonObject m = obj("type", type, "message", "", "opTimestamp", String.valueOf(System.currentTimeMillis()), "courtOperation", "",
                "deviceId", c == null ? "" : s(c.session, "sn"), "extra", extra);
        // With p null (the court) the message carries no op fields.
        if (p != null) {
            m.addProperty("opTrialCode", s(p, "trialCode"));
            m.addProperty("opRoleType", s(p, "trialRole"));
            m.addProperty("mainRole", s(p, "mainRole"));
            m.addProperty("opUserName", s(p, "participantName"));
            m.addProperty("courtUser", s(p, "participantName"));
        }
        return m;
    }

    private void room(String trialId, JsonObject m) {
        if (push != null) push.room(trialId, m);
    }

    private void point(String sn, JsonObject m) {
        if (push != null) push.point(sn, m);
    }

    /** Lets waiting participants of a trial in (the judge's "admit"): each device of theirs gets admittedToTheTrial. */
    int admit(String trialId) {
        // Each waiting code is matched against every session that has an sn. A session counts when
        // it is bound to the code's participation or belongs to its account.
        Set<String> codes = waiting.computeIfAbsent(trialId, k -> ConcurrentHashMap.newKeySet());
        int n = 0;
        for (String code : new ArrayList<>(codes)) {
            for (JsonObject s : sessions.values()) {
                JsonObject p = byCode(code);
                if (!s(s, "sn").isEmpty() && (s(s, "participantId").equals(s(p, "id")) || s(s, "userId").equals(s(p, "userId")))) {
                    // n counts pushes, not participants: a code whose account has two sessions
                    // with an sn gives 2.
                    point(s(s, "sn"), xms("admittedToTheTrial", null, new JsonObject(), null));
                    n++;
                }
            }
            // Each code leaves the waiting set once handled, whether or not any of its devices was
            // found.
            codes.remove(code);
        }
        return n;
    }

    /** A participant's device joins its trial's room from outside the app (another party's app, or the court's console, which
     *  the court marks the room's main screen: mainRole). */
    void deviceJoins(String trialCode) {
        // The device's sn is "device" followed by the trial code, so joining again with the same
        // code replaces the earlier entry.
        JsonObject p = byCode(trialCode), t = trial(s(p, "trialId"));
        boolean court = s(p, "group").equals("court");
        JsonObject d = obj("trialCode", trialCode, "userName", s(p, "participantName"), "clientName", court ? "court console" : "Android", "roleType",
                s(p, "trialRole"), "sn", "device" + trialCode, "deviceType", 1, "audioStatus", 1, "videoStatus", 1, "localAudio", 1, "localVideo", 1,
                "avoidStatus", 1, "uploadStatus", 0, "mainRole", mainRoleOf(p));
        devicesOf(s(t, "trialId")).put(s(d, "sn"), d);
        room(s(t, "trialId"), xms("clientOnline", p, device(t, d), null));
    }

    /** The mainRole a joined device carries, the judge code the rooms read: a court participant's device is the room's main
     *  screen, marked with its trial role; any other device carries none. */
    private static String mainRoleOf(JsonObject p) {
        // A court participant's device carries its trialRole; every other device carries "".
        return s(p, "group").equals("court") ? s(p, "trialRole") : "";
    }

    /** Sets a trial's status and tells its room (open / pause / close). */
    void setTrialStatus(String trialId, String status) {
        JsonObject t = trial(trialId);
        if (t == null) throw new IllegalArgumentException("no such trial: " + trialId);
        // The trial is only treated as resumed when its old status was 800403, so 800402 after a
        // pause is sent as "reopen".
        boolean resumed = s(t, "trialStatus").equals("800403");
        t.addProperty("trialStatus", status);
        // The actual start is set once, on the first 800402, and later reopenings keep it.
        if (status.equals("800402") && s(t, "practicalStartTime").isEmpty()) t.addProperty("practicalStartTime", now());
        if (status.matches("80040[456]")) t.addProperty("practicalEndTime", now());
        // Any status other than 800402 and 800403 is sent as "close". Only 800404 to 800406 also
        // set practicalEndTime.
        String type = status.equals("800402") ? (resumed ? "reopen" : "open") : status.equals("800403") ? "pause" : "close";
        // A pause carries duration "600000", an open carries the join view, and a close carries
        // closeEntity.
        JsonObject extra = status.equals("800403") ? obj("duration", "600000") : status.equals("800402") ? joinEntity(t) : closeEntity(t);
        room(trialId, xms(type, null, extra, null));
    }

    /** The close event's body: the case, the actual start and end (epoch ms), the length (ms) and who took part. */
    private JsonObject closeEntity(JsonObject t) {
        // A missing or unreadable time becomes "0" in millis(), so the length then equals the end
        // time in ms.
        String start = millis(s(t, "practicalStartTime")), end = millis(s(t, "practicalEndTime"));
        List<JsonObject> ps = filter(participants, p -> s(p, "trialId").equals(s(t, "trialId")));
        return obj("caseCode", s(caseOf(t), "caseCode"), "caseName", s(caseOf(t), "caseName"), "users", joinEntity(t).get("users"),
                "actualTrialStartTime", start, "actualTrialEndTime", end, "actualTrialTimeLong", String.valueOf(Long.parseLong(end) - Long.parseLong(start)),
                "courtNum", String.valueOf(ps.stream().filter(p -> s(p, "group").equals("court")).count()),
                "lawsuitsNum", String.valueOf(ps.stream().filter(p -> s(p, "group").equals("party")).count()),
                "noLawsuitsNum", String.valueOf(ps.stream().filter(p -> s(p, "group").equals("other")).count()));
    }

    // ---- signing and forms ----

    /** Whether a writ of the trial still waits for a participant's signature (the court's sign state 801002). */
    private boolean awaitingSignatures(JsonObject t) {
        // The result is true if any record of the trial lacks a signature from any non-spectator
        // of the trial.
        return records.stream().anyMatch(r -> s(r, "trialId").equals(s(t, "trialId")) && participants.stream().anyMatch(p ->
                s(p, "trialId").equals(s(t, "trialId")) && !s(p, "trialRole").equals(SPECTATOR) && !signed(s(p, "id"), s(r, "id"))));
    }

    private boolean signed(String participantId, String recordId) {
        // This asks whether this participation signed this record, whatever the signType.
        return signatures.stream().anyMatch(x -> s(x, "trialParticipantId").equals(participantId) && s(x, "trialParticipantRecordId").equals(recordId));
    }

    /** Whether the participant signed a document of this signType (2 address confirmation, 3 guarantee letter). */
    private boolean signed(JsonObject p, String signType) {
        return signatures.stream().anyMatch(x -> s(x, "trialParticipantId").equals(s(p, "id")) && s(x, "signType").equals(signType));
    }

    private static long signed(List<JsonObject> signatures) {
        // The number of distinct signers in the list: two signatures by one participant count
        // once.
        return signatures.stream().map(x -> s(x, "trialParticipantId")).distinct().count();
    }

    private List<JsonObject> signaturesOf(Call c) {
        // The caller must take part in the trial. Each empty filter in the body is then skipped.
        ownTrial(c, c.in("trialId"));
        return filter(signatures, x -> s(x, "trialId").equals(c.in("trialId"))
                && (c.in("signType").isEmpty() || s(x, "signType").equals(c.in("signType")))
                && (c.in("trialParticipantRecordId").isEmpty() || s(x, "trialParticipantRecordId").equals(c.in("trialParticipantRecordId")))
                && (c.in("trialCode").isEmpty() || s(x, "trialCode").equals(c.in("trialCode"))));
    }

    private JsonObject recordEntity(JsonObject r, Call c) {
        if (r == null) throw new Fail(FAIL, "no such record");
        JsonObject t = trial(s(r, "trialId"));
        JsonObject o = pick(obj("id", s(r, "id"), "caseId", s(t, "caseId"), "caseCode", s(caseOf(t), "caseCode")), r,
                "recordDetail", "recordStatus", "templateId", "trialId", "sha", "changeTime");
        long all = participants.stream().filter(p -> s(p, "trialId").equals(s(t, "trialId")) && !s(p, "trialRole").equals(SPECTATOR)).count();
        long done = participants.stream().filter(p -> s(p, "trialId").equals(s(t, "trialId")) && signed(s(p, "id"), s(r, "id"))).count();
        // The status is "0" with no signature, "1" while fewer than all non-spectators have
        // signed, and "2" otherwise.
        o.addProperty("signatureStatus", done == 0 ? "0" : done < all ? "1" : "2");
        return o;
    }

    private JsonObject guaranteeEntity(JsonObject p) {
        JsonObject g = guarantees.get(s(p, "id"));
        String html = s(seed.getAsJsonObject("pages"), "guarantee").replace("{caseName}", s(caseOf(trial(s(p, "trialId"))), "caseName"))
                .replace("{userName}", g == null ? s(p, "participantName") : s(g, "userName")).replace("{cardNo}", s(g, "cardNo"));
        // guaranteeEdit is "0" while nothing is saved, "3" once signed (signType 3), and "4" when
        // saved but unsigned. {userName} comes from the saved form when there is one.
        return obj("guaranteeEdit", g == null ? "0" : signed(p, "3") ? "3" : "4", "guaranteeHtml", html); // none, signed, saved to sign
    }

    private JsonObject confirmationEntity(JsonObject p) {
        JsonObject f = confirmations.get(s(p, "id"));
        String html = s(seed.getAsJsonObject("pages"), "confirmation").replace("{caseName}", s(caseOf(trial(s(p, "trialId"))), "caseName"))
                .replace("{userName}", s(p, "participantName")).replace("{address}", s(f, "deliveryAddress") + s(f, "detailDeliveryAddress"))
                .replace("{phone}", s(f, "phoneTwo"));
        // The placeholders are filled from the saved confirmation. confirmationEdit follows the
        // same 0/3/4 rule as guaranteeEntity, with signType 2.
        return obj("confirmationEdit", f == null ? "0" : signed(p, "2") ? "3" : "4", "confirmationHtml", html);
    }

    private List<JsonObject> caseFiles(Call c) {
        // The case must be the caller's. An empty uploaderRole keeps every uploader.
        JsonObject cs = ownCase(c, c.in("caseId"));
        return filter(caseFiles, f -> s(f, "caseId").equals(s(cs, "caseId"))
                && (c.in("uploaderRole").isEmpty() || s(f, "uploaderRole").equals(c.in("uploaderRole"))));
    }

    // ---- small helpers ----

    /** A BaseList page of items, by the request's limit and offset. */
    private static JsonObject page(Call c, List<JsonObject> all) {
        // A negative offset counts as 0. A limit of 0 or less returns everything from offset on.
        int offset = Math.max(0, i(c.body, "offset", 0)), limit = i(c.body, "limit", 0);
        if (limit <= 0) limit = Math.max(all.size(), 1);
        // With 3 items, offset 5 and no limit, the page is empty with total 3. With 5 items,
        // offset 1 and limit 2, it holds items 1 and 2.
        List<JsonObject> part = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return obj("count", part.size(), "total", all.size(), "limit", limit, "offset", offset, "list", arr(part));
    }

    /** The dictionary name of a code (roles, statuses, material types). */
    private String name(String code) {
        JsonObject d = find(objects(seed, "dictionary"), x -> s(x, "code").equals(code));
        // An unknown code gives the code itself back, so callers always get some text.
        return d == null ? code : s(d, "name");
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        // Both helpers walk a copy taken at the call, so the list can change while they run.
        for (T x : new ArrayList<>(items)) if (keep.test(x)) out.add(x);
        return out;
    }

    private static <T> T find(List<T> items, Predicate<T> keep) {
        // This returns the first match in list order, or null.
        for (T x : new ArrayList<>(items)) if (keep.test(x)) return x;
        return null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Each byte gives two lower-case hex characters, so hex(16) is 32 characters long.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // This is the lower-case hex MD5 of the text's UTF-8 bytes; callers compare it
            // ignoring case.
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what the app encrypted with the public key (RSA, PKCS#1 v1.5, Base64). */
    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            // Line breaks in the Base64 are tolerated. Any failure, from a bad encoding to a text
            // encrypted with another key, becomes the same FAIL.
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(FAIL, "the password was not encrypted with this server's public key");
        }
    }

    private String decryptOrPlain(String text) {
        try {
            return decrypt(text);
        } catch (Fail f) {
            // Text that cannot be decrypted is taken as the plain password.
            return text;
        }
    }

    /** Seed times may be relative to today, "+2d 09:30" or "-1d 14:00", so the seeded trials stay upcoming. */
    private static void dates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            // Objects inside arrays are visited recursively. An object held directly under a key
            // is not visited.
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> { if (x.isJsonObject()) dates(x.getAsJsonObject()); });
            if (!e.getValue().isJsonPrimitive()) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([+-]\\d+)d (\\d\\d:\\d\\d)").matcher(e.getValue().getAsString());
            // "+2d 09:30" becomes today's date plus two days with "09:30:00"; "-1d 14:00" becomes
            // yesterday at "14:00:00". Any other text is left unchanged.
            if (m.matches()) e.setValue(new com.google.gson.JsonPrimitive(java.time.LocalDate.now().plusDays(Integer.parseInt(m.group(1))) + " " + m.group(2) + ":00"));
        }
    }

    static String now() {
        // This is the server's local time in the same text format the seed uses, so it sorts
        // against seeded times.
        return LocalDateTime.now().format(TIME);
    }

    private static String millis(String time) {
        try {
            // The time is read in the server's default zone; empty or malformed text gives "0".
            return String.valueOf(LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        } catch (Exception e) {
            return "0";
        }
    }

    /** Turns the given times of o (where present) into the epoch milliseconds the app reads them as. */
    private static JsonObject millis(JsonObject o, String... keys) {
        // Keys that are missing or empty are left as they are. The object is changed in place and
        // returned for chaining.
        for (String k : keys) if (!s(o, k).isEmpty()) o.addProperty(k, millis(s(o, k)));
        return o;
    }

    private static String html(String path, JsonObject pages) {
        // For ".../handbooks/join.html" the key is "join". An unknown key fails inside the
        // envelope with HTTP 200 rather than a 404.
        String key = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String body = s(pages, key);
        if (body.isEmpty()) throw new Fail(FAIL, "no such page: " + key);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head><body>" + body + "</body></html>";
    }

    /** A one-page PDF showing the given lines of text. */
    private static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        // Backslashes and parentheses are escaped for a PDF string. Each line is drawn with the '
        // operator, which moves down by the 18-point leading before showing the text.
        for (String line : text.split("\n")) content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        content.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int n = 0; n < objs.length; n++) {
            // Each offset is the character count so far. That equals the byte count because the
            // output is encoded as ISO-8859-1, one byte per character.
            offsets.add(out.length());
            out.append(n + 1).append(" 0 obj\n").append(objs[n]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        // Every xref entry is exactly 20 bytes, a 10-digit offset and the rest. Object 0 is the
        // free head of the list.
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    String gmsAppId() {
        return s(seed, "gmsAppId");
    }

    /** Read-only views for tests and the launcher. */
    List<JsonObject> logs() {
        return logs;
    }

    Map<String, JsonObject> qrCodes() {
        return qrCodes;
    }

    Map<String, JsonObject> partyAddresses() {
        return partyAddresses;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            // A pair without "=" or with an empty name is skipped, and a repeated name keeps its
            // last value.
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(java.net.URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), java.net.URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
