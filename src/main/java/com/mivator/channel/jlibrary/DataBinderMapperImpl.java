/*
 * Resolves data binding requests for this module's layouts. A layout id becomes a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, is checked against the root view's tag, and yields a
 * ViewPairedTextBindingImpl. getLayoutId goes the other way, from a root tag back to the resource
 * id, and convertBrIdToString names binding variable ids. Unknown ids give null or 0, so the
 * caller can try the mappers returned by collectDependencies.
 */
package com.mivator.channel.jlibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.jlibrary.databinding.ViewPairedTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the jlibrary module's data binding layouts to their binding classes, and their root tags
 * back to layout ids. The app's mapper lists this one among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers must be above 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as a layout it does not own.
   */
  private static final int LAYOUT_VIEWPAIREDTEXT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivator.channel.jlibrary.R.layout.view_paired_text, LAYOUT_VIEWPAIREDTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a version of that layout, so
      // this throws instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_VIEWPAIREDTEXT: {
          // Only the tag of the _0 variant is accepted; any other tag on this layout is an error.
          if ("layout/view_paired_text_0".equals(tag)) {
            return new ViewPairedTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_paired_text is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of this module's layouts is a <merge> layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/view_paired_text_0", com.mivator.channel.jlibrary.R.layout.view_paired_text);
    }
  }
}
