/*
 * Describes a model file and reads it into memory. The constructor takes the name from the URL's
 * last segment and starts path equal to the URL. toJson and fromJson carry all five fields, and
 * fromJson replaces the derived name and path with the stored ones. loadModelFile strips the asset
 * prefix from path and reads the whole asset into a direct, native-order buffer.
 */
package app.core;

import android.content.res.AssetManager;

import app.common.BitmapStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A TensorFlow Lite model: its name (the file name in its URL), URL, md5, version and the path its
 * file is read from.
 */
public class CustomModel {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public String name;
    public String url;
    public String md5;
    public int version;
    public String path;

    public CustomModel(String url, String md5, int version) {
        // lastIndexOf gives -1 when there is no slash, and the +1 then makes the whole URL the
        // name. For .../models/hair.tflite the name is hair.tflite.
        this.name = url.substring(url.lastIndexOf('/') + 1);
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.path = url;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", name)
                .put("url", url)
                .put("md5", md5)
                .put("version", version)
                .put("path", path);
    }

    public static CustomModel fromJson(JSONObject json) throws JSONException {
        CustomModel model = new CustomModel(json.getString("url"), json.getString("md5"), json.getInt("version"));
        // The stored name and path overwrite the values the constructor derived from the URL.
        model.name = json.getString("name");
        model.path = json.getString("path");
        return model;
    }

    /**
     * Reads the model file at path, a file:///android_asset/ URL, from the app's assets
     * (BitmapStore.appContext must be set) into a direct buffer for the interpreter.
     */
    public ByteBuffer loadModelFile() throws IOException {
        AssetManager assets = BitmapStore.appContext.getAssets();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = assets.open(path.substring(ASSET_PREFIX.length()))) {
            byte[] chunk = new byte[8192];
            // read blocks until at least one byte is available or returns -1 at the end, so the >
            // 0 test ends the loop only at end of stream.
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
        }
        // The buffer is exactly the file's size, direct and in native byte order, which is the
        // form the interpreter reads.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
        // rewind moves the position back to 0 after put, so the reader starts at the first byte.
        buffer.put(bytes.toByteArray()).rewind();
        return buffer;
    }
}
