/*
 * Stand-in for the app's XMPP (IM) server, which is not available here: a small XMPP server on
 * 127.0.0.1 that does what the app's clients use - STARTTLS, SASL PLAIN against a user table,
 * resource binding and session, roster/ping answers, and routing of message stanzas between
 * logged-in users (messages to an offline user wait until that user logs in); a groupchat message
 * to a group that setGroups names (for the start command: the gateway's groups) goes to each of
 * its members but the sender (to the sessions of the member that have sent to the group, else to
 * each of the member's sessions). A user signs in
 * with a password of the user table or one that the account check (setAccountCheck: the
 * gateway's user tokens, for the start command) accepts.
 */
package localserver.xmpp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class LocalXmppServer {

    private final String domain;
    private final SSLContext sslContext;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** the signed-in sessions by full address (user@domain/resource): a user may have several */
    private final Map<String, Session> online = new ConcurrentHashMap<>();
    private final Map<String, List<String>> offline = new ConcurrentHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile AccountCheck accountCheck;
    private volatile Groups groups;
    /** the full addresses that have sent to a group, by group */
    private final Map<String, List<String>> occupants = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;
    private volatile boolean running;

    public LocalXmppServer(String domain, SSLContext sslContext) {
        this.domain = domain;
        this.sslContext = sslContext;
    }

    public void addUser(String name, String password) {
        users.put(name, password);
    }

    /** Decides the sign-in of a user that the user table does not hold. */
    public interface AccountCheck {
        boolean accepts(String user, String password);
    }

    public void setAccountCheck(AccountCheck check) {
        accountCheck = check;
    }

    /** The members (user names) of a group by its name; none: the address is no group. */
    public interface Groups {
        List<String> members(String group);
    }

    public void setGroups(Groups groups) {
        this.groups = groups;
    }

    /**
     * A server for the domain "localhost" with the self-signed certificate of the PKCS12 key store
     * (password "changeit") at the class path resource keyStore, which the JVM's TLS clients are
     * set to trust (javax.net.ssl.trustStore).
     */
    public static LocalXmppServer forLocalhost(String keyStore) throws Exception {
        char[] password = "changeit".toCharArray();
        java.io.File trustFile = java.io.File.createTempFile("xmpp-trust", ".p12");
        trustFile.deleteOnExit();
        try (InputStream in = LocalXmppServer.class.getResourceAsStream(keyStore)) {
            java.nio.file.Files.copy(in, trustFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(trustFile.toPath())) {
            ks.load(in, password);
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(
                javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return new LocalXmppServer("localhost", ctx);
    }

    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread t = new Thread(this::acceptLoop, "local-xmpp-accept");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : online.values()) {
            s.close();
        }
    }

    /**
     * Message stanzas the server has routed, as sent (with the sender's address set).
     */
    public List<String> getReceivedMessages() {
        return new ArrayList<>(received);
    }

    public boolean isOnline(String user) {
        for (Session s : online.values()) {
            if (user.equals(s.user)) {
                return true;
            }
        }
        return false;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(new Session(socket)::run, "local-xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** To the session of a full address, else to each session of the user, else kept until the user signs in. */
    private void deliver(String to, String toUser, String stanza) {
        Session s = online.get(to);
        if (s != null && s.write(stanza)) {
            return;
        }
        boolean written = false;
        for (Session session : online.values()) {
            if (toUser.equals(session.user)) {
                written |= session.write(stanza);
            }
        }
        if (!written) {
            offline.computeIfAbsent(toUser, k -> new CopyOnWriteArrayList<>()).add(stanza);
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(['\"])(.*?)\\1").matcher(tag);
        return m.find() ? m.group(2) : null;
    }

    private static String startTag(String element) {
        int end = element.indexOf('>');
        return end < 0 ? element : element.substring(0, end + 1);
    }

    private static String name(String element) {
        Matcher m = Pattern.compile("^<([\\w:.-]+)").matcher(element);
        return m.find() ? m.group(1) : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private class Session {
        private Socket socket;
        private Reader in;
        private OutputStream out;
        private boolean tls;
        private String user;
        private String fullJid;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                open(socket.getInputStream(), socket.getOutputStream());
                while (true) {
                    String element = next();
                    if (element == null) {
                        break;
                    }
                    handle(element);
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        private void open(InputStream is, OutputStream os) {
            in = new InputStreamReader(is, StandardCharsets.UTF_8);
            out = os;
        }

        synchronized boolean write(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            if (fullJid != null && online.get(fullJid) == this) {
                online.remove(fullJid);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * Reads the next stream header, closing tag or complete top-level element.
         */
        private String next() throws IOException {
            StringBuilder sb = new StringBuilder();
            int depth = 0;
            while (true) {
                int c = in.read();
                if (c < 0) {
                    return null;
                }
                if (sb.length() == 0 && c != '<') {
                    continue;
                }
                sb.append((char) c);
                if (c != '>') {
                    continue;
                }
                String tag = sb.substring(sb.lastIndexOf("<"));
                if (tag.startsWith("<?")) {
                    sb.setLength(0);
                    continue;
                }
                if (tag.startsWith("<stream:stream") || tag.startsWith("</stream:stream")) {
                    return tag;
                }
                if (tag.startsWith("</")) {
                    depth--;
                } else if (!tag.endsWith("/>")) {
                    depth++;
                }
                if (depth == 0) {
                    return sb.toString();
                }
            }
        }

        private void handle(String element) throws IOException {
            if (element.startsWith("</stream:stream")) {
                write("</stream:stream>");
                close();
                return;
            }
            if (element.startsWith("<stream:stream")) {
                write("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                        + "xmlns:stream='http://etherx.jabber.org/streams' id='" + UUID.randomUUID()
                        + "' from='" + domain + "' version='1.0'>");
                if (!tls) {
                    write("<stream:features><starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls></stream:features>");
                } else if (user == null) {
                    write("<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                            + "<mechanism>PLAIN</mechanism></mechanisms></stream:features>");
                } else {
                    write("<stream:features><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                            + "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></stream:features>");
                }
                return;
            }
            String tag = startTag(element);
            switch (name(element)) {
                case "starttls":
                    write("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                    SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,
                            socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    socket = ssl;
                    tls = true;
                    open(ssl.getInputStream(), ssl.getOutputStream());
                    return;
                case "auth":
                    auth(element);
                    return;
                case "iq":
                    iq(element, tag);
                    return;
                case "message":
                    message(element, tag);
                    return;
                default:
                    // presence and anything else: nothing to answer
            }
        }

        private void auth(String element) {
            Matcher m = Pattern.compile(">([^<]*)<").matcher(element);
            String text = m.find() ? m.group(1).trim() : "";
            String[] parts = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).split("\u0000");
            String name = parts.length > 1 ? parts[1] : "";
            String password = parts.length > 2 ? parts[2] : "";
            AccountCheck check = accountCheck;
            if (password.equals(users.get(name)) || (!users.containsKey(name) && check != null && check.accepts(name, password))) {
                user = name;
                write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else {
                write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            }
        }

        private void iq(String element, String tag) {
            String id = attr(tag, "id");
            String type = attr(tag, "type");
            if (!"get".equals(type) && !"set".equals(type)) {
                return;
            }
            String result = "<iq type='result' id='" + escape(String.valueOf(id)) + "'"
                    + (fullJid != null ? " to='" + escape(fullJid) + "'" : "");
            if (element.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
                Matcher m = Pattern.compile("<resource>([^<]*)</resource>").matcher(element);
                String resource = m.find() ? m.group(1) : "local";
                fullJid = user + "@" + domain + "/" + resource;
                if (online.containsKey(fullJid) && online.get(fullJid) != this) {
                    // the resource is taken by another session of the user: the server names a new one
                    fullJid = fullJid + "-" + UUID.randomUUID().toString().substring(0, 8);
                }
                online.put(fullJid, this);
                write(result + "><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + escape(fullJid)
                        + "</jid></bind></iq>");
                List<String> waiting = offline.remove(user);
                if (waiting != null) {
                    for (String stanza : waiting) {
                        write(stanza);
                    }
                }
            } else if (element.contains("jabber:iq:roster")) {
                write(result + "><query xmlns='jabber:iq:roster'/></iq>");
            } else {
                write(result + "/>");
            }
        }

        private void message(String element, String tag) {
            String to = attr(tag, "to");
            if (to == null || user == null) {
                return;
            }
            String toUser = to.contains("@") ? to.substring(0, to.indexOf('@')) : to;
            String newTag = tag.replaceAll("\\sfrom\\s*=\\s*(['\"]).*?\\1", "");
            newTag = newTag.substring(0, newTag.length() - (newTag.endsWith("/>") ? 2 : 1))
                    + " from='" + escape(fullJid) + "'" + (newTag.endsWith("/>") ? "/>" : ">");
            String stanza = newTag + element.substring(tag.length());
            received.add(stanza);
            Groups known = groups;
            List<String> members = known != null && "groupchat".equals(attr(tag, "type")) ? known.members(toUser) : null;
            if (members != null && !members.isEmpty()) {
                List<String> joined = occupants.computeIfAbsent(toUser, k -> new CopyOnWriteArrayList<>());
                if (!joined.contains(fullJid)) {
                    joined.add(fullJid);
                }
                for (String member : members) {
                    if (member.equals(user)) {
                        continue;
                    }
                    boolean written = false;
                    for (String jid : joined) {
                        Session s = jid.startsWith(member + "@") ? online.get(jid) : null;
                        written |= s != null && s.write(stanza);
                    }
                    if (!written) {
                        deliver(member + "@" + domain, member, stanza);
                    }
                }
                return;
            }
            deliver(to, toUser, stanza);
        }
    }
}
