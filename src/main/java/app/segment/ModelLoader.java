package app.segment;

import android.content.Context;

import app.common.BitmapStore;
import app.core.CustomModel;
import app.core.Optional;
import app.ml.ModelStorage;
import app.tflite.ModelInterpreter;

import java.io.File;
import java.io.IOException;

public abstract class ModelLoader<T> {

    public CustomModel config;
    public ModelInterpreter interpreter;

    /**
     * Requires BitmapStore.appContext to be set. Saves the model if needed, reads it back and opens
     * an interpreter on the stored file. An IOException there is rethrown unchecked.
     */
    public ModelLoader(CustomModel model, ModelInterpreter.Options options) {

        Context context = BitmapStore.appContext;
        Optional<CustomModel> existing = ModelStorage.loadModel(context, model.name);
        // The per name and version flag is written only when it is not already true.
        if (!context.getSharedPreferences("aiData", Context.MODE_PRIVATE).getBoolean(BitmapStore.preferenceKey(model.name, model.version), false)) {
            context.getSharedPreferences("aiData", Context.MODE_PRIVATE).edit().putBoolean(BitmapStore.preferenceKey(model.name, model.version), true).apply();
        }

        // Store the model when nothing is stored yet or the stored file is gone
        if (existing.value != null) {
            CustomModel stored = existing.value;
            // An existing entry is overwritten when its file is gone or its version is older than
            // the requested one.
            if (!new File(stored.path).exists() || stored.version < model.version) {
                ModelStorage.saveModel(context, model);
            }
        }
        else {
            ModelStorage.saveModel(context, model);
        }

        // Read back so config holds the stored copy. Nothing stored throws ModelNotFoundException.
        Optional<CustomModel> read = ModelStorage.loadModel(BitmapStore.appContext, model.name);
        if (read.value == null) {
            throw new ModelNotFoundException();
        }

        config = read.value;
        try {
            this.interpreter = new ModelInterpreter(config.loadModelFile(), options);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
