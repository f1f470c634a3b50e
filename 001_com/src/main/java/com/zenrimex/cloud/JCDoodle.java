/*
 * Entry point for doodle actions: defines the action-type codes and the JSON keys for sticker
 * content, keeps one shared instance, and declares the operations JCDoodleImpl implements. Those
 * operations convert actions to and from strings, pass generated actions to a callback and bind an
 * interactor. create() makes the instance on first use, and destroy() detaches it at once while
 * its teardown runs later in a task posted through JCClientThreadImpl.
 */
package com.zenrimex.cloud;

/**
 * 涂鸦
 */
@SuppressWarnings({"unused"})
public abstract class JCDoodle {

    /**
     * 非法行为
     */
    public static final int ACTION_INVALID = 0xFF;
    /**
     * 开启
     */
    public static final int ACTION_START = 0x100;
    /**
     * 关闭
     */
    public static final int ACTION_STOP = 0x101;
    /**
     * 回退涂鸦
     */
    public static final int ACTION_UNDO = 0x102;
    /**
     * 清空涂鸦
     */
    public static final int ACTION_CLEAR = 0x103;
    /**
     * 涂鸦
     */
    public static final int ACTION_DRAW = 0x104;
    /**
     * 橡皮擦
     */
    public static final int ACTION_ERASER = 0x105;
    /**
     * 贴图
     */
    public static final int ACTION_STICKER = 0x106;
    /**
     * 切页
     */
    public static final int ACTION_SELECT_PAGE = 0x107;
    /**
     * holdlayer取数据
     */
    public static final int ACTION_FETCH = 0x108;
    /**
     * holdlayer请求
     */
    public static final int ACTION_REQUEST = 0x109;
    /**
     * holdlayer响应
     */
    public static final int ACTION_RESPONSE = 0x10A;
    /**
     * 扩展
     */
    public static final int ACTION_EXTRA_BASE = 0x200;

    /**
     * 创建{@link JCDoodle}实例
     */
    public static JCDoodle create(JCDoodleCallback doodleCallback) {
        // Only the first call's callback is kept; later calls return the existing instance and
        // ignore the new callback, until destroy() clears it. The engine is always
        // DoodleEngine.getInstance().
        if (sDoodle == null) sDoodle = new JCDoodleImpl(doodleCallback, DoodleEngine.getInstance());
        return sDoodle;
    }

    /**
     * 销毁{@link JCDoodle}实例
     */
    public static void destroy() {
        // With no instance this returns at once, so a second destroy() in a row does nothing.
        if (sDoodle == null) return;

        // Teardown is posted to the client thread, but sDoodle is cleared at once, so a create()
        // called before the task runs builds a new instance.
        final JCDoodle doodle = sDoodle;
        sDoodle = null;
        // The local doodle keeps the old instance reachable until the posted task calls destroyObj
        // on it.
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                doodle.destroyObj();
            }
        });
    }

    /**
     * 执行销毁操作
     */
    protected abstract void destroyObj();

    /**
     * 绑定{@link JCDoodleInteractor}实例
     */
    public abstract void bindDoodleInteractor(JCDoodleInteractor interactor);

    /**
     * {@link String}反序列化
     */
    @SuppressWarnings("UnusedReturnValue")
    public abstract JCDoodleAction doodleActionFromString(String doodleStr);

    /**
     * {@link String}序列化
     */
    public abstract String stringFromDoodleAction(JCDoodleAction doodleAction);

    /**
     * 通知回调已生成{@link JCDoodleAction}
     */
    public abstract void generateDoodleAction(JCDoodleAction doodleAction);

    /** DoodleAction key */
    static final String KEY_STICKER_CONTENT = "sticker_content";
    // KEY_STICKER_CONTENT holds the nested sticker object as a JSON string, and
    // KEY_STICKER_USER_DEFINE holds the action's user-defined text, both inside the content key.
    static final String KEY_STICKER_USER_DEFINE = "sticker_user_define";
    // Shared instance, set by create() and cleared by destroy().
    private static JCDoodle sDoodle;

    /** 自定义贴图信息key */
    static final String KEY_CUSTOM_STICKER_EMOJI_UNICODE = "emoji_unicode";
    // Further fields of the nested sticker object, written and read by JCDoodleImpl: name, x, y,
    // width, height and rotate.
    static final String KEY_CUSTOM_STICKER_NAME = "name";
    static final String KEY_CUSTOM_STICKER_X = "x";
    static final String KEY_CUSTOM_STICKER_Y = "y";
    static final String KEY_CUSTOM_STICKER_WIDTH = "width";
    static final String KEY_CUSTOM_STICKER_HEIGHT = "height";
    static final String KEY_CUSTOM_STICKER_ROTATE = "rotate";

    public static final String DATA_TYPE_DOODLE = "DATA_TYPE_DOODLE";

}
