/*
 * Retrofit response converter that reads the body text and builds an instance of the target class
 * by reflection through JsonUtil.jsonToObjectByClass. Any failure is logged and turns into a null
 * result instead of an exception.
 */
package com.pingan.anydoor.library.http.converter;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T>{
    private final Type type;

    JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
    	try{
    		
    		String typeName = type.toString();
    		String clasName = "class ";
    		// The Type is expected to print as "class com.x.Y", so cutting off the 6-character
    		// "class " prefix leaves "com.x.Y" for Class.forName.
    		String className = typeName.substring(clasName.length());
    		Class<T> clas = (Class<T>) Class.forName(className);
    		T result = JsonUtil.jsonToObjectByClass(body.string(), clas);
    		return result;
        } catch (Exception e) {
        	Logger.d("rym-http result", "error = " + e.toString());
        	return null;
        }
    }
}
