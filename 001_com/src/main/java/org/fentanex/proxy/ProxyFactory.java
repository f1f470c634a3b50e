package org.fentanex.proxy;

import org.fentanex.annotation.AkAPI;
import org.fentanex.annotation.AkPOST;
import org.fentanex.annotation.AkParam;
import org.fentanex.exception.AkInvokeException;
import org.fentanex.exception.AkServerStatusException;
import org.fentanex.util.JsonMapper;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Builds an object for an API interface whose methods carry @AkAPI(url): each call fills the
 * "{name}" parts of the url from the @AkParam arguments of that name, sends the other arguments
 * as parameters (a POST body for @AkPOST methods, the query otherwise; the "$filesToSend" map as
 * uploaded files) and reads the JSON answer into the method's return type.
 */
public class ProxyFactory {

    private static final String FILES_TO_SEND = "$filesToSend";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @SuppressWarnings("unchecked")
    public static <T> T getProxy(Class<T> klass) {
        return (T) Proxy.newProxyInstance(klass.getClassLoader(), new Class<?>[]{klass}, new ApiInvocationHandler());
    }

    private static class ApiInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            AkAPI api = method.getAnnotation(AkAPI.class);
            if (api == null) {
                throw new AkInvokeException("no @AkAPI on " + method.getName());
            }
            String url = api.url();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, File> files = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                String name = paramName(annotations[i]);
                if (name == null || args[i] == null) {
                    continue;
                }
                if (FILES_TO_SEND.equals(name)) {
                    files = (Map<String, File>) args[i];
                } else if (url.contains("{" + name + "}")) {
                    url = url.replace("{" + name + "}", String.valueOf(args[i]));
                } else {
                    params.put(name, String.valueOf(args[i]));
                }
            }
            Request request = method.isAnnotationPresent(AkPOST.class)
                    ? post(url, params, files) : get(url, params);
            String body;
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new AkServerStatusException("status " + response.code() + " from " + url);
                }
                body = response.body() == null ? null : response.body().string();
            } catch (IOException e) {
                throw new AkInvokeException(e.getMessage());
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            if (method.getReturnType() == String.class) {
                return body;
            }
            return JsonMapper.json2pojo(body, method.getReturnType());
        }

        private static String paramName(Annotation[] annotations) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof AkParam) {
                    return ((AkParam) annotation).value();
                }
            }
            return null;
        }

        private static Request get(String url, Map<String, String> params) throws AkInvokeException {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new AkInvokeException("bad url " + url);
            }
            HttpUrl.Builder builder = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            return new Request.Builder().url(builder.build()).get().build();
        }

        private static Request post(String url, Map<String, String> params, Map<String, File> files) throws AkInvokeException {
            if (HttpUrl.parse(url) == null) {
                throw new AkInvokeException("bad url " + url);
            }
            RequestBody body;
            if (files == null || files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (Map.Entry<String, File> file : files.entrySet()) {
                    multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
                }
                body = multipart.build();
            }
            return new Request.Builder().url(url).post(body).build();
        }
    }
}
