package pro.clean.main.util;

import org.json.JSONException;
import org.json.JSONObject;

import pro.clean.main.model.FeatureFlags;

public final class JsonUtils {
    /**
     * The JSON keys do not match the field names. The mapping must stay in step with fromJson.
     */
    public static String toJson(FeatureFlags filterTypes) {
        String json = null;
        if (filterTypes != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("video", filterTypes.enabled);
                jsonObj.put("audio", filterTypes.notify);
                jsonObj.put("image", filterTypes.scanned);
                jsonObj.put("document", filterTypes.cleaned);
                jsonObj.put("installPkg", filterTypes.ignored);
                json = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * For null or empty input, all fields keep their defaults. A missing key or malformed JSON
     * stops parsing at that point, so the fields already read keep their parsed values.
     */
    public static FeatureFlags fromJson(String json) {
        FeatureFlags filterTypes = new FeatureFlags();
        if (!(json == null || "".equals(json))) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                filterTypes.enabled = jsonObj.getBoolean("video");
                filterTypes.notify = jsonObj.getBoolean("audio");
                filterTypes.scanned = jsonObj.getBoolean("image");
                filterTypes.cleaned = jsonObj.getBoolean("document");
                filterTypes.ignored = jsonObj.getBoolean("installPkg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filterTypes;
    }
}
