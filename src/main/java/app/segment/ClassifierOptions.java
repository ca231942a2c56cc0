/*
 * Mutable classifier settings. A null allowedLabels keeps every label, and the thread count
 * defaults to the processor count.
 */
package app.segment;

import app.ml.ColorMode;

import java.util.List;

public class ClassifierOptions {

    public boolean useNnapi = false;
    public boolean useGpu = false;

    public int numThreads = Runtime.getRuntime().availableProcessors();

    public float confidenceThreshold = 0.3F;
    public List<ColorMode> allowedLabels = null;
}
