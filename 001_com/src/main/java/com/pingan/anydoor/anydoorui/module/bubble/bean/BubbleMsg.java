package com.pingan.anydoor.anydoorui.module.bubble.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Answer of the bubble request: the bubble pictures.
 */
public class BubbleMsg implements Serializable {
    private String code;
    private String msg;
    private Body[] body;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Body[] getBody() {
        return body;
    }

    public void setBody(Body[] body) {
        this.body = body;
    }

    public static class Body implements Serializable {
        private String[] imgUrl;

        public String[] getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String[] imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return Arrays.toString(imgUrl);
        }
    }

    @Override
    public String toString() {
        return "BubbleMsg{code=" + code + ", msg=" + msg + ", body=" + Arrays.toString(body) + "}";
    }
}
