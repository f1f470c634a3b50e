/*
 * Gives the whole process one shared holder, created lazily under a class lock in getInstant, for
 * two strings that callers overwrite through the setters and read back later; both start as empty
 * strings rather than null.
 */
package com.ixrovo.speech.tools;

// 保存上一次ASR的session Id 和识别结果
public class CAsrCache {
    private static CAsrCache m_vcInstant = null;

    private String m_strLastSessionId = "";
    private String m_strLastAsrRecongize = "";


    /**
     * Private so that getInstant is the only way to obtain an instance.
     */
    private CAsrCache() {
    }

    public static CAsrCache getInstant() {
        if (m_vcInstant == null) {
            synchronized (CAsrCache.class) {
                if (m_vcInstant == null) {
                    m_vcInstant = new CAsrCache();
                }
            }
        }
        return m_vcInstant;
    }

    public String getLastSessionId() {
        return m_strLastSessionId;
    }

    public void SetLastSessionId(String strSessionId) {
        m_strLastSessionId = strSessionId;
    }


    public String getLastAsrRecongize() {
        return m_strLastAsrRecongize;
    }

    public void setLastAsrRecongize(String m_strLastAsrRecongize) {
        this.m_strLastAsrRecongize = m_strLastAsrRecongize;
    }
}
