/*
 * Maps a ProtocolType to a fresh, unparsed ContentBody subclass instance. Content.parse uses it to
 * pick the body type before parsing.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

public class ContentBodyFactory {

    /**
     * Returns a new factory on each call; it holds no state.
     */
    public static ContentBodyFactory create() {
        return new ContentBodyFactory();
    }

    @SuppressWarnings({"unchecked"})
    public ContentBody of(ProtocolType protocolType) {
        // A type with no case here gets null, which Content.parse treats as having no body. A null
        // protocolType throws NullPointerException from the switch.
        switch (protocolType) {

            case ERROR:
                return new ErrorBody();
            case ROBOT_NODE:
                return new QABody();
            case OPERATION:
                return new OperationBody();
            case ANIMATION:
                return new AnimationBody();
            case CHAT:
                return new ChatBody();
            case PIC:
                return new PicBody();
            case CARD:
                return new CardBody();
            case CONTROL:
                return new ControlOperationBody();
            case RESPONSE:
                return new ResponseBody();
            case INFO:
                return new TipBody();
            case TOP_BANNER:
                return new TopBannerBody();
            case AI_RECOMMEND:
                return new AiRecommendBody();
            case EVOKE_FUNCTION_VIEW:
                return new EvokeBody();
        }
        return null;
    }

}
