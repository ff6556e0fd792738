/*
 * Binds the detail_page layout, whose LinearLayout root holds a loading view, texts, rows, a
 * scroll area inside a swipe refresh layout, a title bar and four included blocks. bind looks up
 * each required child by id in order, failing at the first absent one, and builds nested bindings
 * for the included blocks. The constructor stores those values. It then fills a second set of
 * fields, which either point at the same objects under other names or come from unchecked
 * findViewById calls on rank_ ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoLoadingView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import androidx.viewbinding.ViewBinding;

public final class DetailPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the view found by cloud_header.
   */
  @NonNull
  public final EmmoLoadingView loadingView;

  /**
   * Holds the view found by cloud_detail_name.
   */
  @NonNull
  public final EmmoTextView headerText;

  /**
   * Bound from the view with id block_head_container. first and firstPlace refer to this same
   * object.
   */
  @NonNull
  public final ItemRowBinding headerBlock;

  /**
   * Holds the view found by cloud_detail_address.
   */
  @NonNull
  public final EmmoTextView bodyText;

  /**
   * Bound from row_item_body. myItem refers to this same object.
   */
  @NonNull
  public final ItemHeaderBinding bodyBlock;

  /**
   * Holds the view found by cloud_detail_phone.
   */
  @NonNull
  public final EmmoTextView captionText;

  /**
   * Holds the view found by cloud_detail_time.
   */
  @NonNull
  public final EmmoTextView subtitleText;

  /**
   * Holds the view found by cloud_detail_make_header.
   */
  @NonNull
  public final LinearLayout bodyRow;

  /**
   * Holds the view found by cloud_detail_make.
   */
  @NonNull
  public final EmmoTextView priceText;

  /**
   * Holds the view found by cloud_detail_subject.
   */
  @NonNull
  public final LinearLayout detailRowOne;

  /**
   * Holds the view found by cloud_detail_course.
   */
  @NonNull
  public final LinearLayout detailRowTwo;

  /**
   * Holds the view found by cloud_detail_container.
   */
  @NonNull
  public final NestedScrollView scrollArea;

  /**
   * Holds the view found by swipe_container. swipeRefresh refers to this same object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Bound from row_item_head. second and secondPlace refer to this same object.
   */
  @NonNull
  public final ItemRowBinding footerBlock;

  /**
   * Holds the view found by cloud_username.
   */
  @NonNull
  public final EmmoTextView footerTextPrimary;

  /**
   * Holds the view found by cloud_create_date.
   */
  @NonNull
  public final EmmoTextView footerTextSecondary;

  /**
   * Holds the view found by cloud_footer.
   */
  @NonNull
  public final LinearLayout footerRow;

  /**
   * Bound from row_item. third and thirdPlace refer to this same object.
   */
  @NonNull
  public final ItemRowBinding actionBlock;

  /**
   * Holds the view found by cloud_title_bar.
   */
  @NonNull
  public final EmmoTitleBar titleBar;

  /* The game rank screen's card: its texts by id, the user's own entry and the podium columns. */
  public final android.widget.LinearLayout cardLayout;
  /**
   * Unlike the fields above, this and every other rank_ lookup are not checked. Each holds null
   * when root has no descendant with that id, so code reading them must allow for null.
   */
  public final android.widget.TextView tagText;
  public final android.widget.TextView titleText;
  public final android.widget.TextView infoText;
  public final android.widget.TextView labelText;
  public final android.widget.TextView statusText;
  public final android.widget.TextView actionText;
  /**
   * Not a lookup: the same object as bodyBlock.
   */
  public final ItemHeaderBinding myItem;
  /**
   * first, second and third reuse headerBlock, footerBlock and actionBlock, in that order. Setting
   * text through one name changes what the other name shows.
   */
  public final ItemRowBinding first;
  public final ItemRowBinding second;
  public final ItemRowBinding third;
  public final android.widget.LinearLayout rankHeader;
  public final android.widget.LinearLayout rankContent;
  public final android.widget.LinearLayout errorLayout;
  public final android.widget.TextView errorText;
  public final android.widget.TextView errorButton;
  public final android.widget.TextView emptyView;
  public final android.widget.LinearLayout rankList;
  public final android.widget.TextView myName;
  public final android.widget.TextView myRank;
  public final android.widget.TextView myScore;
  /**
   * Same object as refreshLayout, not a second lookup.
   */
  public final SwipeRefreshLayout swipeRefresh;
  /**
   * Repeats first, second and third: the same three block objects under other names.
   */
  public final ItemRowBinding firstPlace;
  public final ItemRowBinding secondPlace;
  public final ItemRowBinding thirdPlace;
  /**
   * Built during construction by passing the result of the rank_my_avatar lookup to
   * ItemTripleIconBinding.bind.
   */
  public final ItemTripleIconBinding myAvatar;

  /**
   * The first twenty assignments store the arguments as given. The rest either copy those same
   * parameters or search the tree under root with findViewById at the moment the constructor runs.
   */
  public DetailPageBinding(@NonNull LinearLayout root, @NonNull EmmoLoadingView loadingView,
      @NonNull EmmoTextView headerText, @NonNull ItemRowBinding headerBlock,
      @NonNull EmmoTextView bodyText, @NonNull ItemHeaderBinding bodyBlock,
      @NonNull EmmoTextView captionText, @NonNull EmmoTextView subtitleText,
      @NonNull LinearLayout bodyRow, @NonNull EmmoTextView priceText,
      @NonNull LinearLayout detailRowOne, @NonNull LinearLayout detailRowTwo,
      @NonNull NestedScrollView scrollArea, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ItemRowBinding footerBlock, @NonNull EmmoTextView footerTextPrimary,
      @NonNull EmmoTextView footerTextSecondary, @NonNull LinearLayout footerRow,
      @NonNull ItemRowBinding actionBlock, @NonNull EmmoTitleBar titleBar) {
    this.root = root;
    this.loadingView = loadingView;
    this.headerText = headerText;
    this.headerBlock = headerBlock;
    this.bodyText = bodyText;
    this.bodyBlock = bodyBlock;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.bodyRow = bodyRow;
    this.priceText = priceText;
    this.detailRowOne = detailRowOne;
    this.detailRowTwo = detailRowTwo;
    this.scrollArea = scrollArea;
    this.refreshLayout = refreshLayout;
    this.footerBlock = footerBlock;
    this.footerTextPrimary = footerTextPrimary;
    this.footerTextSecondary = footerTextSecondary;
    this.footerRow = footerRow;
    this.actionBlock = actionBlock;
    this.titleBar = titleBar;
    this.cardLayout = root.findViewById(emmo.diary.app.R.id.rank_card);
    this.tagText = root.findViewById(emmo.diary.app.R.id.rank_tag);
    this.titleText = root.findViewById(emmo.diary.app.R.id.rank_title);
    this.infoText = root.findViewById(emmo.diary.app.R.id.rank_info);
    this.labelText = root.findViewById(emmo.diary.app.R.id.rank_label);
    this.statusText = root.findViewById(emmo.diary.app.R.id.rank_status);
    this.actionText = root.findViewById(emmo.diary.app.R.id.rank_action);
    this.myItem = bodyBlock;
    this.first = headerBlock;
    this.second = footerBlock;
    this.third = actionBlock;
    this.rankHeader = root.findViewById(emmo.diary.app.R.id.rank_header);
    this.rankContent = root.findViewById(emmo.diary.app.R.id.rank_content);
    this.errorLayout = root.findViewById(emmo.diary.app.R.id.rank_error_layout);
    this.errorText = root.findViewById(emmo.diary.app.R.id.rank_error_text);
    this.errorButton = root.findViewById(emmo.diary.app.R.id.rank_error_button);
    this.emptyView = root.findViewById(emmo.diary.app.R.id.rank_empty);
    this.rankList = root.findViewById(emmo.diary.app.R.id.rank_list);
    this.myName = root.findViewById(emmo.diary.app.R.id.rank_my_name);
    this.myRank = root.findViewById(emmo.diary.app.R.id.rank_my_rank);
    this.myScore = root.findViewById(emmo.diary.app.R.id.rank_my_score);
    this.swipeRefresh = refreshLayout;
    this.firstPlace = headerBlock;
    this.secondPlace = footerBlock;
    this.thirdPlace = actionBlock;
    // This nested bind runs on every construction, including when bind builds the object. An
    // exception from it leaves the constructor, and no binding is returned.
    this.myAvatar = ItemTripleIconBinding.bind(root.findViewById(emmo.diary.app.R.id.rank_my_avatar));
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true the root is added by hand,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPageBinding bind(@NonNull View rootView) {
    // id holds the last id tried. Each break leaves the labeled block and reaches the throw with
    // that id.
    int id;
    missingId: {
      id = R.id.cloud_header;
      EmmoLoadingView cloudHeader = ViewFinder.findView(rootView, id);
      if (cloudHeader == null) {
        break missingId;
      }

      // cloud_detail_icon must be present or bind throws, yet the found view is not passed to the
      // constructor.
      id = R.id.cloud_detail_icon;
      ImageView cloudDetailIcon = ViewFinder.findView(rootView, id);
      if (cloudDetailIcon == null) {
        break missingId;
      }

      id = R.id.cloud_detail_name;
      EmmoTextView cloudDetailName = ViewFinder.findView(rootView, id);
      if (cloudDetailName == null) {
        break missingId;
      }

      // Included layouts are fetched as a plain View and handed to their own bind method. An
      // exception thrown there leaves this method directly and does not go through the message at
      // the end.
      id = R.id.block_head_container;
      View blockHeadContainer = ViewFinder.findView(rootView, id);
      if (blockHeadContainer == null) {
        break missingId;
      }
      ItemRowBinding headerBlock = ItemRowBinding.bind(blockHeadContainer);

      id = R.id.cloud_detail_address;
      EmmoTextView cloudDetailAddress = ViewFinder.findView(rootView, id);
      if (cloudDetailAddress == null) {
        break missingId;
      }

      id = R.id.row_item_body;
      View rowItemBody = ViewFinder.findView(rootView, id);
      if (rowItemBody == null) {
        break missingId;
      }
      ItemHeaderBinding bodyBlock = ItemHeaderBinding.bind(rowItemBody);

      id = R.id.cloud_detail_phone;
      EmmoTextView cloudDetailPhone = ViewFinder.findView(rootView, id);
      if (cloudDetailPhone == null) {
        break missingId;
      }

      id = R.id.cloud_detail_time;
      EmmoTextView cloudDetailTime = ViewFinder.findView(rootView, id);
      if (cloudDetailTime == null) {
        break missingId;
      }

      id = R.id.cloud_detail_make_header;
      LinearLayout cloudDetailMakeHeader = ViewFinder.findView(rootView, id);
      if (cloudDetailMakeHeader == null) {
        break missingId;
      }

      id = R.id.cloud_detail_make;
      EmmoTextView cloudDetailMake = ViewFinder.findView(rootView, id);
      if (cloudDetailMake == null) {
        break missingId;
      }

      id = R.id.cloud_detail_subject;
      LinearLayout cloudDetailSubject = ViewFinder.findView(rootView, id);
      if (cloudDetailSubject == null) {
        break missingId;
      }

      id = R.id.cloud_detail_course;
      LinearLayout cloudDetailCourse = ViewFinder.findView(rootView, id);
      if (cloudDetailCourse == null) {
        break missingId;
      }

      id = R.id.cloud_detail_container;
      NestedScrollView cloudDetailContainer = ViewFinder.findView(rootView, id);
      if (cloudDetailContainer == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewFinder.findView(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.row_item_head;
      View rowItemHead = ViewFinder.findView(rootView, id);
      if (rowItemHead == null) {
        break missingId;
      }
      ItemRowBinding footerBlock = ItemRowBinding.bind(rowItemHead);

      id = R.id.cloud_username;
      EmmoTextView cloudUsername = ViewFinder.findView(rootView, id);
      if (cloudUsername == null) {
        break missingId;
      }

      id = R.id.cloud_create_date;
      EmmoTextView cloudCreateDate = ViewFinder.findView(rootView, id);
      if (cloudCreateDate == null) {
        break missingId;
      }

      id = R.id.cloud_footer;
      LinearLayout cloudFooter = ViewFinder.findView(rootView, id);
      if (cloudFooter == null) {
        break missingId;
      }

      id = R.id.row_item;
      View rowItem = ViewFinder.findView(rootView, id);
      if (rowItem == null) {
        break missingId;
      }
      ItemRowBinding actionBlock = ItemRowBinding.bind(rowItem);

      id = R.id.cloud_title_bar;
      EmmoTitleBar cloudTitleBar = ViewFinder.findView(rootView, id);
      if (cloudTitleBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, so cloudDetailName becomes headerText
      // and cloudDetailAddress becomes bodyText. Swapping two arguments of the same type here
      // would still compile but bind the wrong views.
      return new DetailPageBinding((LinearLayout) rootView, cloudHeader, cloudDetailName,
          headerBlock, cloudDetailAddress, bodyBlock, cloudDetailPhone, cloudDetailTime,
          cloudDetailMakeHeader, cloudDetailMake, cloudDetailSubject, cloudDetailCourse,
          cloudDetailContainer, swipeContainer, footerBlock, cloudUsername, cloudCreateDate,
          cloudFooter, actionBlock, cloudTitleBar);
    }
    // If, for example, swipe_container is absent after the earlier lookups succeed, id is
    // swipe_container and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
