package localserver.xmpp;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.ServiceProvider;
import com.ixrovo.healthmodulebridge.service.BuildConfigService;
import com.ixrovo.healthmodulebridge.service.UserInfoService;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;


import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.rules.ExternalResource;

/**
 * Test helper: starts the local XMPP server stand-in on 127.0.0.1 with a self-signed certificate
 * for "localhost" (trusted through javax.net.ssl.trustStore), and points the app's build config
 * and logged-in user at it.
 */
public class LocalXmppServerRule extends ExternalResource {

    public static final String DOMAIN = "localhost";

    private final long userId;
    private final String token;
    public LocalXmppServer server;
    public int port;

    public LocalXmppServerRule(long userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    protected void before() throws Throwable {
        server = LocalXmppServer.forLocalhost("/xmpp/localhost.p12");
        server.addUser(String.valueOf(userId), token);
        port = server.start();

        final String url = "xmpp://127.0.0.1:" + port;
        final BuildConfigService config = (BuildConfigService) Proxy.newProxyInstance(
                BuildConfigService.class.getClassLoader(), new Class<?>[]{BuildConfigService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getXmppServerUrl":
                            return url;
                        case "getXmppChatDomain":
                        case "getXmppGroupchatDomain":
                            return DOMAIN;
                        default:
                            return null;
                    }
                });
        final UserInfoService user = (UserInfoService) Proxy.newProxyInstance(
                UserInfoService.class.getClassLoader(), new Class<?>[]{UserInfoService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUserId":
                            return userId;
                        case "getUserToken":
                            return token;
                        case "getCurrentUserType":
                            return UserInfoService.UserType.USER;
                        default:
                            return null;
                    }
                });
        ServiceManager.get().injectServiceProvider(new ServiceProvider() {
            @Override
            public BuildConfigService getBuildConfigService() {
                return config;
            }

            @Override
            public UserInfoService getUserInfoService() {
                return user;
            }
        });
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A second user (the doctor) logged in with a plain Smack connection.
     */
    public XMPPTCPConnection connectUser(String name, String password) throws Exception {
        server.addUser(name, password);
        XMPPTCPConnection conn = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(port).setServiceName(DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setUsernameAndPassword(name, password).setResource("test")
                .setSendPresence(false).build());
        conn.connect();
        conn.login();
        return conn;
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            Thread.sleep(50);
        }
    }
}
