/*
 * Holds typed references to the views of one row layout: a LinearLayout root, an ImageView, a
 * TextView and two EmmoTextViews. inflate creates the layout and hands it to bind. bind looks up
 * each child by id, throws NullPointerException naming the first one missing, and casts the root;
 * getRoot returns that LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.R;

public final class FriendRowBinding implements ViewBinding {
 
 public final ImageView icon;
 
 public final EmmoTextView timeText;
 
 public final TextView titleText;
 
 public final LinearLayout rootLayout;
 
 public final EmmoTextView subtitleText;
 
 /**
  * Stores its arguments without checks. Only views that come through bind are guaranteed non-null.
  */
 public FriendRowBinding(
 LinearLayout rootLayout,  ImageView icon,  TextView titleText,  EmmoTextView subtitleText,  EmmoTextView timeText) {
 this.rootLayout=rootLayout;
 this.icon=icon;
 this.titleText=titleText;
 this.subtitleText=subtitleText;
 this.timeText=timeText;
 }
 
 @Override
 public final View getRoot() { 
 return rootLayout;
 }
 
 public static FriendRowBinding inflate(
 LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }
 
 /**
  * When attachToParent is true, parent must be non-null. The layout is always inflated unattached
  * and then added explicitly, so the value returned is the row's own root.
  */
 public static FriendRowBinding inflate(
 LayoutInflater inflater,  ViewGroup parent,  boolean attachToParent) { 
 View v = inflater.inflate(R.layout.friend_row, parent, false);
 if (attachToParent) {
 parent.addView(v);
 }
 return bind(v);
 }
 
 /**
  * Checks the four children in the order icon, titleText, subtitleText, timeText. The first one
  * missing decides the exception message, and no later lookups run.
  */
 public static FriendRowBinding bind(  View view) {
 int id1= R.id.image_view_view_10;
 ImageView icon = (ImageView) ViewFinder.findChildViewById(view, id1);
 if (icon==null) { 
 String id = view.getResources().getResourceName(id1);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id2= R.id.text_view_view_11;
 TextView titleText = (TextView) ViewFinder.findChildViewById(view, id2);
 if (titleText==null) { 
 String id = view.getResources().getResourceName(id2);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id3= R.id.diary_date_text_view_view;
 EmmoTextView subtitleText = (EmmoTextView) ViewFinder.findChildViewById(view, id3);
 if (subtitleText==null) { 
 String id = view.getResources().getResourceName(id3);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id4= R.id.text_view_view;
 EmmoTextView timeText = (EmmoTextView) ViewFinder.findChildViewById(view, id4);
 if (timeText==null) { 
 String id = view.getResources().getResourceName(id4);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // The root is cast to LinearLayout only after all four child lookups succeed. A root of another
 // ViewGroup type fails with ClassCastException rather than the missing-view message.
 return new FriendRowBinding((LinearLayout)view,icon,titleText,subtitleText,timeText);
 }
}
