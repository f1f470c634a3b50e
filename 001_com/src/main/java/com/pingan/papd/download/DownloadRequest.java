/*
 * Describes one download as a URL, a target file path and an expected MD5, built through the
 * nested Builder, and is Serializable so it can be placed in an Intent extra.
 */
package com.pingan.papd.download;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadRequest  implements Serializable{
    String url;
    String filePath;
    String fileMd5;
    private DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.fileMd5 = builder.fileMd5;
    }

    public boolean isValidRequest(){
        boolean result = true;
        return result;
    }


    /**
     * Each setter stores its value and returns this builder for chaining; a repeated url, name or
     * fileMd5 call overwrites the earlier value, while addHeader and addHeaderAll append. build
     * can be called more than once.
     */
    public static class Builder {

        String url;
        String filePath;
        String fileMd5;
        List<Pair<String, String>> header = new ArrayList<>();

        public Builder url(String _url) {
            this.url = _url;
            return this;
        }

        public Builder name(String _name) {
            this.filePath = _name;
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.header.add(Pair.create(name, value));
            return this;
        }

        public Builder fileMd5(String md5) {
            this.fileMd5 = md5;
            return this;
        }

        public Builder addHeaderAll(List<Pair<String, String>> additoinalHeaders) {
            this.header.addAll(additoinalHeaders);
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }

}
