/*
 * Saves a model description to the private "aiData" preferences as JSON and reads it back by model
 * name. Each model is stored under "custom_model_key_" plus its name, and saving also records its
 * version under a second, separate key. Both methods turn a JSONException into an unchecked
 * RuntimeException rather than returning a failure.
 */
package app.ml;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.CustomModel;
import app.core.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelStorage {

    @NonNull
    public static Optional<CustomModel> loadModel(@NonNull Context context, @NonNull String modelName) {
        // This key must match the one saveModel builds from model.name; for a model named "hair"
        // it is "custom_model_key_hair".
        String key = "custom_model_key_"+modelName;
        // The null default marks a model that was never saved, which is answered with the shared
        // empty Optional instead of an exception.
        String storedJson = context.getSharedPreferences("aiData", Context.MODE_PRIVATE).getString(key, null);
        if (storedJson == null) {
            return (Optional<CustomModel>) Optional.EMPTY;
        }
        try {
            JSONObject json = new JSONObject(storedJson);
            return new Optional<>(CustomModel.fromJson(json));
        } catch (JSONException e) {
            // Stored text that is not valid JSON ends the call with an unchecked exception, so
            // callers get either a model or a crash, never an empty result for bad data.
            throw new RuntimeException(e);
        }
    }

    public static void saveModel(@NonNull Context context, @NonNull CustomModel model) {
        try {
            JSONObject json = model.toJson();
            context.getSharedPreferences("aiData", Context.MODE_PRIVATE)
                    .edit()
                    .putString("custom_model_key_"+model.name, json.toString())
                    .apply();

            // The version goes in its own edit under a separate key, so it can be read without
            // parsing the stored JSON.
            context.getSharedPreferences("aiData", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("custom_model_active_version_for_" + model.name, model.version).apply();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
