/*
 * Mutable holder for a server's appkey and host, with a toString that prints both fields quoted.
 */
package com.pingan.consultation.justalk.juslogin;

public class Server {

    public Server() {

    }

    public String appkey;
    public String host;

    @Override
    public String toString() {
        return "Server{" +
                "appkey='" + appkey + '\'' +
                ", host='" + host + '\'' +
                '}';
    }
}
