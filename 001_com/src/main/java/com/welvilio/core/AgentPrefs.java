/*
 * Owns the agent's background handler thread and offers static helpers that read and write values
 * in the preferences held by AgentConfig.getInstance(). attachAgent starts the thread and builds
 * the handler once. getHandler hands the handler out only while the thread is alive, so after
 * stopHandler further posts find no handler. The write helpers do nothing when the editor is null
 * and commit each change at once.
 */
package com.welvilio.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.welvilio.agent.android.util.HandlerThread;
import com.welvilio.agent.android.util.NamedHandlerThread;
import com.welvilio.logging.Logger;
import com.welvilio.logging.LoggerFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AgentPrefs {
    /**
     * Created with the instance but started only in attachAgent.
     */
    private HandlerThread handlerThread = new NamedHandlerThread("BRSDK-AgentImplHandler");
    Logger logger = LoggerFactory.getLogger();
    private Handler handler;
    long timestamp = 0;
    AgentCore agentCore;
    boolean enabled = true;

    /**
     * Attach the agent impl.
     */
    void attachAgent(AgentCore agent) {
        // The handler == null guard means a repeated attach keeps the first thread and handler. If
        // the thread fails to start, the failure is printed and the handler is still built on its
        // looper.
        agentCore = agent;
        if (handler == null) {
            try {
                handlerThread.start();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            handler = new AgentHandler(this, handlerThread.getThreadLooper());
        }
    }

    /**
     * 停止Handler的工作
     */
    void stopHandler() {
        if (handlerThread != null) {
            handlerThread.quitThread();
        }
    }

    HandlerThread getHandlerThread() {
        return handlerThread;
    }

    Handler getHandler() {
        // Returns null before attachAgent and once the thread has quit or died, so callers must
        // check for null.
        if(handlerThread != null && handlerThread.isAlive())
            return handler;
        else
            return null;
    }

    /**
     * Store a string set
     */
    public static void putStringSet(String key, String[] values) {
        // String sets need API level 11; older systems store the values as one string joined with
        // '#'.
        if (Build.VERSION.SDK_INT >= 11) {
            writeStringSet(key, values, false);
        } else {
            putJoinedString(key, values, false);
        }
    }

    /**
     * Uses the same API split as putStringSet, but asks both paths to merge with what is already
     * stored.
     */
    public static void appendStringSet(String key, String[] values, boolean merge) {
        if (Build.VERSION.SDK_INT >= 11) {
            writeStringSet(key, values, true);
        } else {
            putJoinedString(key, values, true);
        }
    }

    /**
     * Builds a new HashSet instead of adding to the set returned by getStringSet, which must not
     * be modified. With merge, stored {a, b} and values [b, c] give {a, b, c}; without merge the
     * result is {b, c}. When merging finds no preferences loaded, or nothing stored under the key,
     * only the values are written. values itself must not be null.
     */
    private static void writeStringSet(String key, String[] values, boolean merge) {
        SharedPreferences.Editor mindEditor = AgentConfig.getInstance().preferencesEditor;

        if (mindEditor != null) {

            Set<String> set = null;
            if (merge) {
                SharedPreferences prefs = AgentConfig.getInstance().preferences;
                String[] temp = null;
                if (null != prefs) {
                    Set<String> temp2 = prefs.getStringSet(key, null);
                    if (null != temp2) {
                        temp = new String[temp2.size()];
                        Iterator<String> iterator = temp2.iterator();
                        for (int i = 0;i < temp2.size();i++) {
                            String item = iterator.next();
                            if (item != null) {
                                temp[i] = item;
                            }
                        }
                    }
                } else {
                    temp = new String[0];
                }

                if (temp != null) {
                    set = new HashSet<String>();

                    int tempLength = temp.length;
                    for (int i = 0; i < tempLength; i++) {
                        set.add(temp[i]);
                    }

                    int valueLength = values.length;
                    for (int i = 0; i < valueLength; i++) {
                        set.add(values[i]);
                    }
                } else {
                    set = new HashSet<String>();

                    int valueLength = values.length;
                    for (int i = 0; i < valueLength; i++) {
                        set.add(values[i]);
                    }
                }
            } else {
                set = new HashSet<String>();

                int valueLength = values.length;
                for (int i = 0; i < valueLength; i++) {
                    set.add(values[i]);
                }
            }

            mindEditor.putStringSet(key, set);
            // commit writes synchronously before returning.
            mindEditor.commit();
        }
    }

    /**
     * Joins the passed values with '#', so [a, b] becomes "a#b", and writes only that joined
     * string. When values is empty, or every value is an empty string, the result stays "" and the
     * stored entry is left untouched.
     */
    private static void putJoinedString(String key, String[] values, boolean merge) {
        String result = "";

        SharedPreferences prefs = AgentConfig.getInstance().preferences;
        String temp = "";
        if (null != prefs) {
            temp = prefs.getString(key, "");
        }

        String[] tempArray = new String[1];
        if (temp.contains("#")) {
            tempArray = temp.split("#");
        } else {
            tempArray[0] = temp;
        }

        for (String value : values) {
            if (merge) {
                if (!"".equals(result)) {
                    result += "#" + value;
                } else {
                    result = value;
                }
            } else {
                if (!"".equals(result)) {
                    result += "#" + value;
                } else {
                    result = value;
                }
            }
        }

        if (!"".equals(result)) {
            SharedPreferences.Editor editor = AgentConfig.getInstance().preferencesEditor;
            if (editor != null) {
                editor.putString(key, result);
                editor.commit();
            }
        }
    }

    /**
     * Store a boolean
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = AgentConfig.getInstance().preferencesEditor;

        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * Get a boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // With no preferences loaded the result is false, not defaultValue.
        boolean result = false;

        SharedPreferences prefs = AgentConfig.getInstance().preferences;

        if (null != prefs) {
            result = prefs.getBoolean(key, defaultValue);
        }

        return result;
    }

    /**
     * Store a long
     */
    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = AgentConfig.getInstance().preferencesEditor;

        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Get a long value
     */
    public static long getLong(String key) {
        // Returns 0 both when the key is absent and when no preferences are loaded.
        long result = 0;

        SharedPreferences prefs = AgentConfig.getInstance().preferences;

        if (null != prefs) {
            result = prefs.getLong(key, 0);
        }

        return result;
    }

    private AgentPrefs() {
    }

    /**
     * Together with the private constructor, this lets only AgentPrefsHolder create the shared
     * instance.
     */
    AgentPrefs(byte unused) {
        this();
    }
}
