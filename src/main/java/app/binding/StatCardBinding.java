/*
 * Holds typed references to a card's avatar ImageView and four TextViews. It has no inflate
 * method: callers inflate the view themselves and pass it to bind. bind checks each child by id
 * and throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;

public final class StatCardBinding implements ViewBinding {
 
 public final ImageView avatar;
 
 public final TextView levelText;
 
 public final TextView nameText;
 
 public final TextView statusText;
 
 public final TextView countText;
 
 /**
  * Kept as a plain View, so bind accepts a root of any type without a cast.
  */
 public final View rootView;
 
 public StatCardBinding(
 View rootView,  ImageView avatar,  TextView nameText,  TextView countText,  TextView levelText,  TextView statusText) {
 this.rootView=rootView;
 this.avatar=avatar;
 this.nameText=nameText;
 this.countText=countText;
 this.levelText=levelText;
 this.statusText=statusText;
 }
 
 @Override
 public final View getRoot() { 
 return rootView;
 }
 
 /**
  * Looks up avatar, nameText, countText, levelText and statusText in that order and throws at the
  * first missing one. Because the children are typed as TextView, any TextView subclass under an
  * id is accepted.
  */
 public static StatCardBinding bind(  View view) {
 int id1= R.id.stat_card_binding_id1;
 ImageView avatar = (ImageView) ViewFinder.findChildViewById(view, id1);
 if (avatar==null) { 
 String id = view.getResources().getResourceName(id1);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id2= R.id.text_view_view_11;
 TextView nameText = (TextView) ViewFinder.findChildViewById(view, id2);
 if (nameText==null) { 
 String id = view.getResources().getResourceName(id2);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id3= R.id.diary_date_text_view_view;
 TextView countText = (TextView) ViewFinder.findChildViewById(view, id3);
 if (countText==null) { 
 String id = view.getResources().getResourceName(id3);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id4= R.id.text1_2;
 TextView levelText = (TextView) ViewFinder.findChildViewById(view, id4);
 if (levelText==null) { 
 String id = view.getResources().getResourceName(id4);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id5= R.id.text_view_view;
 TextView statusText = (TextView) ViewFinder.findChildViewById(view, id5);
 if (statusText==null) { 
 String id = view.getResources().getResourceName(id5);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // The view is passed on uncast, so the only failures in bind are a missing child or a child of an
 // unexpected type.
 return new StatCardBinding(view,avatar,nameText,countText,levelText,statusText);
 }
}
