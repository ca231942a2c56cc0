/*
 * Unchecked exception with one fixed message, so callers need not declare or catch it.
 */
package app.segment;

/**
 * Thrown when a model was saved but cannot be read back from the "aiData" preferences.
 */
public class ModelNotFoundException extends RuntimeException {

    public ModelNotFoundException() {
        super("Model not found in storage");
    }
}
