/*
 * Runs a TensorFlow Lite segmentation model on a frame and turns its per-cell scores into label
 * and confidence grids. The constructor limits labels to the allowed list and sizes direct buffers
 * from the model's first input and output tensors. classify rotates the frame with RenderScript
 * when needed, records the result back on the frame, scales it to the input size and writes
 * normalized RGB floats. It then drives the interpreter wrapper's allocate, copy, run and
 * copy-back steps itself and picks the top-scoring label per cell. The pixels array and both
 * buffers are reused on every call, so calls on one instance must not overlap.
 */
package app.segment;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Type;
import android.util.Log;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.ml.ColorMode;
import app.ml.ModelSpec;
import app.ml.RenderScriptHolder;
import app.ml.RsImage;
import app.tflite.ModelInterpreter;

import org.tensorflow.lite.NativeInterpreterWrapper;
import org.tensorflow.lite.Tensor;

public class ImageClassifier extends ModelLoader {

    public ClassifierOptions options;
    /**
     * Scratch ARGB pixels of the resized frame, one int per input cell in row-major order.
     */
    public int[]            pixels;
    /**
     * One entry per output channel. Entries outside allowedLabels are NONE but still take part in
     * the per-cell maximum.
     */
    public ColorMode[]      labels;
    public Size             inputSize;
    public Size             outputSize;
    /**
     * Direct, native-order float input, refilled by every classify call.
     */
    public ByteBuffer       inputBuffer;
    /**
     * Direct, native-order float scores copied from output tensor 0. It is read with absolute
     * indexes, so its position after the copy does not matter.
     */
    public ByteBuffer       outputBuffer;

    public ImageClassifier(ModelSpec metadata, ClassifierOptions options) {
        super(metadata, createOptions(options));

        // modes is the metadata's own array, not a copy, so replacing entries below also changes
        // metadata.modes.
        var modes = metadata.modes;
        var allowedLabels = options.allowedLabels;
        // A null list keeps every label. Otherwise each missing mode becomes NONE in place, so
        // indexes stay aligned with output channels.
        if (allowedLabels != null) {
            for (var i = 0; i < modes.length; i++) {
                if (!allowedLabels.contains(modes[i])) {
                    modes[i] = ColorMode.NONE;
                }
            }
        }
        this.labels = modes;

        // Inputs
        int numBytesPerChannel = 4;
        {
            interpreter.checkNotClosed();
            Tensor inputTensor = interpreter.wrapper.getInputTensor(0);
            var inputDims = inputTensor.shapeCopy;
            // Dimensions are read as batch, height, width, channels, so index 1 is height and
            // index 2 is width.
            int inputHeight = inputDims[1];
            int inputWidth = inputDims[2];
            inputSize = new Size(inputWidth, inputHeight);
            int[] shape = inputTensor.shapeCopy;
            int inputElements = 1;
            for (int j = 0; j < shape.length; ++j) {
                inputElements *= shape[j];
            }
            // Each element is a 4-byte float. For shape [1, 256, 256, 3] that is 196608 elements
            // and 786432 bytes.
            inputBuffer = ByteBuffer.allocateDirect(numBytesPerChannel * inputElements);
            // Native order lets the copy step in classify write this direct buffer straight to the
            // tensor instead of copying through a view.
            inputBuffer.order(ByteOrder.nativeOrder());
        }

        // Outputs
        {
            interpreter.checkNotClosed();
            Tensor outputTensor = interpreter.wrapper.getOutputTensor(0);
            var outputDims = outputTensor.shapeCopy;
            int outputHeight = outputDims[1];
            int outputWidth = outputDims[2];
            // The output is taken as batch, height, width, labels, and the label loop at the end
            // of classify reads it in that layout.
            outputSize = new Size(outputWidth, outputHeight);
            int[] shape = outputTensor.shapeCopy;
            int outputElements = 1;
            for (int j = 0; j < shape.length; ++j) {
                outputElements *= shape[j];
            }
            outputBuffer = ByteBuffer.allocateDirect(numBytesPerChannel * outputElements);
            outputBuffer.order(ByteOrder.nativeOrder());
        }

        // Sized from the model's input so classify can reuse it on every call.
        pixels = new int[inputSize.getHeight() * inputSize.getWidth()];
        this.options = options;
    }

