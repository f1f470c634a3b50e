/*
 * Error event that carries an error text and a numeric error type, written as er and ea on top of
 * the base fields. One constructor renders a Throwable's stack trace into text. The other takes
 * text that is already built and cuts it to a length limit.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.stat.StatConfig;
import com.tencent.stat.common.StatUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorEvent extends BaseEvent{

    private int maxStackDepth = 100;
    /**
     * 错误内容
     */
    private String errorContent;
    /**
     * 错误类型
     */
    private int errorType;

    /**
     * 构造方法
     * 
     * @param errorType 错误类型
     * @param e 错误内容
     */
    public ErrorEvent(Context context,int i,int errorType,Throwable e){
        super(context,i);
        // With a null Throwable, both errorContent and errorType keep their defaults, whereas the
        // other constructor always sets errorType.
        if(e != null){
            Throwable e1 = null;
            try{
                // Wrapping makes e the cause, and the wrapper's own trace is cut to maxStackDepth
                // frames; for example, 150 frames keep the first 100.
                e1 = new Throwable(e);
                StackTraceElement[] stes = e1.getStackTrace();
                if(stes != null){
                    if(stes.length > maxStackDepth){
                        StackTraceElement[] qq = new StackTraceElement[maxStackDepth];
                        for(int index = 0;index < maxStackDepth;index++){
                            qq[index] = stes[index];
                        }
                        e1.setStackTrace(qq);
                    }
                }
            }catch(Throwable _tt){
                ThrowableExtension.printStackTrace(_tt);
            }
            // If trimming threw, e1 is printed as it stands, untrimmed.
            StringWriter sw = new StringWriter();
            PrintWriter printWriter = new PrintWriter(sw);
            ThrowableExtension.printStackTrace(e1,printWriter);
            errorContent = sw.toString();
            this.errorType = errorType;
            printWriter.close();
        }
    }

    /**
     * 构造方法
     * 
     * @param errorType 错误类型
     */
    public ErrorEvent(Context context,int i,String errorContent,int errorType,int maxLength){
        super(context,i);

        if(errorContent != null){
            // A maxLength of zero or less falls back to the configured limit; for example, 5000
            // characters with a limit of 4096 keeps the first 4096.
            int maxConfigLength = maxLength <= 0 ? StatConfig.getMaxReportEventLength() : maxLength;
            if(errorContent.length() <= maxConfigLength){
                this.errorContent = errorContent;
            }else{
                this.errorContent = errorContent.substring(0,maxConfigLength);
            }
        }
        this.errorType = errorType;
    }

    /**
     * 事件类型 错误事件
     */
    @Override
    public EventType getEventType(){
        return EventType.ERROR;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) throws JSONException{
        StatUtil.putJson(jsonObject,"er",errorContent);
        jsonObject.put("ea",errorType);
        return true;
    }

    /**
     * Lets the caller replace the construction-time stamp, which is in seconds, so pass seconds
     * here too.
     */
    public void setTimestamp(long tt){
        this.timestamp = tt;
    }
}
