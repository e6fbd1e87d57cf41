/*
 * Parses JSON text that holds a url and an optional params array into an ApiRequest. Each element
 * of the array is turned into a RequestParam by JsonBase.fromJsonString.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ObjectFactory;
import app.core.SdkHelper;

public class ApiRequest {

    public List<RequestParam> params;
    public String url;
    public ApiRequest() {
    }



    /**
     * Throws JSONException when the text is not a JSON object. After parsing, params is never
     * null: a missing or empty params array gives an empty list.
     */
    public static ApiRequest fromJson(String json, ObjectFactory objectFactory) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        ApiRequest request = new ApiRequest();

        List<RequestParam> params = new ArrayList<RequestParam>();
        request.url = SdkHelper.getString(jsonObject, "url", false,false);
        JSONArray paramArray = SdkHelper.getArray(jsonObject, "params", false,false);
        if (paramArray != null && paramArray.length() > 0) {
            for (int i = 0; i < paramArray.length(); i++) {
                // The cast fails if an element is not a JSONObject. Elements for which
                // JsonBase.get returns null are skipped, so params can hold fewer entries than the
                // array has.
                JSONObject e = (JSONObject) JsonBase.get(paramArray, i);
                if (e != null) {
                    // The element is serialised back to a string and handed to JsonBase for
                    // conversion.
                    RequestParam param = JsonBase.fromJsonString(e.toString(), objectFactory, RequestParam.class);
                    params.add(param);
                }
            }
        }
        request.params = params;

        return request;
    }
}