    /**
     * Static because it runs inside the super call, before the instance exists. Null options throw
     * NullPointerException here, before any model is loaded.
     */
    private static ModelInterpreter.Options createOptions(ClassifierOptions options) {
        if (options == null) throw null;

        var interpreterOptions = new ModelInterpreter.Options();
        interpreterOptions.useNnapi = options.useNnapi;
        interpreterOptions.numThreads = options.numThreads;

        return interpreterOptions;
    }

    public SegmentationResult classify(ImageFrame frame) {
        long timeStart = System.currentTimeMillis();
        var size = inputSize;
        long processingStart = System.currentTimeMillis();
        // Wraps the frame's stored allocation if it has one, otherwise its bitmap.
        RsImage buffer = frame.toBuffer();

        int rotation = frame.rotation;
        Bitmap resizedBitmap;
        // Unrotated frames record the buffer's size before scaling. Rotated frames record the
        // rotated allocation and its new size, so later toBuffer calls return the upright image.
        if (rotation == 0) {
            frame.allocation = buffer.allocation;
            frame.width = buffer.width;
            frame.height = buffer.height;
            buffer.resize(size);
            resizedBitmap = buffer.toBitmap();
        }
        else {
            var rs = RenderScriptHolder.getInstance();
            var allocation = buffer.allocation;
            var element = buffer.element;
            var width = buffer.width;
            var height = buffer.height;

            Allocation result;
            // Locking rs keeps other threads from changing the script variables between setting
            // them and launching the rotation.
            synchronized (rs) {
                synchronized (rs.rotator) {
                    // Slots 1 and 2 take the source width and height, and slot 0 takes the source
                    // allocation. All three are set before a rotate kernel runs.
                    rs.rotator.setVar(1, width);
                }

                synchronized (rs.rotator) {
                    rs.rotator.setVar(2, height);
                }

                synchronized (rs.rotator) {
                    rs.rotator.setVar(0, allocation);
                }

                Type type;
                // 90 and 270 swap the output size, so a 640×480 source gives a 480×640 allocation,
                // while 180 keeps it. Any other value throws before result is assigned.
                switch (rotation) {
                    default:
                        throw new IllegalArgumentException("rotateClockwise() only supports 90 degree increments");
                    case 90:
                        type = Type.createXY(rs.renderScript, element, height, width);
                        result = Allocation.createTyped(rs.renderScript, type);
                        // result is passed as both kernel arguments, so the source pixels come
                        // only from the allocation bound at slot 0.
                        rs.rotator.rotate90(result, result);
                        break;
                    case 180:
                        type = Type.createXY(rs.renderScript, element, width, height);
                        result = Allocation.createTyped(rs.renderScript, type);
                        rs.rotator.rotate180(result, result);
                        break;
                    case 270:
                        type = Type.createXY(rs.renderScript, element, height, width);
                        result = Allocation.createTyped(rs.renderScript, type);
                        rs.rotator.rotate270(result, result);
                        break;
                }
            }
            buffer.allocation = result;
            // The buffer's own size fields are swapped to match, so resize and toBitmap see the
            // rotated shape.
            if (rotation == 90 || rotation == 270) {
                int temp = buffer.width;
                buffer.width = buffer.height;
                buffer.height = temp;
            }

            frame.allocation = buffer.allocation;
            frame.width = buffer.width;
            frame.height = buffer.height;

            // Scales to the model's input width and height so the bitmap fits the pixels array.
            buffer.resize(size);

            resizedBitmap = buffer.toBitmap();
            Log.d("e", "Image Processing Time(ms): " + (System.currentTimeMillis() - processingStart));
        }

        // The stride is the bitmap's width, so the bitmap must be exactly inputSize. A larger one
        // throws, and a smaller one leaves earlier values in pixels.
        resizedBitmap.getPixels(pixels, 0, resizedBitmap.getWidth(), 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight());
        // putFloat advances the position, so each call starts again at zero to write the same
        // 12-bytes-per-pixel layout.
        inputBuffer.rewind();

        int imgH = inputSize.getHeight();
        int imgW = inputSize.getWidth();
        for (int j = 0; j <imgH; j++) {
            for (int k = 0; k < imgW; k++) {
                // Channels go in red, green, blue order and alpha is dropped, so the input tensor
                // must have 3 channels.
                int pixel = pixels[j * imgW + k];
                // Each channel maps 0..255 onto -0.5..0.5: 255 gives 1.0 - 0.5 = 0.5, 0 gives
                // -0.5, and 51 gives 0.2 - 0.5 = -0.3.
                inputBuffer.putFloat(((pixel >> 16 & 255) / 255.0F) - 0.5F);
                inputBuffer.putFloat(((pixel >> 8 & 255) / 255.0F) - 0.5F);
                inputBuffer.putFloat(((pixel & 255) / 255.0F) - 0.5F);
            }
        }
        // Rewound so the copy-out below fills the buffer from byte zero.
        outputBuffer.rewind();

        // Run the model: resize and allocate tensors, copy inputs in, run, copy outputs out
        Object[] inputs = {inputBuffer};
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, outputBuffer);
        interpreter.checkNotClosed();
        NativeInterpreterWrapper wrapper = interpreter.wrapper;
        // -1 means no completed run. The timing is stored only after a successful copy-out, so an
        // exception in between leaves -1.
        wrapper.inferenceDurationNanoseconds = -1L;
        if (outputs.isEmpty()) {
            throw new IllegalArgumentException("Input error: Outputs should not be null or empty.");
        }
        for (int j = 0; j < inputs.length; j++) {
            Tensor tensor = wrapper.getInputTensor(j);
            Object input = inputs[j];
            int[] newShape;
            // Only non-Buffer inputs can trigger a resize. inputBuffer is a ByteBuffer, so its
            // tensor keeps the shape read in the constructor.
            if (input != null && !(input instanceof Buffer)) {
                tensor.throwIfTypeIsIncompatible(input);
                newShape = Tensor.computeShapeOf(input);
                if (Arrays.equals(tensor.shapeCopy, newShape)) {
                    newShape = null;
                }
            }
            else {
                newShape = null;
            }
            // A successful resize marks memory unallocated and refreshes the cached shape, so the
            // allocation step below runs.
            if (newShape != null && NativeInterpreterWrapper.resizeInput(wrapper.interpreterHandle, wrapper.errorHandle, j, newShape, false)) {
                wrapper.isMemoryAllocated = false;
                Tensor[] inputTensors = wrapper.inputTensors;
                if (inputTensors[j] != null) {
                    Tensor resized = inputTensors[j];
                    resized.shapeCopy = Tensor.shape(resized.nativeHandle);
                }
            }
        }
        // Kept because it also decides whether output shapes are re-read after the run.
        boolean needsAllocation = !wrapper.isMemoryAllocated;
        if (needsAllocation) {
            NativeInterpreterWrapper.allocateTensors(wrapper.interpreterHandle, wrapper.errorHandle);
            wrapper.isMemoryAllocated = true;
        }
        for (int j = 0; j < inputs.length; j++) {
            Tensor tensor = wrapper.getInputTensor(j);
            Object input = inputs[j];
            if (input == null) {
                // A null input is accepted only when the tensor has its own delegate buffer
                // handle.
                if (!Tensor.hasDelegateBufferHandle(tensor.nativeHandle)) {
                    throw new IllegalArgumentException("Null inputs are allowed only if the Tensor is bound to a buffer handle.");
                }
                continue;
            }
            tensor.throwIfTypeIsIncompatible(input);
            boolean isBuffer = input instanceof Buffer;
            if (isBuffer) {
                Buffer data = (Buffer) input;
                // Input sizes must match exactly. A ByteBuffer counts its capacity in bytes, while
                // other buffers count elements times the element size, so a FloatBuffer of 1000
                // floats is 4000 bytes.
                int numBytes = Tensor.numBytes(tensor.nativeHandle);
                int capacity;
                if (input instanceof ByteBuffer) {
                    capacity = data.capacity();
                }
                else {
                    capacity = data.capacity() * tensor.dtype.byteSize();
                }
                if (numBytes != capacity) {
                    throw new IllegalArgumentException(String.format("Cannot copy to a TensorFlowLite tensor (%s) with %d bytes from a Java Buffer with %d bytes.",
                            tensor.name(), numBytes, capacity));
                }
            }
            else {
                int[] shape = Tensor.computeShapeOf(input);
                if (!Arrays.equals(shape, tensor.shapeCopy)) {
                    throw new IllegalArgumentException(String.format("Cannot copy to a TensorFlowLite tensor (%s) with shape %s from a Java object with shape %s.",
                            tensor.name(), Arrays.toString(tensor.shapeCopy), Arrays.toString(shape)));
                }
            }
            if (isBuffer) {
                Buffer data = (Buffer) input;
                if (data instanceof ByteBuffer) {
                    ByteBuffer typed = (ByteBuffer) data;
                    // Heap or foreign-order buffers are copied through a view of the tensor's
                    // memory and skip the direct write.
                    if (!typed.isDirect() || typed.order() != ByteOrder.nativeOrder()) {
                        tensor.buffer().put(typed);
                        continue;
                    }
                }
                else if (data instanceof LongBuffer) {
                    LongBuffer typed = (LongBuffer) data;
                    if (!typed.isDirect() || typed.order() != ByteOrder.nativeOrder()) {
                        tensor.buffer().asLongBuffer().put(typed);
                        continue;
                    }
                }
                else if (data instanceof FloatBuffer) {
                    FloatBuffer typed = (FloatBuffer) data;
                    if (!typed.isDirect() || typed.order() != ByteOrder.nativeOrder()) {
                        tensor.buffer().asFloatBuffer().put(typed);
                        continue;
                    }
                }
                else {
                    if (!(data instanceof IntBuffer)) {
                        throw new IllegalArgumentException("Unexpected input buffer type: " + data);
                    }
                    IntBuffer typed = (IntBuffer) data;
                    if (!typed.isDirect() || typed.order() != ByteOrder.nativeOrder()) {
                        tensor.buffer().asIntBuffer().put(typed);
                        continue;
                    }
                }
                // Reached only by direct native-order buffers, such as inputBuffer, which go to
                // native code without a Java-side copy.
                Tensor.writeDirectBuffer(tensor.nativeHandle, data);
            }
            else {
                // Non-buffer inputs are written as multi-dimensional arrays or, failing that, as
                // scalars.
                boolean isArray = input.getClass().isArray();
                long handle = tensor.nativeHandle;
                if (isArray) {
                    Tensor.writeMultiDimensionalArray(handle, input);
                }
                else {
                    Tensor.writeScalar(handle, input);
                }
            }
        }
        long runStart = System.nanoTime();
        NativeInterpreterWrapper.run(wrapper.interpreterHandle, wrapper.errorHandle);
        long runDuration = System.nanoTime() - runStart;
        // A fresh allocation can change output shapes, so the cached shapes are reloaded only in
        // that case.
        if (needsAllocation) {
            Tensor[] outputTensors = wrapper.outputTensors;
            for (int j = 0; j < outputTensors.length; j++) {
                if (outputTensors[j] != null) {
                    Tensor tensor = outputTensors[j];
                    tensor.shapeCopy = Tensor.shape(tensor.nativeHandle);
                }
            }
        }
        for (Map.Entry<Integer, Object> entry : outputs.entrySet()) {
            Tensor tensor = wrapper.getOutputTensor(entry.getKey());
            Object output = entry.getValue();
            if (output == null) {
                if (!Tensor.hasDelegateBufferHandle(tensor.nativeHandle)) {
                    throw new IllegalArgumentException("Null outputs are allowed only if the Tensor is bound to a buffer handle.");
                }
                continue;
            }
            tensor.throwIfTypeIsIncompatible(output);
            boolean isBuffer = output instanceof Buffer;
            if (isBuffer) {
                Buffer data = (Buffer) output;
                int numBytes = Tensor.numBytes(tensor.nativeHandle);
                int capacity;
                if (output instanceof ByteBuffer) {
                    capacity = data.capacity();
                }
                else {
                    capacity = data.capacity() * tensor.dtype.byteSize();
                }
                // Unlike inputs, an output buffer may be larger than the tensor; only a smaller
                // one is rejected.
                if (numBytes > capacity) {
                    throw new IllegalArgumentException(String.format("Cannot copy from a TensorFlowLite tensor (%s) with %d bytes to a Java Buffer with %d bytes.",
                            tensor.name(), numBytes, capacity));
                }
            }
            else {
                int[] shape = Tensor.computeShapeOf(output);
                if (!Arrays.equals(shape, tensor.shapeCopy)) {
                    throw new IllegalArgumentException(String.format("Cannot copy from a TensorFlowLite tensor (%s) with shape %s to a Java object with shape %s.",
                            tensor.name(), Arrays.toString(tensor.shapeCopy), Arrays.toString(shape)));
                }
            }
            if (isBuffer) {
                Buffer data = (Buffer) output;
                if (data instanceof ByteBuffer) {
                    ((ByteBuffer) data).put(tensor.buffer());
                    continue;
                }
                if (data instanceof FloatBuffer) {
                    ((FloatBuffer) data).put(tensor.buffer().asFloatBuffer());
                    continue;
                }
                if (data instanceof LongBuffer) {
                    ((LongBuffer) data).put(tensor.buffer().asLongBuffer());
                    continue;
                }
                if (!(data instanceof IntBuffer)) {
                    throw new IllegalArgumentException("Unexpected output buffer type: " + data);
                }
                ((IntBuffer) data).put(tensor.buffer().asIntBuffer());
                continue;
            }
            Tensor.readMultiDimensionalArray(tensor.nativeHandle, output);
        }
        // Records only the native run time, not the copying around it.
        wrapper.inferenceDurationNanoseconds = runDuration;

