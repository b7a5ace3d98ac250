// Stand-in backend (tests and the host launcher only): starts the stand-ins for the court's servers on this
// machine: REST + AMS signalling on HTTPS (port 443) and GMS signalling + log collectors on HTTP (port 80),
// see Court and Signalling. The app's placeholder hosts (*.example, www.abc.cn) reach them by settings:
//   -Djdk.net.hosts.file=stubs/hosts                    (every placeholder host -> 127.0.0.1)
//   -Djavax.net.ssl.trustStore=target/standin/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
// The key store and trust store are made here with the JDK's keytool on first start (the certificate names
// every host of the hosts file). start() sets the trust store properties itself when they are unset.
// Properties: standin.httpsPort (443), standin.httpPort (80), standin.bind (127.0.0.1), standin.host
// (www.abc.cn, the host of every platform's interfaceAddress), standin.dir (target/standin),
// standin.seed (stubs/server/seed.json), standin.hosts (stubs/hosts).
// Use: StandInServers s = StandInServers.start(); s.lastSmsCode("13800000001"); StandInServers.stop();
// For a person: mvn -o -q test-compile, then java -cp target/test-classes:<test class path> standin.StandInServers
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServers {
    public static final String STORE_PASSWORD = "changeit";
    private static StandInServers running;

    private final Court court;
    private final Signalling signalling;
    private final File dir;
    private final Map<String, String> codes;

    private StandInServers(Court court, Signalling signalling, File dir, Map<String, String> codes) {
        this.court = court;
        this.signalling = signalling;
        this.dir = dir;
        this.codes = codes;
    }

    private static final String STOP_KEY = "standin.stop";

    /** Starts the servers once; later calls return the running ones. */
    public static synchronized StandInServers start() throws Exception {
        if (running != null) return running;
        // the servers another Robolectric sandbox (class loader) started hold the ports: stop them first
        if (System.getProperties().get(STOP_KEY) instanceof Runnable previous) previous.run();
        File dir = new File(System.getProperty("standin.dir", "target/standin")).getAbsoluteFile();
        dir.mkdirs();
        int tlsPort = Integer.getInteger("standin.httpsPort", 443), plainPort = Integer.getInteger("standin.httpPort", 80);
        String bind = System.getProperty("standin.bind", "127.0.0.1"), host = System.getProperty("standin.host", "www.abc.cn");
        File keyStore = keyStores(dir, hostNames(new File(System.getProperty("standin.hosts", "stubs/hosts"))));
        // netty-socketio builds a default pipeline that setPipelineFactory replaces; its unused timer would be reported as a leak
        if (System.getProperty("io.netty.leakDetection.level") == null) System.setProperty("io.netty.leakDetection.level", "disabled");
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", new File(dir, "truststore.jks").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        }
        String seed = Files.readString(new File(System.getProperty("standin.seed", "stubs/server/seed.json")).toPath());
        String base = "https://" + host + (tlsPort == 443 ? "" : ":" + tlsPort) + "/";
        String gmsOrigin = "http://" + bind + (plainPort == 80 ? "" : ":" + plainPort);
        File smsLog = new File(dir, "sms.log");
        Map<String, String> codes = new ConcurrentHashMap<>();
        Court court = new Court(Json.parse(seed), base, gmsOrigin, (phone, type, code) -> {
            codes.put(phone, code);
            String line = "[standin] SMS to " + phone + " (" + type + "): " + code;
            System.out.println(line);
            try {
                Files.writeString(smsLog.toPath(), line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.err.println("[standin] cannot write " + smsLog + ": " + e);
            }
        });
        Signalling signalling = new Signalling(court);
        court.push = signalling;
        try (InputStream in = new FileInputStream(keyStore)) {
            signalling.start(bind, tlsPort, in, STORE_PASSWORD, plainPort);
        }
        running = new StandInServers(court, signalling, dir, codes);
        System.getProperties().put(STOP_KEY, (Runnable) StandInServers::stop);
        System.out.println("[standin] REST + AMS on " + base + " (" + bind + ":" + tlsPort + "), GMS on " + gmsOrigin);
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.signalling.stop();
        running = null;
    }

    /** The origin every platform's interfaceAddress names (with a trailing slash). */
    public String baseUrl() {
        return court.base;
    }

    /** The GMS / PaaS origin handed out by api/trial/gms/paasConfig. */
    public String gmsUrl() {
        return court.gmsOrigin;
    }

    public File trustStore() {
        return new File(dir, "truststore.jks");
    }

    /** The last SMS code "sent" to a phone (also in target/standin/sms.log), or null. */
    public String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** Lets the waiting participants of a trial in; returns how many devices were told. */
    public int admit(String trialId) {
        return court.admit(trialId);
    }

    /** Sets a trial's status code (800402 open, 800403 pause, 800404 closed) and tells its room. */
    public void setTrialStatus(String trialId, String status) {
        court.setTrialStatus(trialId, status);
    }

    /** A participant's device (another party's app, or the court's console) joins its trial's room. */
    public void deviceJoins(String trialCode) {
        court.deviceJoins(trialCode);
    }

    /** Sends a court message (XMSBaseData of this type and extra) to a trial's room. */
    public void pushToRoom(String trialId, String type, String extraJson) {
        court.push.room(trialId, court.xms(type, null, Json.parse(extraJson), null));
    }

    /** Sends a court message to one device (its sn). */
    public void pushToDevice(String sn, String type, String extraJson) {
        court.push.point(sn, court.xms(type, null, Json.parse(extraJson), null));
    }

    /** Devices (sn) logged in on AMS and users (uid) on GMS. */
    public Set<String> connected() {
        Set<String> all = new LinkedHashSet<>(signalling.amsDevices());
        all.addAll(signalling.gmsUsers());
        return all;
    }

    /** Log records and location reports the app sent. */
    public List<JsonObject> logs() {
        return new ArrayList<>(court.logs());
    }

    /** Party locations the app saved, by trialId/userId. */
    public Map<String, JsonObject> partyAddresses() {
        return court.partyAddresses();
    }

    /** Replaces the update info (update_info.json: version, force_update, updating) the update gate reads; returns the old one. */
    public String setUpdate(String json) {
        return court.setUpdate(Json.parse(json)).toString();
    }

    /** QR login states by qrId, as the app set them. */
    public Map<String, JsonObject> qrCodes() {
        return court.qrCodes();
    }

    // ---- certificates ----

    /** The host names of the hosts file that point at loopback. */
    static List<String> hostNames(File hosts) throws IOException {
        List<String> names = new ArrayList<>();
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f.length > 1 && (f[0].startsWith("127.") || f[0].equals("::1")))
                for (int i = 1; i < f.length; i++) if (!names.contains(f[i])) names.add(f[i]);
        }
        return names;
    }

    /** Makes server.p12 (key and certificate for every host name) and truststore.jks (that certificate) once. */
    static File keyStores(File dir, List<String> names) throws Exception {
        File keys = new File(dir, "server.p12"), trust = new File(dir, "truststore.jks"), cert = new File(dir, "server.cer");
        File stamp = new File(dir, "server.names");
        String san = "SAN=ip:127.0.0.1" + names.stream().map(n -> ",dns:" + n).reduce("", String::concat);
        if (keys.exists() && trust.exists() && stamp.exists() && Files.readString(stamp.toPath()).equals(san)) return keys;
        keys.delete();
        trust.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        keytool(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + (names.isEmpty() ? "localhost" : names.get(0)) + ",O=stand-in", "-ext", san,
                "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", STORE_PASSWORD, "-file", cert.getPath());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore", trust.getPath(),
                "-storetype", "JKS", "-storepass", STORE_PASSWORD);
        Files.writeString(stamp.toPath(), san);
        return keys;
    }

    private static void keytool(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    public static void main(String[] args) throws Exception {
        StandInServers s = start();
        System.out.println("[standin] trust store: " + s.trustStore() + " (password " + STORE_PASSWORD + "); SMS codes in "
                + new File(s.dir, "sms.log") + "; stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
