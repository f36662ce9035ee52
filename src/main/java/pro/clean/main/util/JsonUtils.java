package pro.clean.main.util;

import org.json.JSONException;
import org.json.JSONObject;

import pro.clean.main.model.FeatureFlags;

public final class JsonUtils {
    /**
     * The JSON keys do not match the field names. The mapping must stay in step with fromJson.
     */
    public static String toJson(FeatureFlags allowedScanTypes) {
        String feedbackJson = null;
        if (allowedScanTypes != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("video", allowedScanTypes.enabled);
                jsonObj.put("audio", allowedScanTypes.notify);
                jsonObj.put("image", allowedScanTypes.scanned);
                jsonObj.put("document", allowedScanTypes.cleaned);
                jsonObj.put("installPkg", allowedScanTypes.ignored);
                feedbackJson = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return feedbackJson;
    }

    /**
     * For null or empty input, all fields keep their defaults. A missing key or malformed JSON
     * stops parsing at that point, so the fields already read keep their parsed values.
     */
    public static FeatureFlags fromJson(String json) {
        FeatureFlags allowedScanTypes = new FeatureFlags();
        if (!(json == null || "".equals(json))) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                allowedScanTypes.enabled = jsonObj.getBoolean("video");
                allowedScanTypes.notify = jsonObj.getBoolean("audio");
                allowedScanTypes.scanned = jsonObj.getBoolean("image");
                allowedScanTypes.cleaned = jsonObj.getBoolean("document");
                allowedScanTypes.ignored = jsonObj.getBoolean("installPkg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return allowedScanTypes;
    }
}
