/*
 * Exports the device's total RAM to JavaScript as the constant totalRam. The value is a whole
 * number of gigabytes, rounded up, and is read from the kernel memory summary file each time
 * getConstants runs.
 */
package com.ixrovo.reactnative.consult.kit.plugin.device;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNDeviceMemory extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNDeviceMemory";

    public JKNDeviceMemory(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("totalRam", getTotalRam(getReactApplicationContext()));
        return constants;
    }

    public static int getTotalRam(Context content){
        String path = "/proc/meminfo";//系统内存信息文件
        String firstLine = null;
        int totalRam = 0;
        try{
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader,8192);
            // Reads only the first line, whose second whitespace-separated token is the total in
            // kB. If there is no line, readLine returns null, and if the line has too few tokens
            // the index fails; both throw, are caught, and leave firstLine null.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        if(firstLine != null){
            // Divides kB by 1048576 to get GB and rounds up. For example, 3921456 kB gives 3.74,
            // which becomes 4. When reading failed, firstLine is null and the method returns 0.
            totalRam = (int)Math.ceil((new Float(Float.valueOf(firstLine)/(1024*1024)).doubleValue()));//1GB=2^30=1048576KB
        }
        return totalRam;
    }

}
