// Stand-in for TensorFlow Lite's Tensor (org.tensorflow.lite), whose native library is not
// served for this host: a tensor of the Java interpreter in NativeInterpreterWrapper, with its
// bytes in a direct buffer, reached through its handle as the callers do.
package org.tensorflow.lite;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each tensor registers under a new handle in a map of weak references, and the static methods
 * find the tensor again through that handle, where TensorFlow Lite's methods reach a native
 * tensor.
 */
public final class Tensor {

    static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, WeakReference<Tensor>> TENSORS = new ConcurrentHashMap<>();

    public long nativeHandle;
    public DataType dtype;
    /** The caller's copy of the shape; shape(handle) gives the interpreter's own. */
    public int[] shapeCopy;

    final String name;
    int[] dims;
    /** Null until allocateTensors, except for the model's constant tensors. */
    ByteBuffer data;
    final boolean constant;

    Tensor(String name, DataType dtype, int[] dims, ByteBuffer constantData) {
        this.name = name;
        this.dtype = dtype;
        this.dims = dims;
        this.shapeCopy = dims.clone();
        this.data = constantData;
        this.constant = constantData != null;
        nativeHandle = NEXT_HANDLE.getAndIncrement();
        TENSORS.values().removeIf(ref -> ref.get() == null);
        TENSORS.put(nativeHandle, new WeakReference<>(this));
    }

    static Tensor of(long handle) {
        return TENSORS.get(handle).get();
    }

    static int count(int[] dims) {
        int n = 1;
        for (int d : dims) {
            n *= d;
        }
        return n;
    }

    public String name() {
        return name;
    }

    /** The tensor's bytes from the start, in native order. */
    public ByteBuffer buffer() {
        ByteBuffer view = data.duplicate().order(ByteOrder.nativeOrder());
        view.clear();
        return view;
    }

    public static int[] shape(long handle) {
        return of(handle).dims.clone();
    }

    public static int numBytes(long handle) {
        Tensor t = of(handle);
        return count(t.dims) * t.dtype.byteSize();
    }

    /** No delegates here, so no tensor is bound to a delegate buffer. */
    public static boolean hasDelegateBufferHandle(long handle) {
        return false;
    }

    /** Copies the whole buffer (from index 0, whatever its position) into the tensor. */
    public static void writeDirectBuffer(long handle, Buffer src) {
        ByteBuffer dst = of(handle).buffer();
        Buffer from = src.duplicate().clear();
        if (from instanceof ByteBuffer) {
            dst.put((ByteBuffer) from);
        } else if (from instanceof FloatBuffer) {
            dst.asFloatBuffer().put((FloatBuffer) from);
        } else if (from instanceof IntBuffer) {
            dst.asIntBuffer().put((IntBuffer) from);
        } else {
            dst.asLongBuffer().put((LongBuffer) from);
        }
    }

    public static void writeMultiDimensionalArray(long handle, Object src) {
        copyArray(src, of(handle).buffer(), true);
    }

    public static void readMultiDimensionalArray(long handle, Object dst) {
        copyArray(dst, of(handle).buffer(), false);
    }

    public static void writeScalar(long handle, Object src) {
        ByteBuffer dst = of(handle).buffer();
        if (src instanceof Float) dst.putFloat((Float) src);
        else if (src instanceof Integer) dst.putInt((Integer) src);
        else if (src instanceof Long) dst.putLong((Long) src);
        else dst.put((Byte) src);
    }

    private static void copyArray(Object array, ByteBuffer buf, boolean write) {
        int n = Array.getLength(array);
        int start = buf.position();
        if (array instanceof float[]) {
            FloatBuffer f = buf.asFloatBuffer();
            if (write) f.put((float[]) array); else f.get((float[]) array);
            buf.position(start + 4 * n);
        } else if (array instanceof int[]) {
            IntBuffer i = buf.asIntBuffer();
            if (write) i.put((int[]) array); else i.get((int[]) array);
            buf.position(start + 4 * n);
        } else if (array instanceof long[]) {
            LongBuffer l = buf.asLongBuffer();
            if (write) l.put((long[]) array); else l.get((long[]) array);
            buf.position(start + 8 * n);
        } else if (array instanceof byte[]) {
            if (write) buf.put((byte[]) array); else buf.get((byte[]) array);
        } else {
            for (Object item : (Object[]) array) {
                copyArray(item, buf, write);
            }
        }
    }

    /** The dimensions of a (rectangular) Java array; a scalar has none. */
    public static int[] computeShapeOf(Object o) {
        int rank = 0;
        for (Class<?> c = o.getClass(); c.isArray(); c = c.getComponentType()) {
            rank++;
        }
        int[] shape = new int[rank];
        for (int i = 0; i < rank; i++) {
            shape[i] = Array.getLength(o);
            // Only the first element at each level is read, so a ragged array is not rejected
            // here, unlike TensorFlow Lite, which throws IllegalArgumentException on mismatched
            // lengths.
            o = shape[i] > 0 ? Array.get(o, 0) : o;
        }
        return shape;
    }

    public void throwIfTypeIsIncompatible(Object o) {
        DataType type = DataType.of(o);
        if (type != null && type != dtype) {
            throw new IllegalArgumentException(String.format("Cannot copy between a TensorFlowLite tensor (%s) of type %s and a Java object of type %s.",
                    name, dtype, type));
        }
    }
}
