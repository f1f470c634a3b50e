package com.pingan.gateway.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the mobile API gateway and its file service, which the app
 * reaches over HTTP (the hosts in the code are placeholders). A plain JDK HTTP server on
 * 127.0.0.1; the app finds it through its settings (ConfigReader.getGatewayUrl: the settings
 * "gateway_host"/"gateway_port" of the file "basic_config", else the system property
 * pajk.gateway.port, else port 18360).
 *
 * Gateway calls: POST /m.api, form fields "_mt" (method "group.method"), the method's
 * parameters and the client's fields (_aid, _sid, _chl, _did, _dtk, _tk, _uid). Answer:
 * {"stat":{"code":C,"systime":T,"stateList":[{"code":B,"msg":M,"length":L}]},"content":[X]}
 * where C is the gateway's code (-120: unknown method), B the method's own code and X what the
 * method's handler returned. Every call is kept in the store (Store.calls) before it is handled;
 * handlers keep and read their data in the store.
 * Files: POST /upload (multipart, part "file") answers {"<file name>":"<stored name>"};
 * POST /tfs/upload answers {"code":0,"content":{"<file name>":"<stored name>"}};
 * GET /files/<stored name> gives the stored bytes back.
 * H5 pages: GET /h5/<path> gives a plain page that names its path (the web pages that the
 * system config points the app's web tabs at).
 * APM logs: POST /applogs/<name> (the APM agent's log upload) is kept in the store as a call of
 * "applogs" with the fields "path" and "body" (the posted text) and answered 200.
 *
 * Adding a method: one registration, server.register("group.method", handler), done in a
 * HandlerSet of one's own: a class com.pingan.gateway.stub.handlers.<Name>Handlers implementing
 * HandlerSet, listed once in HANDLER_SETS (a set that is not on the class path is skipped).
 * Start it alone: java -cp <classpath> com.pingan.gateway.stub.GatewayServer [port]
 */
public class GatewayServer {
    public static final String PROPERTY_PORT = "pajk.gateway.port";
    public static final int DEFAULT_PORT = 18360;

    public static final int UNKNOWN_ERROR = -100;
    public static final int UNKNOWN_METHOD = -120;
    public static final int PARAMETER_ERROR = -140;

    /** the handler sets of the parts; each part writes its own class */
    static final String[] HANDLER_SETS = {
            "com.pingan.gateway.stub.handlers.BaseHandlers",
            "com.pingan.gateway.stub.handlers.HmSdkHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreUiHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreHabitsHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreCircleChatHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreHallHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreCircleHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreDiscoverHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreUpdateHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreRoutedHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreLiveHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreMiscHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreHomeHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreTabsHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreNoviceHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreAdviserHandlers",
            "com.pingan.gateway.stub.handlers.PapdCoreSearchHandlers",
            "com.pingan.gateway.stub.handlers.PapdHealthHandlers",
            "com.pingan.gateway.stub.handlers.PapdMedicalHandlers",
            "com.pingan.gateway.stub.handlers.ImConsultHandlers",
            "com.pingan.gateway.stub.handlers.RnVideoPluginHandlers",
            "com.pingan.gateway.stub.handlers.DevicesAnydoorHandlers",
            "com.pingan.gateway.stub.handlers.LibsModulesHandlers",
            "com.pingan.gateway.stub.handlers.UserCenterHandlers",
            "com.pingan.gateway.stub.handlers.ConsultLiveCircleHandlers",
            "com.pingan.gateway.stub.handlers.ImConsultExternalHandlers",
            "com.pingan.gateway.stub.handlers.AppSupportHandlers",
            "com.pingan.gateway.stub.handlers.ConsultChatActionHandlers",
            "com.pingan.gateway.stub.handlers.AppGapHandlers",
            "com.pingan.gateway.stub.handlers.AppRemainHandlers",
    };

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Answers one gateway method. */
    public interface Handler {
        /**
         * What the method answers: a JsonElement, or any object gson writes (null: no content).
         * Throw GatewayException for the method's own error code.
         */
        Object handle(Call call) throws GatewayException;
    }

    /** Registers the handlers of a part. */
    public interface HandlerSet {
        void register(GatewayServer server);
    }

    /** The method's own error (stateList code), or with gateway=true the gateway's (stat code). */
    public static class GatewayException extends Exception {
        public final int code;
        public final boolean gateway;

        public GatewayException(int code, String message) {
            this(code, message, false);
        }

        public GatewayException(int code, String message, boolean gateway) {
            super(message);
            this.code = code;
            this.gateway = gateway;
        }
    }

    /** One gateway call: the method, its parameters (client fields included) and the store. */
    public static class Call {
        public final String method;
        public final Map<String, String> params;
        public final Store store;

        Call(String method, Map<String, String> params, Store store) {
            this.method = method;
            this.params = params;
            this.store = store;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or a PARAMETER_ERROR of the gateway when it is missing. */
        public String require(String name) throws GatewayException {
            String value = params.get(name);
            if (value == null) {
                throw new GatewayException(PARAMETER_ERROR, "missing parameter " + name, true);
            }
            return value;
        }

        public long longParam(String name, long defValue) {
            try {
                return Long.parseLong(params.get(name));
            } catch (Exception e) {
                return defValue;
            }
        }

        /** The signed-in user's id: the user the token "_tk" belongs to, 0 without one. */
        public long userId() {
            String token = params.get("_tk");
            return token == null ? 0 : store.userOfToken(token);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Store store = new Store();
    private final java.util.Set<String> unknownMethods = new java.util.concurrent.ConcurrentSkipListSet<String>();
    private HttpServer server;

    public GatewayServer() {
        for (String name : HANDLER_SETS) {
            try {
                ((HandlerSet) Class.forName(name).newInstance()).register(this);
            } catch (ClassNotFoundException e) {
                // that part has no handlers yet
            } catch (Exception e) {
                throw new IllegalStateException("handler set " + name, e);
            }
        }
    }

    public void register(String method, Handler handler) {
        handlers.put(method, handler);
    }

    public Store store() {
        return store;
    }

    /** The methods called so far that no handler answers (each answered UNKNOWN_METHOD). */
    public java.util.Set<String> unknownMethods() {
        return unknownMethods;
    }

    /** Starts on 127.0.0.1:port (0: any free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m.api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleUpload(exchange, false);
            }
        });
        server.createContext("/tfs/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleUpload(exchange, true);
            }
        });
        server.createContext("/applogs/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> log = new LinkedHashMap<String, String>();
                log.put("path", exchange.getRequestURI().getPath());
                log.put("body", new String(readAll(exchange.getRequestBody()), UTF8));
                store.recordCall("applogs", log);
                send(exchange, 200, "text/plain", "ok".getBytes(UTF8));
            }
        });
        server.createContext("/h5/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><head><title>" + path + "</title></head><body>" + path + "</body></html>").getBytes(UTF8));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                byte[] data = store.file(name);
                if (data == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(exchange, 200, "application/octet-stream", data);
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "gateway-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Answers one call as the gateway would (also used without HTTP). */
    public JsonObject answer(String method, Map<String, String> params) {
        store.recordCall(method, params);
        int statCode = 0;
        int bizCode = 0;
        String message = "";
        JsonElement content = null;
        Handler handler = method == null ? null : handlers.get(method);
        if (handler == null) {
            statCode = UNKNOWN_METHOD;
            message = "unknown method " + method;
            unknownMethods.add(String.valueOf(method));
        } else {
            try {
                Object result = handler.handle(new Call(method, params, store));
                content = result instanceof JsonElement ? (JsonElement) result
                        : result == null ? null : gson.toJsonTree(result);
            } catch (GatewayException e) {
                if (e.gateway) {
                    statCode = e.code;
                } else {
                    bizCode = e.code;
                }
                message = e.getMessage() == null ? "" : e.getMessage();
            } catch (RuntimeException e) {
                statCode = UNKNOWN_ERROR;
                message = String.valueOf(e);
            }
        }
        JsonObject state = new JsonObject();
        state.addProperty("code", bizCode);
        state.addProperty("msg", message);
        state.addProperty("length", content == null ? 0 : content.toString().length());
        JsonArray stateList = new JsonArray();
        stateList.add(state);
        JsonObject stat = new JsonObject();
        stat.addProperty("code", statCode);
        stat.addProperty("systime", System.currentTimeMillis());
        stat.addProperty("cid", Long.toHexString(System.nanoTime()));
        stat.add("stateList", stateList);
        JsonObject root = new JsonObject();
        root.add("stat", stat);
        JsonArray contentArray = new JsonArray();
        if (content != null && statCode == 0 && bizCode == 0) {
            contentArray.add(content);
        }
        root.add("content", contentArray);
        return root;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            params.putAll(parseQuery(new String(readAll(exchange.getRequestBody()), UTF8)));
        }
        String method = params.remove("_mt");
        byte[] body = answer(method, params).toString().getBytes(UTF8);
        send(exchange, 200, "application/json;charset=UTF-8", body);
    }

    private void handleUpload(HttpExchange exchange, boolean tfs) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Multipart form = Multipart.parse(type, readAll(exchange.getRequestBody()));
        if (form == null || form.fileName == null) {
            send(exchange, 400, "text/plain", "no file".getBytes(UTF8));
            return;
        }
        String stored = store.putFile(form.fileName, form.fileData, form.fields.get("bucket"),
                "true".equals(form.fields.get("public")));
        JsonObject names = new JsonObject();
        names.add(form.fileName, new JsonPrimitive(stored));
        JsonObject answer = names;
        if (tfs) {
            answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("content", names);
        }
        send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (query == null || query.length() == 0) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    /**
     * Starts a stand-in on a free port of 127.0.0.1 and points the app at it (the system property
     * pajk.gateway.port, which the app's settings fall back to); for the start command and tests.
     */
    public static GatewayServer startForApp() throws IOException {
        GatewayServer gateway = new GatewayServer();
        int port = gateway.start(0);
        System.setProperty(PROPERTY_PORT, String.valueOf(port));
        return gateway;
    }

    /**
     * The stand-in of the start command: startForApp with the records of the seed file (Store.load:
     * a few doctors, feedback scenarios, hot words, an ad booth, an invite code, a release), where
     * "{gateway}" stands for this server's address (http://127.0.0.1:port).
     */
    public static GatewayServer startForApp(java.io.File seed) throws IOException {
        GatewayServer gateway = startForApp();
        String text = new String(java.nio.file.Files.readAllBytes(seed.toPath()), UTF8);
        gateway.store.load(new java.io.StringReader(text.replace("{gateway}", "http://127.0.0.1:" + gateway.port())));
        return gateway;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PROPERTY_PORT, DEFAULT_PORT);
        GatewayServer gateway = new GatewayServer();
        int bound = gateway.start(port);
        System.out.println("gateway stand-in on http://127.0.0.1:" + bound + "/m.api");
    }
}
