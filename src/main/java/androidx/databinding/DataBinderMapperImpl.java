/*
 * Registers the app's own layout mapper with the merged mapper, so bindings for the app's layouts
 * are found through it.
 */
package androidx.databinding;

import app.databinding.HairDataBinderMapper;

/**
 * The app's mapper registry, which DataBindingUtil asks for every layout it binds.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new HairDataBinderMapper());
    }
}
