// Backend stand-in for tests: the chat host (XMPP over plain TCP on 127.0.0.1, no TLS), started
// with StubServer; its address goes into the /config reply as XMPPHost "127.0.0.1:<port>".
package stub.server;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * As much XMPP as the app's client needs: stream features, SASL PLAIN (user = the user id,
 * password = the access token of a live session), resource binding, an empty roster, an error
 * reply to any other IQ, and messages between users: delivered at once to a connected user, held
 * until the user connects otherwise; refused when the receiver has blacklisted the sender. Each
 * message delivered is recorded for /talk/history.
 */
public class XmppHost {

    /** one recorded message */
    public static class Record {
        public final int id;
        public final int sender, receiver;
        public final String body;
        public final long ts;

        Record(int id, int sender, int receiver, String body) {
            this.id = id;
            this.sender = sender;
            this.receiver = receiver;
            this.body = body;
            this.ts = System.currentTimeMillis();
        }
    }

    private final StubServer s;
    private final String domain;
    private final ServerSocket socket;
    private final Map<Integer, List<Conn>> online = new HashMap<>();
    private final Map<Integer, List<String>> held = new HashMap<>();
    public final List<Record> records = new ArrayList<>();

    XmppHost(StubServer s, String domain) throws IOException {
        this.s = s;
        this.domain = domain;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "xmpp-host");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> new Conn(c).run(), "xmpp-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Routes a stanza to the user's connections, or holds it; false when the user is unknown. */
    private boolean deliver(int to, String xml) {
        synchronized (s) {
            if (!s.users.containsKey(to)) {
                return false;
            }
            List<Conn> conns = online.get(to);
            if (conns == null || conns.isEmpty()) {
                held.computeIfAbsent(to, k -> new ArrayList<>()).add(xml);
            } else {
                for (Conn c : conns) {
                    c.send(xml);
                }
            }
            return true;
        }
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** "12@host/res" -> 12, or -1 */
    static int userOf(String jid) {
        if (jid == null || jid.indexOf('@') < 0) {
            return -1;
        }
        return StubServer.toInt(jid.substring(0, jid.indexOf('@')), -1);
    }

    private class Conn {
        final Socket sock;
        OutputStream out;
        int user = -1;
        String jid;

        Conn(Socket sock) {
            this.sock = sock;
        }

        synchronized void send(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (s) {
                List<Conn> l = online.get(user);
                if (l != null) {
                    l.remove(this);
                }
            }
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                out = sock.getOutputStream();
                Reader in = new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder element = new StringBuilder();
                int depth = 0;
                for (String tag; (tag = readTag(in, element, depth)) != null; ) {
                    if (tag.startsWith("<?")) {
                        continue;
                    }
                    if (tag.startsWith("<stream:stream")) {
                        openStream();
                    } else if (tag.startsWith("</stream:stream")) {
                        send("</stream:stream>");
                        break;
                    } else if (tag.startsWith("</")) {
                        element.append(tag);
                        if (--depth == 0) {
                            handle(element.toString());
                            element.setLength(0);
                        }
                    } else {
                        element.append(tag);
                        if (!tag.endsWith("/>")) {
                            depth++;
                        } else if (depth == 0) {
                            handle(element.toString());
                            element.setLength(0);
                        }
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                close();
            }
        }

        /** The next tag; text between tags inside an element goes into element. */
        String readTag(Reader in, StringBuilder element, int depth) throws IOException {
            int c;
            while ((c = in.read()) != '<') {
                if (c < 0) {
                    return null;
                }
                if (depth > 0) {
                    element.append((char) c);
                }
            }
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            while ((c = in.read()) >= 0) {
                tag.append((char) c);
                if (quote != 0) {
                    quote = c == quote ? 0 : quote;
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    return tag.toString();
                }
            }
            return null;
        }

        void openStream() {
            send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                    + " id='" + StubServer.randomDigits(8) + "' from='" + domain + "' version='1.0' xml:lang='en'><stream:features>"
                    + (user < 0 ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                    : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                    + "</stream:features>");
        }

        void handle(String xml) throws Exception {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element e = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            switch (e.getLocalName()) {
                case "auth":
                    auth(e.getTextContent().trim());
                    break;
                case "iq":
                    iq(e);
                    break;
                case "message":
                    message(e);
                    break;
                default:
                    // presence and the rest: nothing to do
            }
        }

        void auth(String b64) {
            String[] parts = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8).split("\u0000", -1);
            int id = parts.length == 3 ? StubServer.toInt(parts[1], -1) : -1;
            Map<String, String> token = new HashMap<>();
            token.put("access_token", parts.length == 3 ? parts[2] : null);
            StubServer.Session session = s.session(token);
            if (session == null || session.userId != id) {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                return;
            }
            user = id;
            send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
        }

        void iq(Element e) {
            String id = esc(e.getAttribute("id"));
            Element child = firstChild(e);
            String ns = child == null ? "" : child.getNamespaceURI();
            if (user >= 0 && "urn:ietf:params:xml:ns:xmpp-bind".equals(ns)) {
                Element res = firstChild(child);
                jid = user + "@" + domain + "/" + (res != null && !res.getTextContent().trim().isEmpty() ? res.getTextContent().trim() : "app");
                send("<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + esc(jid) + "</jid></bind></iq>");
                List<String> waiting;
                synchronized (s) {
                    online.computeIfAbsent(user, k -> new ArrayList<>()).add(this);
                    waiting = held.remove(user);
                }
                if (waiting != null) {
                    waiting.forEach(this::send);
                }
            } else if (jid != null && "jabber:iq:roster".equals(ns) && "get".equals(e.getAttribute("type"))) {
                send("<iq type='result' id='" + id + "' to='" + esc(jid) + "'><query xmlns='jabber:iq:roster'/></iq>");
            } else if ("get".equals(e.getAttribute("type")) || "set".equals(e.getAttribute("type"))) {
                send("<iq type='error' id='" + id + "'" + (jid == null ? "" : " to='" + esc(jid) + "'")
                        + "><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        void message(Element e) {
            if (jid == null) {
                return;
            }
            String toJid = e.getAttribute("to");
            int to = userOf(toJid);
            Element body = null;
            for (Element c = firstChild(e); c != null; c = next(c)) {
                body = "body".equals(c.getLocalName()) ? c : body;
            }
            if (body == null) {
                return;
            }
            String text = body.getTextContent();
            String xml = "<message from='" + esc(jid) + "' to='" + esc(toJid) + "' type='chat' id='" + esc(e.getAttribute("id"))
                    + "'><body>" + esc(text) + "</body></message>";
            synchronized (s) {
                if (s.chat.blocked(user, to)) {
                    send("<message from='" + esc(toJid) + "' type='error'><error type='cancel'>"
                            + "<not-acceptable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></message>");
                } else if (deliver(to, xml)) {
                    // kept with its quotes escaped, as the real host's records are
                    records.add(new Record(records.size() + 1, user, to, text.replace("\"", "&quot;")));
                    s.chat.onMessage(user, to);
                } else {
                    send("<message from='" + esc(toJid) + "' type='error'><error type='cancel'>"
                            + "<item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></message>");
                }
            }
        }

        Element firstChild(Element e) {
            for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    return (Element) n;
                }
            }
            return null;
        }

        Element next(Element e) {
            for (org.w3c.dom.Node n = e.getNextSibling(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    return (Element) n;
                }
            }
            return null;
        }
    }
}
