/*
 * Process-wide registry that routes parsed scheme URLs to handlers. Callers get the lazily created
 * singleton, add ISchemeBase modules with register or registerModule, and fill the public
 * listeners list directly. A dispatch tries listeners first, matching the module name against the
 * scheme. It then tries bases, matching module or route names. Every dispatch path stops at the
 * first match in registration order, so an earlier entry hides a later one with the same name.
 */
package com.pingan.schemerouter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.pingan.schemerouter.scheme.SchemeData;
import com.pingan.schemerouter.tools.JkSchemeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * schema注册
 */
public class SchemeRegister {
    private static SchemeRegister instance = null;
    private SchemeRegister(){}

    public  List<ISchemeListener> listeners = new ArrayList();

    public  List<ISchemeBase> bases = new ArrayList();

    public static SchemeRegister getInstance(){
        if(instance==null){
            synchronized (SchemeRegister.class){
                if(instance==null){
                    instance = new SchemeRegister();
                }
            }
        }
        return instance;
    }

    public void register(ISchemeBase base){
        bases.add(base);
    }

    public void registerModule(ISchemeBase base){
        register(base);
    }

    /**
     * 执行scheme，结果经 ProcessSchemeCallBack 回调给 callBack
     */
    public boolean callScheme(Object callBack, Context context, String url) {
        return dispatchScheme(callBack, context, url);
    }

    public boolean execute(Object callBack, Context context, String url) {
        return dispatchScheme(callBack, context, url);
    }

    /**
     * 分发已解析的scheme：先自定义处理器，再模块
     */
    public boolean dispatch(Context context, SchemeData data) {
        if (dispatchToListener(context, data)) {
            return true;
        }
        // data.extra is used as the URL, so it must be non-null whenever a base route matches,
        // because dispatchToBase trims it.
        return dispatchToBase(context, data.target, data, data.extra);
    }

    /**
     * 没有处理器认领的scheme
     */
    public void handleUnknownScheme(Context context, Object target, SchemeData data, String url) {
        Logger.e("SchemeRegister", "no handler for scheme: " + url);
    }

    @Deprecated
    public boolean dispatchScheme(Object target, Context activity, String url) {

        // Plain web URLs are opened through openWebPage and still report false, the same as an
        // empty or unmatched scheme.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // 普通网页
            JkSchemeUtil.openWebPage(url);
            return false;
        } else {

            SchemeData data = JkSchemeUtil.parseScheme(url);
            data.target = target;

            if (!TextUtils.isEmpty(data.scheme)) {
                if(SchemeRegister.getInstance().dispatchToListener(activity, data)){
                    return true;
                }
                return  SchemeRegister.getInstance().dispatchToBase(activity,target,data,url);
            }

            return false;

        }


    }

    /**
     * 调用自定义的scheme处理器
     */
    public boolean dispatchToListener(Context context, SchemeData data) {
        for(int i=0;i<listeners.size();i++){
            ISchemeListener listener = listeners.get(i);
            if(listener!=null){
               if(listener.getModuleName().equalsIgnoreCase(data.scheme)){
                   // The handler's return value is ignored: a name match alone counts as handled.
                   listener.handle(data);
                   return true;
               }
            }
        }
        return false;
    }

    /**
     * 调用自定义的scheme处理器
     */
    public boolean dispatchToBase(Context context, Object object, SchemeData data, String url) {
        for(int i=0;i<bases.size();i++){
            ISchemeBase base = bases.get(i);
            if(base!=null){
                // Uses two modes. When the module name equals the scheme, route names are searched
                // as substrings of data.action. Otherwise they are searched as substrings of the
                // scheme itself. With routes [login, loginByCode] and action loginByCode, index 0
                // wins because login already matches, so a shorter route listed first hides a
                // longer one.
                if(base.getModuleName().equalsIgnoreCase(data.scheme)){
                    for(int j=0; j<base.getAllSchemeCount(); j++){
                        String route = base.getAllSchemeName()[j];
                        if(data.action.contains(route)){
                            // The result of DispatherRouter is ignored; the module gets the
                            // matched index j and the trimmed URL parsed as a Uri.
                            base.DispatherRouter(context, object, j,  Uri.parse(url.trim()));
                            return  true;
                        }
                    }
                }else{
                    for(int j=0; j<base.getAllSchemeCount(); j++){
                        String route = base.getAllSchemeName()[j];
                        if(data.scheme.contains(route)){
                            base.DispatherRouter(context, object, j,  Uri.parse(url.trim()));
                            return  true;
                        }
                    }
                }

            }
        }
        return false;
    }
}
