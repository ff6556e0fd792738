/*
 * Holds typed references to a list screen's views, in two groups. bind checks ten children by id,
 * fails with NullPointerException naming the first one missing, then casts the root to
 * GlobalEmmoBackground. The constructor fills a second group of fields by calling findViewById on
 * that root without null checks, so those fields may hold null. pageList is the same RecyclerView
 * object as listView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.titlebar.EmmoTitleBar;
import emmo.diary.app.R;

public final class PageListBinding implements ViewBinding {
 
 public final AppCompatButton cancelButton;
 
 public final AppCompatButton deleteButton;
 
 public final EmmoTextView hintText;
 
 public final ScrollView scrollView;
 
 public final ImageView emptyImage;
 
 public final GlobalEmmoBackground background;
 
 public final EmmoTextView emptyText;
 
 public final ProgressBar progressBar;
 
 public final EmmoTitleBar titleBar;
 
 public final AppCompatButton confirmButton;
 
 /**
  * pageList below refers to this same object. Setting an adapter or scrolling through either name
  * acts on one RecyclerView.
  */
 public final RecyclerView listView;
 public final RecyclerView pageList;
 /**
  * exportButton through progressLayout are never checked by bind. Each one is null when no view
  * under the root carries its id, so callers must check before use.
  */
 public final EmmoTextView exportButton;
 public final EmmoTextView shareButton;
 public final EmmoTextView exportAllButton;
 public final EmmoTextView countText;
 public final EmmoTextView messageText;
 public final ProgressBar loadingView;
 public final View progressLayout;
 
 /**
  * Unlike a plain field store, this constructor dereferences background to fill the second group
  * of fields. A null background therefore throws NullPointerException here.
  */
 public PageListBinding(
 GlobalEmmoBackground background,  AppCompatButton confirmButton,  AppCompatButton cancelButton,  AppCompatButton deleteButton,  ScrollView scrollView,  ImageView emptyImage,  RecyclerView listView,  ProgressBar progressBar,  EmmoTitleBar titleBar,  EmmoTextView emptyText,  EmmoTextView hintText) {
 this.background=background;
 this.confirmButton=confirmButton;
 this.cancelButton=cancelButton;
 this.deleteButton=deleteButton;
 this.scrollView=scrollView;
 this.emptyImage=emptyImage;
 this.listView=listView;
 this.progressBar=progressBar;
 this.titleBar=titleBar;
 this.emptyText=emptyText;
 this.hintText=hintText;
 // The page preview is the list view; the three export actions are looked up by id.
 this.pageList=listView;
 // findViewById searches background itself and its whole subtree. Its generic result is cast to
 // the field's type on assignment, so a view of another class under one of these ids throws
 // ClassCastException during construction.
 this.exportButton=background.findViewById(emmo.diary.app.R.id.export_button);
 this.shareButton=background.findViewById(emmo.diary.app.R.id.share_button);
 this.exportAllButton=background.findViewById(emmo.diary.app.R.id.export_all_button);
 this.countText=background.findViewById(emmo.diary.app.R.id.count_text);
 this.messageText=background.findViewById(emmo.diary.app.R.id.message_text);
 this.loadingView=background.findViewById(emmo.diary.app.R.id.loading_view);
 // Typed as plain View, so any view class under this id is accepted without a cast failure.
 this.progressLayout=background.findViewById(emmo.diary.app.R.id.progress_layout);
 }
 
 @Override
 public final View getRoot() { 
 return background;
 }
 
 public static PageListBinding inflate(
 LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }
 
 public static PageListBinding inflate(
 LayoutInflater inflater,  ViewGroup parent,  boolean attachToParent) { 
 // Always inflated unattached. It is added to parent only when attachToParent is true, and parent
 // must then be non-null.
 View v = inflater.inflate(R.layout.page_list, parent, false);
 if (attachToParent) {
 parent.addView(v);
 }
 return bind(v);
 }
 
 /**
  * Checks ten required views in a fixed order and stops at the first missing one. The optional
  * views read by the constructor do not take part in these checks.
  */
 public static PageListBinding bind(  View view) {
 int id1= R.id.title_text_2;
 AppCompatButton confirmButton = (AppCompatButton) ViewFinder.findChildViewById(view, id1);
 if (confirmButton==null) { 
 String id = view.getResources().getResourceName(id1);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id2= R.id.app_compat_button_view_2;
 AppCompatButton cancelButton = (AppCompatButton) ViewFinder.findChildViewById(view, id2);
 if (cancelButton==null) { 
 String id = view.getResources().getResourceName(id2);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id3= R.id.app_compat_button_view_3;
 AppCompatButton deleteButton = (AppCompatButton) ViewFinder.findChildViewById(view, id3);
 if (deleteButton==null) { 
 String id = view.getResources().getResourceName(id3);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id4= R.id.scroll_view_view_5;
 ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(view, id4);
 if (scrollView==null) { 
 String id = view.getResources().getResourceName(id4);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id5= R.id.image_view_view_67;
 ImageView emptyImage = (ImageView) ViewFinder.findChildViewById(view, id5);
 if (emptyImage==null) { 
 String id = view.getResources().getResourceName(id5);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id6= R.id.preview_layout;
 RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(view, id6);
 if (listView==null) { 
 String id = view.getResources().getResourceName(id6);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id7= R.id.progress_bar_2;
 ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, id7);
 if (progressBar==null) { 
 String id = view.getResources().getResourceName(id7);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id8= R.id.title_bar;
 EmmoTitleBar titleBar = (EmmoTitleBar) ViewFinder.findChildViewById(view, id8);
 if (titleBar==null) { 
 String id = view.getResources().getResourceName(id8);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id9= R.id.text_one;
 EmmoTextView emptyText = (EmmoTextView) ViewFinder.findChildViewById(view, id9);
 if (emptyText==null) { 
 String id = view.getResources().getResourceName(id9);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 int id10= R.id.text_view_view_27;
 EmmoTextView hintText = (EmmoTextView) ViewFinder.findChildViewById(view, id10);
 if (hintText==null) { 
 String id = view.getResources().getResourceName(id10);
 throw new NullPointerException("Missing required view with ID: ".concat(id));
 }
 // The root cast happens here, and the constructor then runs the unchecked lookups on that root. A
 // missing optional view never fails this call.
 return new PageListBinding((GlobalEmmoBackground)view,confirmButton,cancelButton,deleteButton,scrollView,emptyImage,listView,progressBar,titleBar,emptyText,hintText);
 }
}
