/*
 * Fills the parsed message body with the id, creation time, and type taken from the message's
 * properties, then passes the packer on. Packers whose msgFromType() is 1 skip this step and go
 * straight on. A body that fails JSON parsing gets CODE_404005 and a sendAckMessage call, and no
 * further parsing happens.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONException;

public class MessageBodyParser extends MessageParser<MessagePacker> {

    private String TAG = "MessageParser";

    @Override
    public void parser(MessagePacker packer) {
      // 1: 离线消息
      if(1 == packer.msgFromType()){
          LogUtils.log2File(TAG,"MessageBodyParser type is off_line");
          preformNextParser(packer);
      } else {
          try {
              MessageBody messageBody = packer.messageBody();
              LogUtils.log2File(TAG,"MessageBodyParser messageBody="+ messageBody);
              // A null body neither continues the chain nor sends an ack, so processing of that
              // message ends here without a log of the reason.
              if (messageBody != null) {
                  parserBodyItem(messageBody, packer);
                  preformNextParser(packer);
              }
          } catch (JSONException e) {
            //body解析出错
              LogUtils.log2File(TAG,
                      "MessageBodyParser error packer=" + packer);

              packer.addAckStatus2List(AckStatus.CODE_404005);
              sendAckMessage(packer);
          }
      }
    }

    /**
     * Each property overwrites its field in messageBody.data only when it parses. On failure, the
     * body's own value stays and a code is appended: CODE_404006 for id, 404007 for gmtCreate, and
     * 404008 for type. The chain still continues in every case. For example, a missing msgType
     * property keeps data.type and adds CODE_404008.
     */
    private void parserBodyItem(MessageBody messageBody, MessagePacker packer) {
        Message message = packer.message();
        try {
            messageBody.data.id = Long.parseLong(
                    (String) JivePropertiesManager.getProperty(message, "messageId"));
        } catch (Exception e) {
            LogUtils.log2File(TAG,"Property中的messageId没拿到," + e.toString());
            packer.addAckStatus2List(AckStatus.CODE_404006);
        }

        try {
            messageBody.data.gmtCreate = Long.parseLong(
                    (String) JivePropertiesManager.getProperty(message, "gmtCreate"));
        } catch (Exception e) {
            LogUtils.log2File(TAG,"Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
            packer.addAckStatus2List(AckStatus.CODE_404007);
        }

        try {
            messageBody.data.type = Integer.parseInt(
                    (String) JivePropertiesManager.getProperty(message, "msgType"));
        } catch (Exception e) {
            LogUtils.log2File(TAG,"Property中的msgType没拿到，使用data中的type，" + e.toString());
            packer.addAckStatus2List(AckStatus.CODE_404008);
        }
    }
}
