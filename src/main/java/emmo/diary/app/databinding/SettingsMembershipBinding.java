package emmo.diary.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import emmo.diary.app.R;

/** Binding for layout_settings_membership_card_view, bound on the card that inflated it. */
public final class SettingsMembershipBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView badgeText;
  @NonNull
  public final TextView actionText;
  @NonNull
  public final ImageView arrowImage;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View bottomDivider;

  private SettingsMembershipBinding(@NonNull View rootView, @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout contentLayout, @NonNull TextView badgeText, @NonNull TextView actionText, @NonNull ImageView arrowImage, @NonNull TextView labelText, @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull TextView detailText, @NonNull TextView titleText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.badgeText = badgeText;
    this.actionText = actionText;
    this.arrowImage = arrowImage;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.titleText = titleText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMembershipBinding bind(@NonNull View rootView) {
    ConstraintLayout footerLayout = rootView.findViewById(R.id.membership_footer_layout);
    if (footerLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_footer_layout)));
    LinearLayout contentLayout = rootView.findViewById(R.id.membership_content_layout);
    if (contentLayout == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_content_layout)));
    TextView badgeText = rootView.findViewById(R.id.membership_badge_text);
    if (badgeText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_badge_text)));
    TextView actionText = rootView.findViewById(R.id.membership_action_text);
    if (actionText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_action_text)));
    ImageView arrowImage = rootView.findViewById(R.id.membership_arrow_image);
    if (arrowImage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_arrow_image)));
    TextView labelText = rootView.findViewById(R.id.membership_label_text);
    if (labelText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_label_text)));
    ImageView iconImage = rootView.findViewById(R.id.membership_icon_image);
    if (iconImage == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_icon_image)));
    TextView subtitleText = rootView.findViewById(R.id.membership_subtitle_text);
    if (subtitleText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_subtitle_text)));
    TextView dateText = rootView.findViewById(R.id.membership_date_text);
    if (dateText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_date_text)));
    TextView detailText = rootView.findViewById(R.id.membership_detail_text);
    if (detailText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_detail_text)));
    TextView titleText = rootView.findViewById(R.id.membership_title_text);
    if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_title_text)));
    View bottomDivider = rootView.findViewById(R.id.membership_bottom_divider);
    if (bottomDivider == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.membership_bottom_divider)));
    return new SettingsMembershipBinding(rootView, footerLayout, contentLayout, badgeText, actionText, arrowImage, labelText, iconImage, subtitleText, dateText, detailText, titleText, bottomDivider);
  }
}
