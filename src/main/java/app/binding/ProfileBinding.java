package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.core.handler.ViewFinder;
import emmo.diary.app.view.DynamicAvatarView;
import emmo.diary.app.view.EmmoTextView;
import emmo.diary.app.view.SettingsMembershipCardView;
import emmo.diary.app.view.background.GlobalEmmoBackground;
import emmo.diary.app.view.theme.ThemeConstraintLayout;
import emmo.diary.app.view.theme.ThemeShadowLayout;

/**
 * Typed references to the views of one inflated layout. Every field is final and set only in the
 * constructor, so a binding stays tied to the tree it was bound from.
 */
public final class ProfileBinding implements ViewBinding {
	public final GlobalEmmoBackground emmoBackground;

	public final CheckBox checkBox;

	public final ThemeConstraintLayout withProduct;

	public final ThemeConstraintLayout withProductOrService;

	public final ConstraintLayout contentLayout;

	public final DynamicAvatarView avatarView;

	public final EmmoTextView textView1;

	public final EmmoTextView textView2;

	public final EmmoTextView textView3;

	public final EmmoTextView textView4;

	public final EmmoTextView textView5;

	public final EmmoTextView textView6;

	public final EmmoTextView textView7;

	public final EmmoTextView textView8;

	public final ConstraintLayout freeMembershipEntry;

	public final ImageView imageView1;

	public final ImageView imageView2;

	public final ImageView imageView3;

	public final ImageView imageView4;

	public final LinearLayout linearLayout1;

	public final LinearLayout linearLayout2;

	public final LinearLayout linearLayout3;

	public final LinearLayout linearLayout4;

	public final LinearLayout linearLayout5;

	public final LinearLayout linearLayout6;

	public final LinearLayout linearLayout7;

	public final LinearLayout linearLayout8;

	public final LinearLayout moreAppsLayout;

	public final LinearLayout linearLayout9;

	public final LinearLayout linearLayout10;

	public final LinearLayout linearLayout11;

	public final LinearLayout linearLayout12;

	public final LinearLayout linearLayout13;

	public final LinearLayout linearLayout14;

	public final LinearLayout linearLayout15;

	public final LinearLayout linearLayout16;

	public final SettingsMembershipCardView membershipCard;

	public final NestedScrollView scrollView;

	public final LinearLayout linearLayout17;

	public final ThemeShadowLayout slInviteReward;

	public final EmmoTextView textView9;

	public final EmmoTextView textView10;

