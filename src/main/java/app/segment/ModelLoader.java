package app.segment;

import android.content.Context;

import app.ml.ModelStorage;
import app.store.BitmapStore;
import app.tflite.ModelInterpreter;

import java.io.File;
import java.io.IOException;

public abstract class ModelLoader<T> {

    public ModelInfo config;
    public ModelInterpreter interpreter;

    /**
     * Requires BitmapStore.context to be set. Saves the model if needed, reads it back and opens
     * an interpreter on the stored file. An IOException there is rethrown unchecked.
     */
    public ModelLoader(ModelInfo model, ModelInterpreter.Options options) {

        Context context = BitmapStore.context;
        ModelLookup storage = ModelStorage.loadModel(context, model.id);
        // The per id and version flag is written only when it is not already true.
        if (!context.getSharedPreferences("aiData", Context.MODE_PRIVATE).getBoolean(BitmapStore.preferenceKey(model.id, model.version), false)) {
            context.getSharedPreferences("aiData", Context.MODE_PRIVATE).edit().putBoolean(BitmapStore.preferenceKey(model.id, model.version), true).apply();
        }

        // Store the model when nothing is stored yet or the stored file is gone
        if (storage.value != null) {
            ModelInfo stored = (ModelInfo) storage.value;
            // An existing entry is overwritten when its file is gone or its version equals the
            // requested one.
            if (!new File(stored.path).exists() || stored.version == model.version) {
                ModelStorage.saveModel(context, model);
            }
        }
        else {
            ModelStorage.saveModel(context, model);
        }

        // Read back so config holds the stored copy. Nothing stored throws ModelNotFoundException.
        ModelLookup read = ModelStorage.loadModel(BitmapStore.context, model.id);
        if (read.value == null) {
            throw new ModelNotFoundException();
        }

        config = (ModelInfo) read.value;
        try {
            this.interpreter = new ModelInterpreter(config.loadModelFile(), options);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
