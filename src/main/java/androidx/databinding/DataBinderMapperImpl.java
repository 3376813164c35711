// Written as the data-binding compiler generates it for this app, whose one bound layout is
// activity_subscribe; this build runs no such compiler. DataBindingUtil loads it by this name.
package androidx.databinding;

import alleren.loolls.skiss6.R;
import alleren.loolls.skiss6.databinding.ActivitySubscribeBindingImpl;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_subscribe) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/activity_subscribe_0".equals(tag)) {
        return new ActivitySubscribeBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_subscribe_0".equals(tag) ? R.layout.activity_subscribe : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
