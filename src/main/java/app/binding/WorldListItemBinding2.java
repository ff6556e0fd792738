/*
 * Holds typed references to the views of one list item. Two of its members are nested bindings
 * built from child views. inflate creates the layout and hands it to bind. bind looks up each
 * child by id in a fixed order, throws NullPointerException naming the first missing one, and
 * builds the two nested bindings from their child views as it reaches them. Finally bind casts the
 * root to ConstraintLayout for getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.WorldFriendPreviewLayout;
import emmo.diary.app.view.WorldListAvatarView;
import emmo.diary.app.R;

public final class WorldListItemBinding2 implements ViewBinding {
 
 public final WorldFriendPreviewLayout friendPreview;
 
 public final ImageView coverImage;
 
 public final ConstraintLayout rootLayout;
 
 public final EmmoTextView titleText;
 
 /**
  * A nested binding object rather than a view. Its inner views are reached through this field, and
  * it was built from the child found under the view_view_19 id.
  */
 public final DiaryItemBinding3 infoRow;
 
 public final EmmoTextView likeCount;
 
 public final EmmoTextView commentCount;
 
 public final EmmoTextView shareCount;
 
 public final LinearLayout leftColumn;
 
 public final WorldListAvatarView avatar;
 
 public final ImageView badgeIcon;
 
 /**
  * Also a nested binding, built the same way from the child found under the view_view_20 id.
  */
 public final ActionRowBinding actionRow;
 
 public final ImageView statusIcon;
 
 public final LinearLayout rightColumn;
 
 public final FrameLayout footer;
 
 public final EmmoTextView viewCount;
 
 public final EmmoTextView timeText;
 
 /**
  * Stores its arguments without checks. Only bind guarantees that every view and both nested
  * bindings are present.
  */
 public WorldListItemBinding2(
 ConstraintLayout rootLayout,  WorldFriendPreviewLayout friendPreview,  ImageView coverImage,  EmmoTextView titleText,  DiaryItemBinding3 infoRow,  ActionRowBinding actionRow,  WorldListAvatarView avatar,  ImageView badgeIcon,  ImageView statusIcon,  EmmoTextView likeCount,  LinearLayout leftColumn,  LinearLayout rightColumn,  FrameLayout footer,  EmmoTextView commentCount,  EmmoTextView shareCount,  EmmoTextView viewCount,  EmmoTextView timeText) {
 this.rootLayout=rootLayout;
 this.friendPreview=friendPreview;
 this.coverImage=coverImage;
 this.titleText=titleText;
 this.infoRow=infoRow;
 this.actionRow=actionRow;
 this.avatar=avatar;
 this.badgeIcon=badgeIcon;
 this.statusIcon=statusIcon;
 this.likeCount=likeCount;
 this.leftColumn=leftColumn;
 this.rightColumn=rightColumn;
 this.footer=footer;
 this.commentCount=commentCount;
 this.shareCount=shareCount;
 this.viewCount=viewCount;
 this.timeText=timeText;
 }
 
 @Override
 public final View getRoot() { 
 return rootLayout;
 }
 
 public static WorldListItemBinding2 inflate(
 LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }
 
 public static WorldListItemBinding2 inflate(
 LayoutInflater inflater,  ViewGroup parent,  boolean attachToParent) { 
 // Always inflated unattached and then added to parent only when attachToParent is true, which
 // requires a non-null parent.
 View v = inflater.inflate(R.layout.world_list_item2, parent, false);
 if (attachToParent) {
 parent.addView(v);
 }
 return bind(v);
 }
 
 /**
  * Order matters here. Children are checked in turn, and each nested binding is built right after
  * its child is found. A failure at any step stops the method before any later lookups run.
  */
 public static WorldListItemBinding2 bind(  View view) {
 int id1= R.id.world_friend_preview_layout_view;
 WorldFriendPreviewLayout friendPreview = (WorldFriendPreviewLayout) ViewFinder.findChildViewById(view, id1);
 if (friendPreview==null) { 
 String id = view.getResources().getResourceName(id1);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id2= R.id.image_view_view_83;
 ImageView coverImage = (ImageView) ViewFinder.findChildViewById(view, id2);
 if (coverImage==null) { 
 String id = view.getResources().getResourceName(id2);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id3= R.id.emmo_text_view_view_61;
 EmmoTextView titleText = (EmmoTextView) ViewFinder.findChildViewById(view, id3);
 if (titleText==null) { 
 String id = view.getResources().getResourceName(id3);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id4= R.id.view_view_19;
 // Looked up as a plain View because it is handed to DiaryItemBinding3.bind instead of being
 // stored directly. The null check here only proves the child exists.
 View infoRowView = ViewFinder.findChildViewById(view, id4);
 if (infoRowView==null) { 
 String id = view.getResources().getResourceName(id4);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // The nested binding is built from this child rather than from the item's root. Anything
 // DiaryItemBinding3.bind throws propagates out of this method before avatar and the later views
 // are checked.
 DiaryItemBinding3 infoRow = DiaryItemBinding3.bind(infoRowView);
 int id5= R.id.view_view_20;
 View actionRowView = ViewFinder.findChildViewById(view, id5);
 if (actionRowView==null) { 
 String id = view.getResources().getResourceName(id5);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // Built the same way from its own child. Any failure in ActionRowBinding.bind likewise ends this
 // method early.
 ActionRowBinding actionRow = ActionRowBinding.bind(actionRowView);
 int id6= R.id.image_view_view_9;
 // The cast to WorldListAvatarView runs before the null check. A view of another class under this
 // id therefore throws ClassCastException.
 WorldListAvatarView avatar = (WorldListAvatarView) ViewFinder.findChildViewById(view, id6);
 if (avatar==null) { 
 String id = view.getResources().getResourceName(id6);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id7= R.id.image_view_view_84;
 ImageView badgeIcon = (ImageView) ViewFinder.findChildViewById(view, id7);
 if (badgeIcon==null) { 
 String id = view.getResources().getResourceName(id7);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id8= R.id.image_view_view_15;
 ImageView statusIcon = (ImageView) ViewFinder.findChildViewById(view, id8);
 if (statusIcon==null) { 
 String id = view.getResources().getResourceName(id8);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id9= R.id.emmo_text_view_view_62;
 EmmoTextView likeCount = (EmmoTextView) ViewFinder.findChildViewById(view, id9);
 if (likeCount==null) { 
 String id = view.getResources().getResourceName(id9);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id10= R.id.linear_layout_view_47;
 LinearLayout leftColumn = (LinearLayout) ViewFinder.findChildViewById(view, id10);
 if (leftColumn==null) { 
 String id = view.getResources().getResourceName(id10);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id11= R.id.linear_layout_view_48;
 LinearLayout rightColumn = (LinearLayout) ViewFinder.findChildViewById(view, id11);
 if (rightColumn==null) { 
 String id = view.getResources().getResourceName(id11);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // footer is the only FrameLayout child bound here.
 int id12= R.id.second_frame_layout;
 FrameLayout footer = (FrameLayout) ViewFinder.findChildViewById(view, id12);
 if (footer==null) { 
 String id = view.getResources().getResourceName(id12);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id13= R.id.emmo_text_view_view_63;
 EmmoTextView commentCount = (EmmoTextView) ViewFinder.findChildViewById(view, id13);
 if (commentCount==null) { 
 String id = view.getResources().getResourceName(id13);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id14= R.id.second_text_view;
 EmmoTextView shareCount = (EmmoTextView) ViewFinder.findChildViewById(view, id14);
 if (shareCount==null) { 
 String id = view.getResources().getResourceName(id14);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id15= R.id.text_three;
 EmmoTextView viewCount = (EmmoTextView) ViewFinder.findChildViewById(view, id15);
 if (viewCount==null) { 
 String id = view.getResources().getResourceName(id15);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id16= R.id.emmo_text_view_view_17;
 EmmoTextView timeText = (EmmoTextView) ViewFinder.findChildViewById(view, id16);
 if (timeText==null) { 
 String id = view.getResources().getResourceName(id16);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // The root is cast to ConstraintLayout after all children and both nested bindings succeed, so a
 // root of another type fails last, with ClassCastException.
 return new WorldListItemBinding2((ConstraintLayout)view,friendPreview,coverImage,titleText,infoRow,actionRow,avatar,badgeIcon,statusIcon,likeCount,leftColumn,rightColumn,footer,commentCount,shareCount,viewCount,timeText);
 }
}
