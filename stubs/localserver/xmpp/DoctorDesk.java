/*
 * Stand-in for the doctors' side of the consult chat (the doctors' own client, which is not
 * here): each doctor signs in to the XMPP server as "<doctorId>" and answers each consult message
 * a patient sends, in the consult message form (action 1), to the sender; a group message of a
 * group the doctor is a member of (the server hands it to each member) he answers in that group,
 * in the group message form (action 2). Without a doctor at the keyboard the answer is a receipt
 * that quotes the patient's words. With a renewal check, a patient whose consultation it finds due
 * for a renewal offer gets, after the answer, the old chat's system message 10013 (type 5).
 */
package localserver.xmpp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DoctorDesk {
    private final LocalXmppServer server;
    private final int port;
    private final List<XMPPTCPConnection> connections = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final List<String> doctors = new CopyOnWriteArrayList<>();
    private volatile RenewalCheck renewalCheck;

    /** Whether the patient's consultation with the doctor is due a renewal offer (and counts it as made). */
    public interface RenewalCheck {
        boolean offerDue(long doctorId, long patientId);
    }

    public DoctorDesk(LocalXmppServer server, int port) {
        this.server = server;
        this.port = port;
    }

    public void setRenewalCheck(RenewalCheck check) {
        renewalCheck = check;
    }

    /** Signs the doctor in; from then on the doctor answers each consult message. */
    public void signIn(final long doctorId, final String name) throws Exception {
        String user = String.valueOf(doctorId);
        String password = "desk-" + Long.toHexString(ids.incrementAndGet());
        server.addUser(user, password);
        doctors.add(user);
        final XMPPTCPConnection conn = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(port).setServiceName("localhost")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setUsernameAndPassword(user, password).setResource("desk")
                .setSendPresence(false).build());
        conn.connect();
        conn.login();
        conn.addAsyncStanzaListener(stanza -> answer(conn, doctorId, name, (Message) stanza),
                stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
        connections.add(conn);
    }

    private void answer(XMPPTCPConnection conn, long doctorId, String name, Message message) {
        if (!message.getBody().trim().startsWith("{")) {
            return; // a receipt (ack) of the client, no consult message
        }
        if (message.getType() == Message.Type.groupchat) {
            answerGroup(conn, doctorId, name, message);
            return;
        }
        try {
            JsonObject sent = new JsonParser().parse(message.getBody()).getAsJsonObject();
            JsonObject data = sent.getAsJsonObject("data");
            if (sent.get("action").getAsInt() != 1 || data == null || !data.has("content")) {
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("id", ids.incrementAndGet());
            reply.addProperty("fromId", doctorId);
            reply.addProperty("toId", data.get("fromId").getAsLong());
            reply.addProperty("type", data.has("type") ? data.get("type").getAsInt() : 2);
            reply.addProperty("subType", 1);
            reply.addProperty("content", name + " 收到：" + data.get("content").getAsString());
            if (data.has("feature")) {
                reply.add("feature", data.get("feature"));
            }
            reply.addProperty("gmtCreate", System.currentTimeMillis());
            JsonObject body = new JsonObject();
            body.addProperty("action", 1);
            body.add("data", reply);
            Message answer = new Message(message.getFrom(), Message.Type.chat);
            answer.setBody(body.toString());
            conn.sendStanza(answer);
            long patientId = data.get("fromId").getAsLong();
            if (renewalCheck != null && renewalCheck.offerDue(doctorId, patientId)) {
                JsonObject offer = new JsonObject();
                offer.addProperty("id", ids.incrementAndGet());
                offer.addProperty("fromId", doctorId);
                offer.addProperty("toId", patientId);
                offer.addProperty("type", 5);
                offer.addProperty("subType", 10013);
                offer.addProperty("content", "本次咨询即将结束，可续费");
                if (data.has("feature")) {
                    offer.add("feature", data.get("feature"));
                }
                offer.addProperty("gmtCreate", System.currentTimeMillis());
                JsonObject offerBody = new JsonObject();
                offerBody.addProperty("action", 1);
                offerBody.add("data", offer);
                Message renewal = new Message(message.getFrom(), Message.Type.chat);
                renewal.setBody(offerBody.toString());
                conn.sendStanza(renewal);
            }
        } catch (Exception e) {
            System.out.println("doctor desk: no answer to " + message.getBody() + ": " + e);
        }
    }

    /** A member's answer in the group, to a group message of someone not at the desk. */
    private void answerGroup(XMPPTCPConnection conn, long doctorId, String name, Message message) {
        String from = String.valueOf(message.getFrom());
        String to = String.valueOf(message.getTo());
        if (doctors.contains(from.contains("@") ? from.substring(0, from.indexOf('@')) : from) || !to.contains("@")) {
            return; // a doctor's own message, or none to a group
        }
        try {
            JsonObject data = new JsonParser().parse(message.getBody()).getAsJsonObject().getAsJsonObject("data");
            if (data == null || !data.has("content")) {
                return;
            }
            long id = ids.incrementAndGet();
            JsonObject reply = new JsonObject();
            reply.addProperty("fromId", doctorId);
            reply.addProperty("groupId", Long.parseLong(to.substring(0, to.indexOf('@'))));
            reply.addProperty("type", 3);
            reply.addProperty("subType", 1);
            reply.addProperty("content", name + " 收到：" + data.get("content").getAsString());
            JsonObject feature = new JsonObject();
            feature.addProperty("c1", name);
            reply.addProperty("feature", feature.toString());
            JsonObject body = new JsonObject();
            body.addProperty("action", 2);
            body.add("data", reply);
            Message answer = new Message(to, Message.Type.groupchat);
            answer.setBody(body.toString());
            JivePropertiesManager.addProperty(answer, "messageId", String.valueOf(id));
            JivePropertiesManager.addProperty(answer, "gmtCreate", String.valueOf(System.currentTimeMillis()));
            conn.sendStanza(answer);
        } catch (Exception e) {
            System.out.println("doctor desk: no answer in the group to " + message.getBody() + ": " + e);
        }
    }

    public void stop() {
        for (XMPPTCPConnection conn : connections) {
            conn.disconnect();
        }
    }
}