	/**
	 * Stores the views in the same order as the fields. It performs no null checks, so code that
	 * calls it directly, rather than through bind, is responsible for passing non-null views.
	 */
	public ProfileBinding(GlobalEmmoBackground emmoBackground, CheckBox prtcInp,
		ThemeConstraintLayout withProduct, ThemeConstraintLayout withProductOrService,
		ConstraintLayout userProfile, DynamicAvatarView netAppCall, EmmoTextView proteinsPer100g,
		EmmoTextView textEnableCamp, EmmoTextView textEnableDataWrite,
		EmmoTextView textManageEmmoBox, EmmoTextView textNetApp, EmmoTextView textProductInfo,
		EmmoTextView textScansRemaining, EmmoTextView textWallet, ConstraintLayout textWallet2,
		ImageView textRestorePurchases, ImageView textLogIn, ImageView textNutrition,
		ImageView textNetworkPermissions, LinearLayout logo, LinearLayout chipGroup,
		LinearLayout brandsInput, LinearLayout countryInput, LinearLayout layoutAccent,
		LinearLayout layoutTextColor, LinearLayout checkBox, LinearLayout productCode, LinearLayout moreAppsLayout,
		LinearLayout productList, LinearLayout quantityInputLayout,
		LinearLayout quantityInput, LinearLayout layoutClearEmmoBox,
		LinearLayout nutrientsInput, LinearLayout ingredientsInput,
		LinearLayout basicProductDetails, LinearLayout currentEmmoBox,
		SettingsMembershipCardView setting, NestedScrollView support,
		LinearLayout netAppName, ThemeShadowLayout rawRef, EmmoTextView sugarsPer100g,
		EmmoTextView barcodetoNDEF) {
		this.emmoBackground = emmoBackground;
		this.checkBox = prtcInp;
		this.withProduct = withProduct;
		this.withProductOrService = withProductOrService;
		this.contentLayout = userProfile;
		this.avatarView = netAppCall;
		this.textView1 = proteinsPer100g;
		this.textView2 = textEnableCamp;
		this.textView3 = textEnableDataWrite;
		this.textView4 = textManageEmmoBox;
		this.textView5 = textNetApp;
		this.textView6 = textProductInfo;
		this.textView7 = textScansRemaining;
		this.textView8 = textWallet;
		this.freeMembershipEntry = textWallet2;
		this.imageView1 = textRestorePurchases;
		this.imageView2 = textLogIn;
		this.imageView3 = textNutrition;
		this.imageView4 = textNetworkPermissions;
		this.linearLayout1 = logo;
		this.linearLayout2 = chipGroup;
		this.linearLayout3 = brandsInput;
		this.linearLayout4 = countryInput;
		this.linearLayout5 = layoutAccent;
		this.linearLayout6 = layoutTextColor;
		this.linearLayout7 = checkBox;
		this.linearLayout8 = productCode;
		this.moreAppsLayout = moreAppsLayout;
		this.linearLayout9 = productList;
		this.linearLayout10 = quantityInputLayout;
		this.linearLayout11 = quantityInput;
		this.linearLayout12 = layoutClearEmmoBox;
		this.linearLayout13 = nutrientsInput;
		this.linearLayout14 = ingredientsInput;
		this.linearLayout15 = basicProductDetails;
		this.linearLayout16 = currentEmmoBox;
		this.membershipCard = setting;
		this.scrollView = support;
		this.linearLayout17 = netAppName;
		this.slInviteReward = rawRef;
		this.textView9 = sugarsPer100g;
		this.textView10 = barcodetoNDEF;
	}

