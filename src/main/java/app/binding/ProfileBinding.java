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

	public final CheckBox prtcInp;

	public final ThemeConstraintLayout withProduct;

	public final ThemeConstraintLayout withProductOrService;

	public final ConstraintLayout userProfile;

	public final DynamicAvatarView netAppCall;

	public final EmmoTextView proteinsPer100g;

	public final EmmoTextView textEnableCamp;

	public final EmmoTextView textEnableDataWrite;

	public final EmmoTextView textManageEmmoBox;

	public final EmmoTextView textNetApp;

	public final EmmoTextView textProductInfo;

	public final EmmoTextView textScansRemaining;

	public final EmmoTextView textWallet;

	public final ConstraintLayout textWallet2;

	public final ImageView textRestorePurchases;

	public final ImageView textLogIn;

	public final ImageView textNutrition;

	public final ImageView textNetworkPermissions;

	public final LinearLayout logo;

	public final LinearLayout chipGroup;

	public final LinearLayout brandsInput;

	public final LinearLayout countryInput;

	public final LinearLayout layoutAccent;

	public final LinearLayout layoutTextColor;

	public final LinearLayout checkBox;

	public final LinearLayout productCode;

	public final LinearLayout productList;

	public final LinearLayout quantityInputLayout;

	public final LinearLayout quantityInput;

	public final LinearLayout layoutClearEmmoBox;

	public final LinearLayout nutrientsInput;

	public final LinearLayout ingredientsInput;

	public final LinearLayout basicProductDetails;

	public final LinearLayout currentEmmoBox;

	public final SettingsMembershipCardView setting;

	public final NestedScrollView support;

	public final LinearLayout netAppName;

	public final ThemeShadowLayout rawRef;

	public final EmmoTextView sugarsPer100g;

	public final EmmoTextView barcodetoNDEF;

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
		LinearLayout layoutTextColor, LinearLayout checkBox, LinearLayout productCode,
		LinearLayout productList, LinearLayout quantityInputLayout,
		LinearLayout quantityInput, LinearLayout layoutClearEmmoBox,
		LinearLayout nutrientsInput, LinearLayout ingredientsInput,
		LinearLayout basicProductDetails, LinearLayout currentEmmoBox,
		SettingsMembershipCardView setting, NestedScrollView support,
		LinearLayout netAppName, ThemeShadowLayout rawRef, EmmoTextView sugarsPer100g,
		EmmoTextView barcodetoNDEF) {
		this.emmoBackground = emmoBackground;
		this.prtcInp = prtcInp;
		this.withProduct = withProduct;
		this.withProductOrService = withProductOrService;
		this.userProfile = userProfile;
		this.netAppCall = netAppCall;
		this.proteinsPer100g = proteinsPer100g;
		this.textEnableCamp = textEnableCamp;
		this.textEnableDataWrite = textEnableDataWrite;
		this.textManageEmmoBox = textManageEmmoBox;
		this.textNetApp = textNetApp;
		this.textProductInfo = textProductInfo;
		this.textScansRemaining = textScansRemaining;
		this.textWallet = textWallet;
		this.textWallet2 = textWallet2;
		this.textRestorePurchases = textRestorePurchases;
		this.textLogIn = textLogIn;
		this.textNutrition = textNutrition;
		this.textNetworkPermissions = textNetworkPermissions;
		this.logo = logo;
		this.chipGroup = chipGroup;
		this.brandsInput = brandsInput;
		this.countryInput = countryInput;
		this.layoutAccent = layoutAccent;
		this.layoutTextColor = layoutTextColor;
		this.checkBox = checkBox;
		this.productCode = productCode;
		this.productList = productList;
		this.quantityInputLayout = quantityInputLayout;
		this.quantityInput = quantityInput;
		this.layoutClearEmmoBox = layoutClearEmmoBox;
		this.nutrientsInput = nutrientsInput;
		this.ingredientsInput = ingredientsInput;
		this.basicProductDetails = basicProductDetails;
		this.currentEmmoBox = currentEmmoBox;
		this.setting = setting;
		this.support = support;
		this.netAppName = netAppName;
		this.rawRef = rawRef;
		this.sugarsPer100g = sugarsPer100g;
		this.barcodetoNDEF = barcodetoNDEF;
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
							// This view must exist, but no field keeps it. Of the 51 lookups, 40
							// are stored and 11 only checked; those 40 plus the root make the 41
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
																																						if ((LinearLayout) ViewFinder.findChildViewById(view, 2131363125) != null) {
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
																																																					return new ProfileBinding((GlobalEmmoBackground) view, prtcInp, withProduct, withProductOrService, userProfile, netAppCall, proteinsPer100g, textEnableCamp, textEnableDataWrite, textManageEmmoBox, textNetApp, textProductInfo, textScansRemaining, textWallet, textWallet2, textRestorePurchases, textLogIn, textNutrition, textNetworkPermissions, logo, chipGroup, brandsInput, countryInput, layoutAccent, layoutTextColor, checkBox, productCode, productList, quantityInputLayout, quantityInput, layoutClearEmmoBox, nutrientsInput, ingredientsInput, basicProductDetails, currentEmmoBox, setting, support, netAppName, rawRef, sugarsPer100g, barcodetoNDEF);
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
