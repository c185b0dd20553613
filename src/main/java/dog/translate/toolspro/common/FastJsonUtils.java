/*
 * Converts between Java objects and JSON text through fastjson. Each helper stands alone with no
 * shared state and catches any exception from the library. On failure, serializing returns an
 * empty string and parsing returns null.
 */
package dog.translate.toolspro.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastJsonUtils {

    /**
     * JavaBean to Json
     */
    public static String objectToJson(Object object) {
        // A null object gives the same empty string as a failed serialization, so callers cannot
        // tell the two cases apart.
        if(object == null){
            return "";
        }
        try {
            return JSON.toJSONString(object);
        }catch (Exception e){
            return "";
        }

    }


    /**
     * JSON to JavaBean
     */
    public static <T> T jsonToObject(String jsonString,Class<T> cls) {
        T object = null;
        // Null or empty text returns null without reaching the parser, and a parse exception
        // leaves object null.
        if(TextUtils.isEmpty(jsonString)){
            return null;
        }
        try {
            object = JSON.parseObject(jsonString, cls);
        }catch (Exception e){

        }

        return object;
    }

    /**
     * JSONArray to List
     */
    public static  <T> List<T> jsonToArray(String jsonArray, Class<T> cls) {
        List<T> ts = null;
        try {
            // Unlike the other parsers this one has no empty-text check; any exception is printed
            // and null is returned.
            ts = JSON.parseArray(jsonArray,cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  ts;
    }


    /**
     * JSON to List
     */
    public static List jsonToList(String jsonString) {
        List resultList = null;
        if(TextUtils.isEmpty(jsonString)){
            return null;
        }
        try {
            // The anonymous TypeReference subclass captures the generic type so the parser targets
            // an ArrayList.
            resultList = JSON.parseObject(jsonString, new TypeReference<ArrayList>() { });
        }catch (Exception e){

        }

        return resultList;
    }

    /**
     * JSON to Map
     */
    public static Map jsonToMap(String jsonString) {
        Map resultMap = null;
        if(TextUtils.isEmpty(jsonString)){
            return null;
        }

        try {
            // The anonymous TypeReference subclass captures the Map type for the parser; failures
            // are printed and leave resultMap null.
            resultMap = JSON.parseObject(jsonString, new TypeReference<Map>() { });
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultMap;
    }



}
