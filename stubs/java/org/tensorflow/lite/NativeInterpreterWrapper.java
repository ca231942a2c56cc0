// Stand-in for TensorFlow Lite's NativeInterpreterWrapper (org.tensorflow.lite), whose native
// library is not served for this host: a Java interpreter. It reads the .tflite flatbuffer (the
// first subgraph's tensors, shapes, types, constant buffers and operators) and runs the operators
// the app's model uses, CONV_2D and SOFTMAX, on float32 tensors.
package org.tensorflow.lite;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeInterpreterWrapper {

    private static final int CONV_2D = 3;
    private static final int SOFTMAX = 25;
    private static final Map<Long, WeakReference<NativeInterpreterWrapper>> INTERPRETERS = new ConcurrentHashMap<>();

    public long interpreterHandle;
    /** Errors are thrown as exceptions, so there is no error reporter behind this handle. */
    public long errorHandle;
    public long inferenceDurationNanoseconds = -1;
    public boolean isMemoryAllocated;
    public Tensor[] inputTensors;
    public Tensor[] outputTensors;

    private final ByteBuffer model;
    private final Tensor[] tensors;
    /** Per operator: its options table's position, builtin code and tensor indexes. */
    private final int[] optionTables;
    private final int[] codes;
    private final int[][] opInputs;
    private final int[][] opOutputs;

    public NativeInterpreterWrapper(ByteBuffer modelBuffer) {
        // Any ByteBuffer is read here, heap or direct, while TensorFlow Lite rejects a model
        // buffer that is neither a MappedByteBuffer nor a direct buffer in native order.
        model = modelBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        model.clear();
        int root = model.getInt(0);
        int[] opcodes = tables(root, 1);
        int subgraph = tables(root, 2)[0];
        int[] buffers = tables(root, 4);

        int[] tensorTables = tables(subgraph, 0);
        tensors = new Tensor[tensorTables.length];
        for (int i = 0; i < tensors.length; i++) {
            int t = tensorTables[i];
            int data = ref(buffers[field(t, 2, 0)], 0);
            ByteBuffer constant = null;
            if (data != 0 && model.getInt(data) > 0) {
                constant = ByteBuffer.allocateDirect(model.getInt(data)).order(ByteOrder.nativeOrder());
                constant.put(model.duplicate().position(data + 4).limit(data + 4 + constant.capacity())).clear();
            }
            int name = ref(t, 3);
            String tensorName = name == 0 ? "" : new String(bytes(name), StandardCharsets.UTF_8);
            tensors[i] = new Tensor(tensorName, DataType.fromSchema(byteField(t, 1, 0)), ints(ref(t, 0)), constant);
        }
        inputTensors = pick(ints(ref(subgraph, 1)));
        outputTensors = pick(ints(ref(subgraph, 2)));

        int[] ops = tables(subgraph, 3);
        codes = new int[ops.length];
        optionTables = new int[ops.length];
        opInputs = new int[ops.length][];
        opOutputs = new int[ops.length][];
        for (int i = 0; i < ops.length; i++) {
            int code = opcodes[field(ops[i], 0, 0)];
            // The builtin code is the larger of the old byte field and the newer int field.
            codes[i] = Math.max(byteField(code, 0, 0), field(code, 3, 0));
            // Only these two operators run, while TensorFlow Lite's builtin resolver runs every
            // builtin operator, so a model using any other operator fails at construction only in
            // this stub.
            if (codes[i] != CONV_2D && codes[i] != SOFTMAX) {
                throw new IllegalArgumentException("Unsupported operator " + codes[i]);
            }
            opInputs[i] = ints(ref(ops[i], 1));
            opOutputs[i] = ints(ref(ops[i], 2));
            optionTables[i] = ref(ops[i], 4);
        }
        interpreterHandle = Tensor.NEXT_HANDLE.getAndIncrement();
        INTERPRETERS.values().removeIf(ref -> ref.get() == null);
        INTERPRETERS.put(interpreterHandle, new WeakReference<>(this));
    }

    private static NativeInterpreterWrapper of(long handle) {
        return INTERPRETERS.get(handle).get();
    }

    public Tensor getInputTensor(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException here, as in getOutputTensor,
        // while TensorFlow Lite throws IllegalArgumentException.
        return inputTensors[index];
    }

    public Tensor getOutputTensor(int index) {
        return outputTensors[index];
    }

    /**
     * Gives input index a new shape; true when it changed, which needs allocateTensors again.
     * strict is not checked: no model here marks a dimension as unknown.
     */
    public static boolean resizeInput(long interpreterHandle, long errorHandle, int index, int[] dims, boolean strict) {
        Tensor input = of(interpreterHandle).inputTensors[index];
        if (Arrays.equals(input.dims, dims)) {
            return false;
        }
        input.dims = dims.clone();
        return true;
    }

    /** Works out each operator's output shape from its inputs and gives every tensor its memory. */
    public static void allocateTensors(long interpreterHandle, long errorHandle) {
        NativeInterpreterWrapper w = of(interpreterHandle);
        for (int i = 0; i < w.codes.length; i++) {
            Tensor in = w.tensors[w.opInputs[i][0]];
            Tensor out = w.tensors[w.opOutputs[i][0]];
            if (w.codes[i] == CONV_2D) {
                int[] filter = w.tensors[w.opInputs[i][1]].dims;
                int[] o = w.convGeometry(i, in.dims, filter);
                out.dims = new int[]{in.dims[0], o[0], o[1], filter[0]};
            } else {
                out.dims = in.dims.clone();
            }
        }
        for (Tensor t : w.tensors) {
            int bytes = Tensor.count(t.dims) * t.dtype.byteSize();
            if (!t.constant && (t.data == null || t.data.capacity() != bytes)) {
                t.data = ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
            }
        }
    }

    public static void run(long interpreterHandle, long errorHandle) {
        NativeInterpreterWrapper w = of(interpreterHandle);
        for (int i = 0; i < w.codes.length; i++) {
            if (w.codes[i] == CONV_2D) {
                w.conv(i);
            } else {
                w.softmax(i);
            }
        }
    }

    /** Output height and width, then the top and left padding, of CONV_2D operator i. */
    private int[] convGeometry(int i, int[] in, int[] filter) {
        int options = optionTables[i];
        boolean same = byteField(options, 0, 0) == 0;
        int[] stride = {field(options, 2, 1), field(options, 1, 1)};
        int[] dilation = {field(options, 5, 1), field(options, 4, 1)};
        int[] result = new int[4];
        for (int d = 0; d < 2; d++) {
            int extent = (filter[1 + d] - 1) * dilation[d] + 1;
            int size = same ? (in[1 + d] + stride[d] - 1) / stride[d] : (in[1 + d] - extent + stride[d]) / stride[d];
            result[d] = size;
            result[2 + d] = same ? Math.max((size - 1) * stride[d] + extent - in[1 + d], 0) / 2 : 0;
        }
        return result;
    }

    /**
     * This reads and writes float32 tensors only, while TensorFlow Lite's CONV_2D also takes
     * quantized uint8 and int8 tensors.
     */
    private void conv(int i) {
        Tensor inTensor = tensors[opInputs[i][0]];
        Tensor filterTensor = tensors[opInputs[i][1]];
        int[] in = inTensor.dims;
        int[] filter = filterTensor.dims;
        int[] geometry = convGeometry(i, in, filter);
        int options = optionTables[i];
        int strideH = field(options, 2, 1), strideW = field(options, 1, 1);
        int dilationH = field(options, 5, 1), dilationW = field(options, 4, 1);
        int activation = byteField(options, 3, 0);
        FloatBuffer input = inTensor.buffer().asFloatBuffer();
        FloatBuffer weights = filterTensor.buffer().asFloatBuffer();
        FloatBuffer bias = opInputs[i].length > 2 && opInputs[i][2] >= 0 ? tensors[opInputs[i][2]].buffer().asFloatBuffer() : null;
        FloatBuffer output = tensors[opOutputs[i][0]].buffer().asFloatBuffer();
        int channels = in[3], outChannels = filter[0];
        int o = 0;
        for (int n = 0; n < in[0]; n++) {
            for (int y = 0; y < geometry[0]; y++) {
                for (int x = 0; x < geometry[1]; x++) {
                    for (int oc = 0; oc < outChannels; oc++) {
                        float sum = bias == null ? 0 : bias.get(oc);
                        for (int ky = 0; ky < filter[1]; ky++) {
                            int iy = y * strideH + ky * dilationH - geometry[2];
                            for (int kx = 0; kx < filter[2] && iy >= 0 && iy < in[1]; kx++) {
                                int ix = x * strideW + kx * dilationW - geometry[3];
                                if (ix < 0 || ix >= in[2]) {
                                    continue;
                                }
                                int from = ((n * in[1] + iy) * in[2] + ix) * channels;
                                int w = ((oc * filter[1] + ky) * filter[2] + kx) * channels;
                                for (int c = 0; c < channels; c++) {
                                    sum += input.get(from + c) * weights.get(w + c);
                                }
                            }
                        }
                        output.put(o++, activate(activation, sum));
                    }
                }
            }
        }
    }

    private static float activate(int activation, float v) {
        switch (activation) {
            case 0: return v;
            case 1: return Math.max(v, 0);
            case 3: return Math.min(Math.max(v, 0), 6);
            // Fused activation 2 (RELU_N1_TO_1, clamping to -1..1) throws here, though TensorFlow
            // Lite's convolution accepts it.
            default: throw new IllegalArgumentException("Unsupported activation " + activation);
        }
    }

    /** Softmax over the last dimension, scaled by the options' beta. */
    private void softmax(int i) {
        Tensor inTensor = tensors[opInputs[i][0]];
        int options = optionTables[i];
        float beta = slot(options, 0) == 0 ? 1f : model.getFloat(options + slot(options, 0));
        FloatBuffer input = inTensor.buffer().asFloatBuffer();
        FloatBuffer output = tensors[opOutputs[i][0]].buffer().asFloatBuffer();
        int depth = inTensor.dims[inTensor.dims.length - 1];
        for (int start = 0; start < input.capacity(); start += depth) {
            float max = Float.NEGATIVE_INFINITY;
            for (int c = 0; c < depth; c++) {
                max = Math.max(max, input.get(start + c));
            }
            float sum = 0;
            for (int c = 0; c < depth; c++) {
                float e = (float) Math.exp(beta * (input.get(start + c) - max));
                output.put(start + c, e);
                sum += e;
            }
            for (int c = 0; c < depth; c++) {
                output.put(start + c, output.get(start + c) / sum);
            }
        }
    }

    private Tensor[] pick(int[] indexes) {
        Tensor[] picked = new Tensor[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            picked[i] = tensors[indexes[i]];
        }
        return picked;
    }

    // Flatbuffer reading: a table starts with the signed distance back to its vtable, whose entries
    // after the two sizes give each field's offset in the table (0: absent). Table 0 is an absent
    // table, whose fields all take their defaults.

    private int slot(int table, int index) {
        if (table == 0) {
            return 0;
        }
        int vtable = table - model.getInt(table);
        int entry = 4 + 2 * index;
        return entry < model.getShort(vtable) ? model.getShort(vtable + entry) : 0;
    }

    private int field(int table, int index, int fallback) {
        int at = slot(table, index);
        return at == 0 ? fallback : model.getInt(table + at);
    }

    private int byteField(int table, int index, int fallback) {
        int at = slot(table, index);
        return at == 0 ? fallback : model.get(table + at);
    }

    /** A field that refers to another object: its absolute position, or 0 when absent. */
    private int ref(int table, int index) {
        int at = slot(table, index);
        return at == 0 ? 0 : table + at + model.getInt(table + at);
    }

    private int[] tables(int table, int index) {
        int vector = ref(table, index);
        int[] result = new int[vector == 0 ? 0 : model.getInt(vector)];
        for (int i = 0; i < result.length; i++) {
            int at = vector + 4 + 4 * i;
            result[i] = at + model.getInt(at);
        }
        return result;
    }

    private int[] ints(int vector) {
        int[] result = new int[vector == 0 ? 0 : model.getInt(vector)];
        for (int i = 0; i < result.length; i++) {
            result[i] = model.getInt(vector + 4 + 4 * i);
        }
        return result;
    }

    private byte[] bytes(int vector) {
        byte[] result = new byte[model.getInt(vector)];
        model.duplicate().position(vector + 4).get(result);
        return result;
    }
}
