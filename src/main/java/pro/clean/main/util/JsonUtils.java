/*
 * Converts FeatureFlags to and from a JSON object with five boolean keys, so that the flags can be
 * stored as a string and read back.
 */
package pro.clean.main.util;

import org.json.JSONException;
import org.json.JSONObject;

import pro.clean.main.model.FeatureFlags;

public final class JsonUtils {
    /**
     * Returns null for null flags.
     */
    public static String toJson(FeatureFlags filterTypes) {
        String json = null;
        if (filterTypes != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("video", filterTypes.video);
                jsonObj.put("audio", filterTypes.audio);
                jsonObj.put("image", filterTypes.image);
                jsonObj.put("document", filterTypes.document);
                // The apk flag is stored under the key installPkg, and fromJson reads it back from
                // the same key.
                jsonObj.put("installPkg", filterTypes.apk);
                json = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Never returns null: null or empty input gives a FeatureFlags with its default values.
     */
    public static FeatureFlags fromJson(String json) {
        FeatureFlags filterTypes = new FeatureFlags();
        if (!(json == null || "".equals(json))) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // getBoolean throws when a key is missing or is not a boolean. Fields read before
                // the failing key keep their parsed values, and the later ones keep the defaults.
                filterTypes.video = jsonObj.getBoolean("video");
                filterTypes.audio = jsonObj.getBoolean("audio");
                filterTypes.image = jsonObj.getBoolean("image");
                filterTypes.document = jsonObj.getBoolean("document");
                filterTypes.apk = jsonObj.getBoolean("installPkg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filterTypes;
    }
}
