// Stand-in for DSBridge-Android (wendu.dsbridge, JitPack only, not served here): a WebView with a
// JS bridge. Pages loaded with dsbridge.js call window._dsbridge.call("namespace.method", argJson);
// the call reaches the @JavascriptInterface method of the object added under that namespace.
// A method taking (Object) answers synchronously; a method taking (Object, handler) answers through
// the handler (any interface whose complete(..) methods are called), which posts the result back
// to the page's callback.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static boolean isDebug = false;
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
        isDebug = enabled;
    }

    /**
     * DSBridge also registers an internal "_dsb" object (dsinit, hasNativeMethod, returnValue,
     * closePage); this stub registers none, so such calls from dsbridge.js find no object and get
     * code -1.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Adds the object's @JavascriptInterface methods under the namespace (null means ""). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                log("Js bridge called, but can't find a corresponded JavascriptObject, namespace: " + namespace);
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            }
            Method method = find(target.getClass(), methodName, 2);
            boolean async = method != null;
            if (method == null) {
                method = find(target.getClass(), methodName, 1);
            }
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                log("Not find method \"" + methodName + "\" implementation, or it lacks @JavascriptInterface");
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                final String cb = callback;
                Class<?> handlerType = method.getParameterTypes()[1];
                Object handler = Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[]{handlerType},
                        (proxy, m, a) -> {
                            switch (m.getName()) {
                                case "complete":
                                    answer(cb, a == null || a.length == 0 ? null : a[0], true);
                                    return null;
                                case "setProgressData":
                                    answer(cb, a == null || a.length == 0 ? null : a[0], false);
                                    return null;
                                case "toString":
                                    return "DWebView handler for " + cb;
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == a[0];
                                default:
                                    return null;
                            }
                        });
                method.invoke(target, arg, handler);
                ret.put("code", 0);
            } else {
                Object value = method.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", value);
            }
        } catch (InvocationTargetException e) {
            log("Call failed: " + e.getCause());
        } catch (JSONException | IllegalAccessException e) {
            log("Call failed: " + e);
        }
        return ret.toString();
    }

    /**
     * This stub takes any interface as the second parameter and also finds non-public methods;
     * DSBridge looks only for a public method taking (Object) or (Object, CompletionHandler).
     */
    private static Method find(Class<?> type, String name, int paramCount) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == paramCount
                        && m.getParameterTypes()[0] == Object.class
                        && (paramCount == 1 || m.getParameterTypes()[1].isInterface())) {
                    return m;
                }
            }
        }
        return null;
    }

    private void answer(String callback, Object value, boolean complete) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("data", value);
            String script = String.format("%s(%s.data);", callback, data);
            if (complete) {
                script += "delete window." + callback;
            }
            final String js = script;
            mainHandler.post(() -> evaluateJavascript(js, null));
        } catch (JSONException e) {
            log("Answer failed: " + e);
        }
    }

    /**
     * Debug messages go only to Logcat here; DSBridge in debug mode also shows them on the page in
     * an alert.
     */
    private static void log(String message) {
        if (isDebug) {
            android.util.Log.d("dsBridge", message);
        }
    }
}