	/**
	 * Looks up 51 child ids in a fixed order and builds the binding only when all are found. The
	 * first lookup that returns null ends the search. A view that has the id but is of another
	 * class throws ClassCastException at its cast instead.
	 */
	public static ProfileBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		// Each id is stored before its lookup, so when a lookup fails, id names that view rather
		// than the last one found.
		id = 2131362126;
		CheckBox prtcInp = (CheckBox) ViewFinder.findChildViewById(view, 2131362126);
		if (prtcInp != null) {
			id = 2131362269;
			ThemeConstraintLayout withProduct = (ThemeConstraintLayout) ViewFinder.findChildViewById(view, 2131362269);
			if (withProduct != null) {
				id = 2131362270;
				ThemeConstraintLayout withProductOrService = (ThemeConstraintLayout) ViewFinder.findChildViewById(view, 2131362270);
				if (withProductOrService != null) {
					id = 2131362275;
					ConstraintLayout userProfile = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362275);
					if (userProfile != null) {
						id = 2131362446;
						DynamicAvatarView netAppCall = (DynamicAvatarView) ViewFinder.findChildViewById(view, 2131362446);
						if (netAppCall != null) {
							id = 2131362506;
							// This view must exist, but no field keeps it. Of the 51 lookups, 41
							// are stored and 10 only checked; those 41 plus the root make the 42
							// constructor arguments.
							if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362506) != null) {
								id = 2131362508;
								EmmoTextView proteinsPer100g = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362508);
								if (proteinsPer100g != null) {
									id = 2131362509;
									if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362509) != null) {
										id = 2131362512;
										EmmoTextView textEnableCamp = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362512);
										if (textEnableCamp != null) {
											id = 2131362518;
											EmmoTextView textEnableDataWrite = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362518);
											if (textEnableDataWrite != null) {
												id = 2131362519;
												if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362519) != null) {
													id = 2131362520;
													if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362520) != null) {
														id = 2131362521;
														if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362521) != null) {
															id = 2131362522;
															EmmoTextView textManageEmmoBox = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362522);
															if (textManageEmmoBox != null) {
																id = 2131362523;
																EmmoTextView textNetApp = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362523);
																if (textNetApp != null) {
																	id = 2131362524;
																	EmmoTextView textProductInfo = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362524);
																	if (textProductInfo != null) {
																		id = 2131362525;
																		if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362525) != null) {
																			id = 2131362528;
																			EmmoTextView textScansRemaining = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362528);
																			if (textScansRemaining != null) {
																				id = 2131362532;
																				if ((EmmoTextView) ViewFinder.findChildViewById(view, 2131362532) != null) {
																					id = 2131362533;
																					EmmoTextView textWallet = (EmmoTextView) ViewFinder.findChildViewById(view, 2131362533);
																					if (textWallet != null) {
																						id = 2131362677;
																						// Checked for presence only, like the other
																						// discarded lookups; removing it from the layout
																						// still makes bind fail.
																						if ((ImageView) ViewFinder.findChildViewById(view, 2131362677) != null) {
																							id = 2131362678;
																							if ((ImageView) ViewFinder.findChildViewById(view, 2131362678) != null) {
																								id = 2131362679;
																								ConstraintLayout textWallet2 = (ConstraintLayout) ViewFinder.findChildViewById(view, 2131362679);
																								if (textWallet2 != null) {
																									id = 2131362770;
																									ImageView textRestorePurchases = (ImageView) ViewFinder.findChildViewById(view, 2131362770);
																									if (textRestorePurchases != null) {
																										id = 2131362787;
																										ImageView textLogIn = (ImageView) ViewFinder.findChildViewById(view, 2131362787);
																										if (textLogIn != null) {
																											id = 2131362847;
																											ImageView textNutrition = (ImageView) ViewFinder.findChildViewById(view, 2131362847);
																											if (textNutrition != null) {
																												id = 2131362950;
																												if ((ImageView) ViewFinder.findChildViewById(view, 2131362950) != null) {
																													id = 2131362992;
																													ImageView textNetworkPermissions = (ImageView) ViewFinder.findChildViewById(view, 2131362992);
																													if (textNetworkPermissions != null) {
																														id = 2131363092;
																														LinearLayout logo = (LinearLayout) ViewFinder.findChildViewById(view, 2131363092);
																														if (logo != null) {
																															id = 2131363095;
																															LinearLayout chipGroup = (LinearLayout) ViewFinder.findChildViewById(view, 2131363095);
																															if (chipGroup != null) {
																																id = 2131363110;
																																LinearLayout brandsInput = (LinearLayout) ViewFinder.findChildViewById(view, 2131363110);
																																if (brandsInput != null) {
																																	id = 2131363111;
																																	LinearLayout countryInput = (LinearLayout) ViewFinder.findChildViewById(view, 2131363111);
																																	if (countryInput != null) {
																																		id = 2131363112;
																																		LinearLayout layoutAccent = (LinearLayout) ViewFinder.findChildViewById(view, 2131363112);
																																		if (layoutAccent != null) {
																																			id = 2131363118;
																																			LinearLayout layoutTextColor = (LinearLayout) ViewFinder.findChildViewById(view, 2131363118);
																																			if (layoutTextColor != null) {
																																				id = 2131363121;
																																				LinearLayout checkBox = (LinearLayout) ViewFinder.findChildViewById(view, 2131363121);
																																				if (checkBox != null) {
																																					id = 2131363124;
																																					LinearLayout productCode = (LinearLayout) ViewFinder.findChildViewById(view, 2131363124);
																																					if (productCode != null) {
																																						id = 2131363125;
																																						LinearLayout moreAppsLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363125);
																																	if (moreAppsLayout != null) {
																																							id = 2131363129;
																																							LinearLayout productList = (LinearLayout) ViewFinder.findChildViewById(view, 2131363129);
																																							if (productList != null) {
																																								id = 2131363138;
																																								LinearLayout quantityInputLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363138);
																																								if (quantityInputLayout != null) {
																																									id = 2131363146;
																																									LinearLayout quantityInput = (LinearLayout) ViewFinder.findChildViewById(view, 2131363146);
																																									if (quantityInput != null) {
																																										id = 2131363150;
																																										LinearLayout layoutClearEmmoBox = (LinearLayout) ViewFinder.findChildViewById(view, 2131363150);
																																										if (layoutClearEmmoBox != null) {
																																											id = 2131363151;
																																											LinearLayout nutrientsInput = (LinearLayout) ViewFinder.findChildViewById(view, 2131363151);
																																											if (nutrientsInput != null) {
																																												id = 2131363166;
																																												LinearLayout ingredientsInput = (LinearLayout) ViewFinder.findChildViewById(view, 2131363166);
																																												if (ingredientsInput != null) {
																																													id = 2131363168;
																																													LinearLayout basicProductDetails = (LinearLayout) ViewFinder.findChildViewById(view, 2131363168);
																																													if (basicProductDetails != null) {
																																														id = 2131363171;
																																														LinearLayout currentEmmoBox = (LinearLayout) ViewFinder.findChildViewById(view, 2131363171);
																																														if (currentEmmoBox != null) {
																																															id = 2131363278;
																																															SettingsMembershipCardView setting = (SettingsMembershipCardView) ViewFinder.findChildViewById(view, 2131363278);
																																															if (setting != null) {
																																																id = 2131363663;
																																																NestedScrollView support = (NestedScrollView) ViewFinder.findChildViewById(view, 2131363663);
																																																if (support != null) {
																																																	id = 2131363713;
																																																	LinearLayout netAppName = (LinearLayout) ViewFinder.findChildViewById(view, 2131363713);
																																																	if (netAppName != null) {
																																																		id = 2131363743;
																																																		ThemeShadowLayout rawRef = (ThemeShadowLayout) ViewFinder.findChildViewById(view, 2131363743);
																																																		if (rawRef != null) {
																																																			id = 2131364016;
																																																			EmmoTextView sugarsPer100g = (EmmoTextView) ViewFinder.findChildViewById(view, 2131364016);
																																																			if (sugarsPer100g != null) {
																																																				id = 2131364075;
																																																				EmmoTextView barcodetoNDEF = (EmmoTextView) ViewFinder.findChildViewById(view, 2131364075);
																																																				if (barcodetoNDEF != null) {
																																																					// The root is cast, not looked up. The view passed
																																																					// to bind must itself be a GlobalEmmoBackground, or
																																																					// this cast throws ClassCastException after every
																																																					// child was found.
																																																					return new ProfileBinding((GlobalEmmoBackground) view, prtcInp, withProduct, withProductOrService, userProfile, netAppCall, proteinsPer100g, textEnableCamp, textEnableDataWrite, textManageEmmoBox, textNetApp, textProductInfo, textScansRemaining, textWallet, textWallet2, textRestorePurchases, textLogIn, textNutrition, textNetworkPermissions, logo, chipGroup, brandsInput, countryInput, layoutAccent, layoutTextColor, checkBox, productCode, moreAppsLayout, productList, quantityInputLayout, quantityInput, layoutClearEmmoBox, nutrientsInput, ingredientsInput, basicProductDetails, currentEmmoBox, setting, support, netAppName, rawRef, sugarsPer100g, barcodetoNDEF);
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only after some lookup returned null, so id holds the id of the missing view.
		String resourceName;
		resourceName = view.getResources().getResourceName(id);
		// getResourceName returns a "package:type/entry" name, which makes the message point to
		// the layout entry rather than a raw number.
		throw new NullPointerException(("Missing required view with ID: ").concat(resourceName));
	}

	/**
	 * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
	 * and are ignored.
	 */
	public static ProfileBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * viewGroup is used to build the root's layout params even when not attaching. It must be
	 * non-null when attachToParent is true, because addView is called on it.
	 */
	public static ProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		// The third argument is always false; attaching is done by hand below, so inflate returns
		// the layout root itself rather than viewGroup.
		view = layoutInflater.inflate(2131558506, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(view);
		}
		// Binding runs after addView, so a missing child throws while the view is already attached
		// to viewGroup.
		return bind(view);
	}

	@Override
	public final View getRoot() {
		// The same view object that bind received.
		return this.emmoBackground;
	}
}
