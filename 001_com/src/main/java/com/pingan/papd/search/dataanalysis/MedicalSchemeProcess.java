/*
 * Rewrites deep links that start with a prefix from the schemes array so their JSON content
 * parameter carries search ext data; other links pass through unchanged. A matching link is
 * rebuilt from its scheme, host and path. The content value is parsed, given an ext object by
 * NbSearchData.putExtDefault with the search_ai_ask string as service type, and written first. The
 * remaining query parameters follow in the order getQueryParameterNames yields them. The single
 * prefix here matches links to consult_guide_inquiry.
 */
package com.pingan.papd.search.dataanalysis;

import android.net.Uri;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.papd.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MedicalSchemeProcess {
    private static String[] schemes = {"pajk://consult_guide_inquiry?"};

    // 匹配的链接在 content 参数里补充搜索来源信息后重新拼接，其余链接原样返回
    public static String buildUrl(String scheme, String entrance, StupidCutdown stupidCutdown) {
        // Non-matching input is returned as the same string; a null scheme throws at startsWith.
        String result = scheme;
        for (int index = 0; index < schemes.length; index++) {
            String str = schemes[index];
            if (!scheme.startsWith(str)) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            Uri uri = Uri.parse(scheme);
            String uriScheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            builder.append(uriScheme);
            builder.append("://");
            builder.append(host);
            builder.append(path);

            // getQueryParameter returns the decoded value, and it is encoded again when appended.
            String content = uri.getQueryParameter("content");
            if (!TextUtils.isEmpty(content)) {
                // If the content is not valid JSON, the original decoded text is still appended,
                // encoded, below.
                try {
                    JSONObject object = new JSONObject(content);
                    NbSearchData.putExtDefault(object, entrance, stupidCutdown, BSBaseApplication.getAppContext().getString(R.string.search_ai_ask));
                    if (object != null) {
                        content = !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Content is written first, so every later parameter is joined with '&'.
                builder.append("?");
                builder.append("content");
                builder.append("=");
                builder.append(Uri.encode(content));
            }

            Set<String> nameList = uri.getQueryParameterNames();
            if (!nameList.isEmpty()) {
                List<String> names = new ArrayList<String>(nameList);
                for (int index1 = 0; index1 < names.size(); index1++) {
                    // Content is skipped here because it is already written, and names that are
                    // empty are left out as well.
                    if (TextUtils.isEmpty(names.get(index1)) || names.get(index1).equals("content")) {
                        continue;
                    }
                    // Uses '?' only when content was absent or empty. For example, with no content
                    // and names a, b the query becomes "?a=1&b=2".
                    builder.append(builder.indexOf("?") < 0 ? "?" : "&");
                    // A repeated name yields only its first value, and values are appended without
                    // Uri.encode.
                    String value = uri.getQueryParameter(names.get(index1));
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(names.get(index1));
                        builder.append("=");
                        builder.append(value);
                    } else {
                        builder.append(names.get(index1));
                        builder.append("=");
                    }
                }
            }
            result = builder.toString();
            // Only the first matching prefix is applied.
            break;
        }
        return result;
    }
}
