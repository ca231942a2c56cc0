/*
 * Builds a TensorFlow Lite native interpreter over a model buffer and exposes it as a public
 * field. checkNotClosed throws IllegalStateException once wrapper is null; this class never clears
 * it itself.
 */
package app.tflite;

import org.tensorflow.lite.NativeInterpreterWrapper;

import java.nio.ByteBuffer;

/**
 * A TensorFlow Lite interpreter on a model file's bytes. Callers run it through its wrapper, which
 * runs on the calling thread, so the options change nothing.
 */
public class ModelInterpreter {

    public NativeInterpreterWrapper wrapper;

    public ModelInterpreter(ByteBuffer modelBuffer, Options options) {
        wrapper = new NativeInterpreterWrapper(modelBuffer);
    }

    public void checkNotClosed() {
        if (wrapper == null) {
            throw new IllegalStateException("The interpreter has already been closed.");
        }
    }

    public static class Options {
        public int numThreads = -1;
        public boolean useNnapi = false;
    }
}
