/*
 * Carries one received stanza through the parser chain. Along with the stanza it holds the
 * save-to-database and broadcast flags, a list where parsers record ack statuses, and a lazily
 * parsed PajkMessage view of a message body.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.internal.xmpp.PajkMessage;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.JsonMapper;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class WrapperPacket {
    private Packet mStanza;
    private boolean saveDB=true;
    private boolean useBroadcast;
    private List<AckStatus> ackStatusList=new ArrayList<>();
    private PajkMessage pajkMessage;

    public WrapperPacket(Packet packet,boolean saveDB,boolean useBroadcast) {
        if (packet == null)
            throw new NullPointerException("Stanza message is null!");
        mStanza = packet;
        this.saveDB=saveDB;
        this.useBroadcast=useBroadcast;
    }

    public WrapperPacket(Packet packet,boolean saveDB) {
        this(packet, saveDB,false);
    }

    public WrapperPacket(Packet packet) {
        this(packet,true);
    }

    public void addAckStatus2List(AckStatus ackStatus) {
        ackStatusList.add(ackStatus);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AckStatus> getAckStatusList() {
        return ackStatusList;
    }

    public Packet getPacket() {
        return mStanza;
    }

    /**
     * Returns null for presence, IQ or any other non-Message stanza.
     */
    public Message toMessage() {
        return (mStanza instanceof  Message)?(Message)mStanza:null;
    }

    public PajkMessage getPajkMessage(){
        // On the first call, parses the body as JSON into a PajkMessage and caches it. Non-Message
        // stanzas yield null, and a null parse result is retried on the next call.
        if(pajkMessage==null&&mStanza instanceof  Message){
            pajkMessage=JsonMapper.json2pojo(((Message)mStanza).getBody(),PajkMessage.class);
        }
        return pajkMessage;
    }

    public boolean isSaveDB() {
        return saveDB;
    }

    public boolean isUserBroadcast() {
        return useBroadcast;
    }
}
