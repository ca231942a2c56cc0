// Stand-in for TensorFlow Lite's DataType (org.tensorflow.lite), whose library is not served
// for this host: the tensor element types of the Java interpreter in NativeInterpreterWrapper.
package org.tensorflow.lite;

public enum DataType {
    /**
     * There are only four types here, while TensorFlow Lite also has STRING, BOOL, INT8 and
     * others, which fromSchema rejects in this stub.
     */
    FLOAT32(4), INT32(4), UINT8(1), INT64(8);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }

    /** The TensorType code of the model schema. */
    static DataType fromSchema(int code) {
        switch (code) {
            case 0: return FLOAT32;
            case 2: return INT32;
            case 3: return UINT8;
            case 4: return INT64;
            default: throw new IllegalArgumentException("Unsupported tensor type " + code);
        }
    }

    /** The type a Java buffer, array or scalar holds; null for a ByteBuffer, which fits any. */
    static DataType of(Object o) {
        Class<?> c = o.getClass();
        while (c.isArray()) {
            c = c.getComponentType();
        }
        if (o instanceof java.nio.FloatBuffer || c == float.class || c == Float.class) return FLOAT32;
        if (o instanceof java.nio.IntBuffer || c == int.class || c == Integer.class) return INT32;
        if (o instanceof java.nio.LongBuffer || c == long.class || c == Long.class) return INT64;
        if (c == byte.class || c == Byte.class) return UINT8;
        if (o instanceof java.nio.ByteBuffer) return null;
        throw new IllegalArgumentException("Unsupported Java type " + c.getName());
    }
}
