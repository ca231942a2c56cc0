/*
 * Resolves a layout resource id to the generated binding class for one of ten app layouts, for use
 * by the data-binding runtime. A static SparseIntArray maps each R.layout id to a local constant
 * from 1 to 10, and getDataBinder switches on that constant. The view's tag must equal
 * "layout/<name>_0" before the matching binding is built. Layouts not in the table yield null, and
 * collectDependencies hands the runtime further mappers to consult. The array overload checks only
 * the first view's tag and returns null on every path.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding2.BlendHairBindingImpl;
import app.databinding2.EraseBindingImpl;
import app.databinding2.HairColorBinding;
import app.databinding2.HomeActivityBinding;
import app.databinding2.SaveActivityBinding;
import app.databinding2.ItemBinding;
import app.databinding2.AdapterColorBindingImpl;
import app.databinding2.LayoutHelpBinding;
import app.databinding2.MyworkActivityBindingImpl;
import app.databinding2.MyworkAdapterBindingImpl;

import app.hair.common.CommonDataBinderMapper;

import com.zalmera.haircolorchanger.R;

import java.util.ArrayList;
import java.util.List;

public class HairDataBinderMapper extends DataBinderMapper {

    /**
     * The constants must be distinct and above zero, because a SparseIntArray lookup returns 0 for
     * an unknown key and getDataBinder treats 0 as a layout this class does not handle.
     */
    private static final int LAYOUT_ACTIVITYBLENDHAIR = 1;

    private static final int LAYOUT_ACTIVITYERASE = 2;

    private static final int LAYOUT_ACTIVITYHAIRCOLOR = 3;

    private static final int LAYOUT_ACTIVITYHOME = 4;

    private static final int LAYOUT_ACTIVITYSAVE = 5;

    private static final int LAYOUT_ADAPTERBLEND = 6;

    private static final int LAYOUT_ADAPTERCOLOR = 7;

    private static final int LAYOUT_LAYOUTHELP = 8;

    private static final int LAYOUT_MYWORKACTIVITY = 9;

    private static final int LAYOUT_MYWORKADAPTER = 10;

    /**
     * Keys are R.layout ids and values are the constants above; the table is filled once in the
     * static block before any lookup, and capacity 10 matches its ten entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(10);

    static {
        // Each layout id appears once. Adding a layout needs a new constant, a put here and a
        // matching case in the switch, or the lookup finds it but no case builds it.
        layoutIds.put(R.layout.activity_blend_hair, LAYOUT_ACTIVITYBLENDHAIR);
        layoutIds.put(R.layout.activity_erase, LAYOUT_ACTIVITYERASE);
        layoutIds.put(R.layout.activity_hair_color, LAYOUT_ACTIVITYHAIRCOLOR);
        layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        layoutIds.put(R.layout.activity_save, LAYOUT_ACTIVITYSAVE);
        layoutIds.put(R.layout.adapter_blend, LAYOUT_ADAPTERBLEND);
        layoutIds.put(R.layout.adapter_color, LAYOUT_ADAPTERCOLOR);
        layoutIds.put(R.layout.layout_help, LAYOUT_LAYOUTHELP);
        layoutIds.put(R.layout.mywork_activity, LAYOUT_MYWORKACTIVITY);
        layoutIds.put(R.layout.mywork_adapter, LAYOUT_MYWORKADAPTER);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Two mappers are returned so the data-binding runtime also consults the androidx
        // base-adapters mapper and CommonDataBinderMapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new CommonDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.adapter_color gives 7, the tag must be "layout/adapter_color_0",
        // and an AdapterColorBindingImpl is returned. An unknown id gives 0 and goes straight to
        // the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Tags are checked only for layouts in the table; a known layout whose view has no tag
            // throws RuntimeException rather than returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYBLENDHAIR: {
                    if ("layout/activity_blend_hair_0".equals(tag)) {
                        return new BlendHairBindingImpl(bindingComponent, view);
                    }
                    // A tag naming another layout or variant throws instead of falling through, so
                    // a layout that does not match the table fails at once.
                    throw new IllegalArgumentException("The tag for activity_blend_hair is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYERASE: {
                    if ("layout/activity_erase_0".equals(tag)) {
                        return new EraseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_erase is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHAIRCOLOR: {
                    if ("layout/activity_hair_color_0".equals(tag)) {
                        return new HairColorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hair_color is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYHOME: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSAVE: {
                    if ("layout/activity_save_0".equals(tag)) {
                        return new SaveActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_save is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERBLEND: {
                    if ("layout/adapter_blend_0".equals(tag)) {
                        return new ItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_blend is invalid. Received: " + tag);
                }
                case LAYOUT_ADAPTERCOLOR: {
                    if ("layout/adapter_color_0".equals(tag)) {
                        return new AdapterColorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_color is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHELP: {
                    if ("layout/layout_help_0".equals(tag)) {
                        return new LayoutHelpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_help is invalid. Received: " + tag);
                }
                case LAYOUT_MYWORKACTIVITY: {
                    if ("layout/mywork_activity_0".equals(tag)) {
                        return new MyworkActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mywork_activity is invalid. Received: " + tag);
                }
                case LAYOUT_MYWORKADAPTER: {
                    if ("layout/mywork_adapter_0".equals(tag)) {
                        return new MyworkAdapterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mywork_adapter is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller this mapper does not know the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty input returns null before any lookup or tag check.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is examined; the tags of the remaining views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
