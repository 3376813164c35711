// Written as the data-binding compiler generates it from res/layout/activity_subscribe.xml; this
// build runs no such compiler.
package alleren.loolls.skiss6.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySubscribeBinding extends ViewDataBinding {
  @NonNull
  public final View blockerScreen;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final VideoView epicVideo;

  @NonNull
  public final TextView mainSubText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView secondarySubText;

  @NonNull
  public final TextView termsText;

  protected ActivitySubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blockerScreen, Button continueButton, VideoView epicVideo, TextView mainSubText,
      TextView privacyText, TextView secondarySubText, TextView termsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockerScreen = blockerScreen;
    this.continueButton = continueButton;
    this.epicVideo = epicVideo;
    this.mainSubText = mainSubText;
    this.privacyText = privacyText;
    this.secondarySubText = secondarySubText;
    this.termsText = termsText;
  }
}
