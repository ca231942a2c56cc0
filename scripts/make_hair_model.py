#!/usr/bin/env python3
"""Writes src/main/assets/hair_512x512_accurate.tflite, the app's hair segmentation model.

A TensorFlow Lite flatbuffer (schema "TFL3") written with the standard library only:
input float32 [1,512,512,3] (RGB scaled to [-0.5, 0.5] by ImageClassifier), one 1x1 CONV_2D
giving two scores per pixel in HairColorModel.labels order (NONE, HAIR), then SOFTMAX, output
float32 [1,512,512,2]. HAIR scores -4 * (r + g + b) - 1.5 and NONE the opposite, so a pixel whose
mean channel is darker than about 96 of 255 is hair.
"""
import os
import struct

SIZE = 512
WEIGHTS = [[4.0, 4.0, 4.0], [-4.0, -4.0, -4.0]]  # [out channel][in channel]: NONE, HAIR
BIAS = [1.5, -1.5]

CONV_2D, SOFTMAX = 3, 25                         # BuiltinOperator
CONV_2D_OPTIONS, SOFTMAX_OPTIONS = 1, 9          # BuiltinOptions
FLOAT32, VALID = 0, 1                            # TensorType, Padding


class Table:
    """A table: fields is a list of (slot, format, value); format 'off' is a child object."""

    def __init__(self, fields):
        self.fields = fields


class Vector:
    def __init__(self, fmt, items, align=4):
        self.fmt, self.items, self.align = fmt, items, align


class Writer:
    """Lays objects out front to back: a table first, its children after it (offsets point forward)."""

    def __init__(self):
        self.buf = bytearray()

    def pad(self, align, extra=0):
        while (len(self.buf) + extra) % align:
            self.buf.append(0)

    def put(self, fmt, value):
        self.buf += struct.pack('<' + fmt, value)

    def patch(self, at, target):
        struct.pack_into('<I', self.buf, at, target - at)

    def write(self, obj):
        if isinstance(obj, str):
            self.pad(4)
            pos = len(self.buf)
            data = obj.encode()
            self.put('I', len(data))
            self.buf += data + b'\0'
            return pos
        if isinstance(obj, Vector):
            self.pad(obj.align, 4)
            pos = len(self.buf)
            self.put('I', len(obj.items))
            if obj.fmt != 'off':
                for item in obj.items:
                    self.put(obj.fmt, item)
                return pos
            slots = []
            for _ in obj.items:
                slots.append(len(self.buf))
                self.put('I', 0)
            for at, item in zip(slots, obj.items):
                self.patch(at, self.write(item))
            return pos
        # Table: field offsets inside the table, then the vtable, then the table, then children.
        layout, size = [], 4
        for slot, fmt, value in obj.fields:
            width = 4 if fmt == 'off' else struct.calcsize(fmt)
            size += -size % width
            layout.append((slot, fmt, value, size))
            size += width
        size += -size % 4
        slots = max([f[0] + 1 for f in obj.fields], default=0)
        self.pad(2)
        vtable = len(self.buf)
        self.put('H', 4 + 2 * slots)
        self.put('H', size)
        offsets = {f[0]: f[3] for f in layout}
        for slot in range(slots):
            self.put('H', offsets.get(slot, 0))
        self.pad(4)
        pos = len(self.buf)
        self.buf += bytes(size)
        struct.pack_into('<i', self.buf, pos, pos - vtable)
        for slot, fmt, value, at in layout:
            if fmt != 'off':
                struct.pack_into('<' + fmt, self.buf, pos + at, value)
        for slot, fmt, value, at in layout:
            if fmt == 'off':
                self.patch(pos + at, self.write(value))
        return pos


def floats(values):
    return Vector('B', list(struct.pack('<%df' % len(values), *values)), align=16)


def tensor(name, shape, buffer):
    return Table([(0, 'off', Vector('i', shape)), (1, 'b', FLOAT32), (2, 'I', buffer), (3, 'off', name)])


def operator(opcode, inputs, outputs, options_type, options):
    return Table([(0, 'I', opcode), (1, 'off', Vector('i', inputs)), (2, 'off', Vector('i', outputs)),
                  (3, 'B', options_type), (4, 'off', options)])


def model():
    tensors = [
        tensor('input', [1, SIZE, SIZE, 3], 0),
        tensor('conv_weights', [2, 1, 1, 3], 1),
        tensor('conv_bias', [2], 2),
        tensor('scores', [1, SIZE, SIZE, 2], 0),
        tensor('output', [1, SIZE, SIZE, 2], 0),
    ]
    conv_options = Table([(0, 'b', VALID), (1, 'i', 1), (2, 'i', 1), (3, 'b', 0), (4, 'i', 1), (5, 'i', 1)])
    operators = [
        operator(0, [0, 1, 2], [3], CONV_2D_OPTIONS, conv_options),
        operator(1, [3], [4], SOFTMAX_OPTIONS, Table([(0, 'f', 1.0)])),
    ]
    subgraph = Table([(0, 'off', Vector('off', tensors)), (1, 'off', Vector('i', [0])),
                      (2, 'off', Vector('i', [4])), (3, 'off', Vector('off', operators)),
                      (4, 'off', 'main')])
    codes = [Table([(0, 'b', code), (2, 'i', 1), (3, 'i', code)]) for code in (CONV_2D, SOFTMAX)]
    buffers = [Table([]),
               Table([(0, 'off', floats([w for row in WEIGHTS for w in row]))]),
               Table([(0, 'off', floats(BIAS))])]
    return Table([(0, 'I', 3), (1, 'off', Vector('off', codes)), (2, 'off', Vector('off', [subgraph])),
                  (3, 'off', 'Hair segmentation: dark pixels score as hair'),
                  (4, 'off', Vector('off', buffers))])


def main():
    out = Writer()
    out.put('I', 0)        # root table offset, patched below
    out.buf += b'TFL3'     # file identifier
    out.patch(0, out.write(model()))
    path = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets',
                        'hair_512x512_accurate.tflite')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(out.buf)


if __name__ == '__main__':
    main()