        int imageH = outputSize.getHeight();
        int imageW = outputSize.getWidth();

        int[][] outputLabels = new int[imageH][imageW];
        float[][] confidences = new float[outputSize.getHeight()][outputSize.getWidth()];

        for (int j = 0; j < imageH; j++) {
            // Scores are laid out height, width, label, so cell (j, k) with label l sits at float
            // index (j×W + k)×L + l.
            int rowStart = j * imageW * labels.length;

            for (int k = 0; k < imageW; k++) {
                int pixelStart = k * labels.length + rowStart;
                int label = 0;
                // max starts at 0 with label 0, so a cell whose scores are all at most 0 gets
                // label 0 and confidence 0. Ties keep the lower index because the test is strict.
                float max = 0.0F;

                for (int l = 0; l < labels.length; l++) {
                    // With W = 256 and L = 2, cell (1, 3) with label 1 gives rowStart 512,
                    // pixelStart 518 and byte offset 519 × 4 = 2076.
                    float confidence = outputBuffer.getFloat((pixelStart + l) * 4);
                    if (confidence > max) {
                        max = confidence;
                        label = l;
                    }
                }

                outputLabels[j][k] = label;
                confidences[j][k] = max;
            }
        }

        // The result gets both the resized input size and the model's output size, which can
        // differ.
        SegmentationResult result = new SegmentationResult(options,
                labels,
                new Size(resizedBitmap.getWidth(), resizedBitmap.getHeight()),
                outputSize,
                0,
                0,
                outputLabels,
                confidences);
        Log.d("g", "Predict Time:"+(System.currentTimeMillis() - timeStart));
        return result;
    }
}
