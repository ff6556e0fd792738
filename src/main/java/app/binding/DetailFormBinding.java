/*
 * Inflates the detail_form layout, checks that twenty-one child ids are present, and keeps the
 * RelativeLayout root plus nineteen of those children in final fields. bind looks the ids up in a
 * fixed order and throws a NullPointerException naming the first one not found; adultLabel and
 * background are checked but not kept. The constructor assigns its parameters to fields by
 * position, so each field holds the view of the id its parameter is named after, not the view its
 * own name suggests.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.handler.ViewFinder;
import emmo.diary.app.R;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import androidx.viewbinding.ViewBinding;

public final class DetailFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the ImageView found under id imgFromTop.
   */
  @NonNull
  public final ImageView titleBar;

  /**
   * Holds the ImageView found under id imgFromBottom.
   */
  @NonNull
  public final ImageView countLabel;

  /**
   * contentText through tagLabel hold, in order, the TextViews of ids chapitreTitre,
   * chapitreValeur, chapitreDate, chapitreHeure, chapitreHumeur, chapitreMeteo, chapitreLieu,
   * chapitreTag, chapitreCompte and chapitreColl.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView topImage;

  @NonNull
  public final TextView bottomImage;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView moodLabel;

  @NonNull
  public final TextView weatherLabel;

  @NonNull
  public final TextView tagLabel;

  /**
   * text, image, label and button hold, in that order, the ImageViews of ids imageVue, imageUser,
   * imageIncrement and imageCoeur.
   */
  @NonNull
  public final ImageView text;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView label;

  @NonNull
  public final ImageView button;

  /**
   * Holds the LinearLayout of id left; panelRight holds the one of id right.
   */
  @NonNull
  public final LinearLayout iconOne;

  @NonNull
  public final LinearLayout panelRight;

  /**
   * Holds the EmmoTextView of id chapitreTexte.
   */
  @NonNull
  public final EmmoTextView hintText;

  /**
   * Parameters map to fields by position. Neighbouring parameters share types, so swapping two
   * same-typed arguments in the call from bind still compiles and binds the other view.
   */
  public DetailFormBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgFromTop,
      @NonNull ImageView imgFromBottom, @NonNull TextView chapitreTitre,
      @NonNull TextView chapitreValeur, @NonNull TextView chapitreDate,
      @NonNull TextView chapitreHeure, @NonNull TextView chapitreHumeur,
      @NonNull TextView chapitreMeteo, @NonNull TextView chapitreLieu,
      @NonNull TextView chapitreTag, @NonNull TextView chapitreCompte,
      @NonNull TextView chapitreColl, @NonNull ImageView imageVue, @NonNull ImageView imageUser,
      @NonNull ImageView imageIncrement, @NonNull ImageView imageCoeur,
      @NonNull LinearLayout left, @NonNull LinearLayout right,
      @NonNull EmmoTextView chapitreTexte) {
    this.rootView = rootView;
    this.titleBar = imgFromTop;
    this.countLabel = imgFromBottom;
    this.contentText = chapitreTitre;
    this.topImage = chapitreValeur;
    this.bottomImage = chapitreDate;
    this.nameLabel = chapitreHeure;
    this.valueLabel = chapitreHumeur;
    this.dateLabel = chapitreMeteo;
    this.timeLabel = chapitreLieu;
    this.moodLabel = chapitreTag;
    this.weatherLabel = chapitreCompte;
    this.tagLabel = chapitreColl;
    this.text = imageVue;
    this.image = imageUser;
    this.label = imageIncrement;
    this.button = imageCoeur;
    this.iconOne = left;
    this.panelRight = right;
    this.hintText = chapitreTexte;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imgFromTop;
      ImageView imgFromTop = ViewFinder.findView(rootView, id);
      if (imgFromTop == null) {
        break missingId;
      }

      id = R.id.imgFromBottom;
      ImageView imgFromBottom = ViewFinder.findView(rootView, id);
      if (imgFromBottom == null) {
        break missingId;
      }

      // adultLabel must exist for binding to succeed, yet it is not passed to the constructor.
      id = R.id.adultLabel;
      TextView adultLabel = ViewFinder.findView(rootView, id);
      if (adultLabel == null) {
        break missingId;
      }

      id = R.id.chapitreTitre;
      TextView chapitreTitre = ViewFinder.findView(rootView, id);
      if (chapitreTitre == null) {
        break missingId;
      }

      id = R.id.chapitreValeur;
      TextView chapitreValeur = ViewFinder.findView(rootView, id);
      if (chapitreValeur == null) {
        break missingId;
      }

      id = R.id.chapitreDate;
      TextView chapitreDate = ViewFinder.findView(rootView, id);
      if (chapitreDate == null) {
        break missingId;
      }

      id = R.id.chapitreHeure;
      TextView chapitreHeure = ViewFinder.findView(rootView, id);
      if (chapitreHeure == null) {
        break missingId;
      }

      id = R.id.chapitreHumeur;
      TextView chapitreHumeur = ViewFinder.findView(rootView, id);
      if (chapitreHumeur == null) {
        break missingId;
      }

      id = R.id.chapitreMeteo;
      TextView chapitreMeteo = ViewFinder.findView(rootView, id);
      if (chapitreMeteo == null) {
        break missingId;
      }

      id = R.id.chapitreLieu;
      TextView chapitreLieu = ViewFinder.findView(rootView, id);
      if (chapitreLieu == null) {
        break missingId;
      }

      id = R.id.chapitreTag;
      TextView chapitreTag = ViewFinder.findView(rootView, id);
      if (chapitreTag == null) {
        break missingId;
      }

      id = R.id.chapitreCompte;
      TextView chapitreCompte = ViewFinder.findView(rootView, id);
      if (chapitreCompte == null) {
        break missingId;
      }

      id = R.id.chapitreColl;
      TextView chapitreColl = ViewFinder.findView(rootView, id);
      if (chapitreColl == null) {
        break missingId;
      }

      id = R.id.imageVue;
      ImageView imageVue = ViewFinder.findView(rootView, id);
      if (imageVue == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewFinder.findView(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.imageIncrement;
      ImageView imageIncrement = ViewFinder.findView(rootView, id);
      if (imageIncrement == null) {
        break missingId;
      }

      id = R.id.imageCoeur;
      ImageView imageCoeur = ViewFinder.findView(rootView, id);
      if (imageCoeur == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewFinder.findView(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewFinder.findView(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.chapitreTexte;
      EmmoTextView chapitreTexte = ViewFinder.findView(rootView, id);
      if (chapitreTexte == null) {
        break missingId;
      }

      // background is the last check. It too is required but dropped, so a layout lacking only
      // this id still throws.
      id = R.id.background;
      GlobalEmmoBackground background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The argument order here must follow the constructor's parameter order, not the order the
      // fields are declared in.
      return new DetailFormBinding((RelativeLayout) rootView, imgFromTop, imgFromBottom,
          chapitreTitre, chapitreValeur, chapitreDate, chapitreHeure, chapitreHumeur, chapitreMeteo,
          chapitreLieu, chapitreTag, chapitreCompte, chapitreColl, imageVue, imageUser, imageIncrement,
          imageCoeur, left, right, chapitreTexte);
    }
    // For example, if chapitreMeteo is missing, every id before it was found and id still holds
    // R.id.chapitreMeteo, so the message ends in id/chapitreMeteo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
