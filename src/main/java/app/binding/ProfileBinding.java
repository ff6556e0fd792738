/*
 * Binds the profile screen layout to a holder of typed view references. bind runs fifty-one child
 * lookups, each nested inside the success branch of the one before. The first lookup that returns
 * null ends the walk, and the recorded id becomes the message of a NullPointerException. When
 * every lookup succeeds, forty-one found views, plus the root cast to GlobalEmmoBackground, go to
 * the constructor, which copies them into final fields by position. inflate builds the profile
 * layout and hands its root to bind, and getRoot returns the stored root.
 */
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
import emmo.diary.app.R;

public final class ProfileBinding implements ViewBinding {
	/**
	 * The root view given to bind; getRoot returns it, so the profile layout's root must be a
	 * GlobalEmmoBackground.
	 */
	public final GlobalEmmoBackground emmoBackground;

	/**
	 * Holds the CheckBox found at prtc_inp; the LinearLayout found at check_box_5 is stored in
	 * linearLayout7, not here.
	 */
	public final CheckBox checkBox;

	public final ThemeConstraintLayout withProduct;

	public final ThemeConstraintLayout withProductOrService;

	/**
	 * Filled from the user_profile view.
	 */
	public final ConstraintLayout contentLayout;

	/**
	 * Filled from the net_app_call view.
	 */
	public final DynamicAvatarView avatarView;

	/**
	 * textView1 to textView8 come, in order, from proteins_per100g, text_enable_camp,
	 * text_enable_data_write, text_manage_emmo_box, text_net_app, text_product_info,
	 * text_scans_remaining and text_wallet.
	 */
	public final EmmoTextView textView1;

	public final EmmoTextView textView2;

	public final EmmoTextView textView3;

	public final EmmoTextView textView4;

	public final EmmoTextView textView5;

	public final EmmoTextView textView6;

	public final EmmoTextView textView7;

	public final EmmoTextView textView8;

	/**
	 * Filled from text_wallet2, which bind casts to ConstraintLayout.
	 */
	public final ConstraintLayout freeMembershipEntry;

	/**
	 * imageView1 to imageView4 come from text_restore_purchases, text_log_in, text_nutrition and
	 * text_network_permissions, in that order. The three image_view_view ids are checked in bind
	 * but not stored.
	 */
	public final ImageView imageView1;

	public final ImageView imageView2;

	public final ImageView imageView3;

	public final ImageView imageView4;

	/**
	 * linearLayout1 to linearLayout8 map to logo, chip_group_2, brands_input, country_input,
	 * layout_accent, layout_text_color, check_box_5 and product_code.
	 */
	public final LinearLayout linearLayout1;

	public final LinearLayout linearLayout2;

	public final LinearLayout linearLayout3;

	public final LinearLayout linearLayout4;

	public final LinearLayout linearLayout5;

	public final LinearLayout linearLayout6;

	public final LinearLayout linearLayout7;

	public final LinearLayout linearLayout8;

	/**
	 * Filled from the ll_text view.
	 */
	public final LinearLayout moreAppsLayout;

	/**
	 * linearLayout9 to linearLayout16 map to product_list, quantity_input_layout,
	 * linear_layout_view_30, layout_clear_emmo_box, nutrients_input, ingredients_input,
	 * basic_product_details and current_emmo_box.
	 */
	public final LinearLayout linearLayout9;

	public final LinearLayout linearLayout10;

	public final LinearLayout linearLayout11;

	public final LinearLayout linearLayout12;

	public final LinearLayout linearLayout13;

	public final LinearLayout linearLayout14;

	public final LinearLayout linearLayout15;

	public final LinearLayout linearLayout16;

	/**
	 * Filled from the setting view.
	 */
	public final SettingsMembershipCardView membershipCard;

	/**
	 * Filled from scroll_view_view.
	 */
	public final NestedScrollView scrollView;

	/**
	 * Filled from net_app_name.
	 */
	public final LinearLayout linearLayout17;

	/**
	 * Filled from raw_ref.
	 */
	public final ThemeShadowLayout slInviteReward;

	/**
	 * textView9 and textView10 come from sugars_per100g and barcodeto_ndef, the last two lookups
	 * in bind.
	 */
	public final EmmoTextView textView9;

	public final EmmoTextView textView10;

	/**
	 * Takes its forty-two arguments in the order bind finds the views and stores each in a field
	 * by position. Parameter names follow the lookup ids while most field names do not, so match
	 * them by position. For example, prtcInp goes to the checkBox field, and the parameter named
	 * checkBox goes to linearLayout7. It checks nothing itself, so a direct caller must supply
	 * every view.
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
		// The unqualified checkBox here is the LinearLayout parameter, which shadows the field; it
		// is not the CheckBox stored above.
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
	 * No lookup tests the root itself; only the final cast checks its type. A child of the wrong
	 * type fails its own cast with ClassCastException before its null check is reached, so that
	 * case never produces the missing-view message.
	 */
	public static ProfileBinding bind(View view) {
		// id of the view being looked up, reported if it is missing
		int id;
		id = R.id.prtc_inp;
		// prtc_inp is looked up first, so when several views are missing the exception names
		// prtc_inp ahead of any later one.
		CheckBox prtcInp = (CheckBox) ViewFinder.findChildViewById(view, R.id.prtc_inp);
		if (prtcInp != null) {
			id = R.id.with_product;
			ThemeConstraintLayout withProduct = (ThemeConstraintLayout) ViewFinder.findChildViewById(view, R.id.with_product);
			if (withProduct != null) {
				id = R.id.with_product_or_service;
				ThemeConstraintLayout withProductOrService = (ThemeConstraintLayout) ViewFinder.findChildViewById(view, R.id.with_product_or_service);
				if (withProductOrService != null) {
					id = R.id.user_profile;
					ConstraintLayout userProfile = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.user_profile);
					if (userProfile != null) {
						id = R.id.net_app_call;
						DynamicAvatarView netAppCall = (DynamicAvatarView) ViewFinder.findChildViewById(view, R.id.net_app_call);
						if (netAppCall != null) {
							id = R.id.emmo_text_view_view_42;
							// This view must exist, but no field keeps it. Of the 51 lookups, 41
							// are stored and 10 only checked; those 41 plus the root make the 42
							// constructor arguments.
							if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_42) != null) {
								// proteins_per100g is the first EmmoTextView that is kept; it
								// becomes textView1.
								id = R.id.proteins_per100g;
								EmmoTextView proteinsPer100g = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.proteins_per100g);
								if (proteinsPer100g != null) {
									id = R.id.emmo_text_view_view_43;
									// Like emmo_text_view_view_42, this check and those for 44
									// through 48 only confirm the view exists; their results are
									// discarded.
									if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_43) != null) {
										id = R.id.text_enable_camp;
										EmmoTextView textEnableCamp = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_enable_camp);
										if (textEnableCamp != null) {
											id = R.id.text_enable_data_write;
											EmmoTextView textEnableDataWrite = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_enable_data_write);
											if (textEnableDataWrite != null) {
												id = R.id.emmo_text_view_view_44;
												if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_44) != null) {
													id = R.id.emmo_text_view_view_45;
													if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_45) != null) {
														id = R.id.emmo_text_view_view_46;
														if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_46) != null) {
															id = R.id.text_manage_emmo_box;
															EmmoTextView textManageEmmoBox = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_manage_emmo_box);
															if (textManageEmmoBox != null) {
																id = R.id.text_net_app;
																EmmoTextView textNetApp = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_net_app);
																if (textNetApp != null) {
																	id = R.id.text_product_info;
																	EmmoTextView textProductInfo = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_product_info);
																	if (textProductInfo != null) {
																		id = R.id.emmo_text_view_view_47;
																		if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_47) != null) {
																			id = R.id.text_scans_remaining;
																			EmmoTextView textScansRemaining = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_scans_remaining);
																			if (textScansRemaining != null) {
																				id = R.id.emmo_text_view_view_48;
																				if ((EmmoTextView) ViewFinder.findChildViewById(view, R.id.emmo_text_view_view_48) != null) {
																					id = R.id.text_wallet;
																					EmmoTextView textWallet = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.text_wallet);
																					if (textWallet != null) {
																						id = R.id.image_view_view_70;
																						// image_view_view_70, _71 and, further down, _72 are
																						// likewise only checked, never stored.
																						if ((ImageView) ViewFinder.findChildViewById(view, R.id.image_view_view_70) != null) {
																							id = R.id.image_view_view_71;
																							if ((ImageView) ViewFinder.findChildViewById(view, R.id.image_view_view_71) != null) {
																								id = R.id.text_wallet2;
																								// text_wallet2 is cast to ConstraintLayout, unlike
																								// text_wallet, and ends up in freeMembershipEntry.
																								ConstraintLayout textWallet2 = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.text_wallet2);
																								if (textWallet2 != null) {
																									id = R.id.text_restore_purchases;
																									ImageView textRestorePurchases = (ImageView) ViewFinder.findChildViewById(view, R.id.text_restore_purchases);
																									if (textRestorePurchases != null) {
																										id = R.id.text_log_in;
																										ImageView textLogIn = (ImageView) ViewFinder.findChildViewById(view, R.id.text_log_in);
																										if (textLogIn != null) {
																											id = R.id.text_nutrition;
																											ImageView textNutrition = (ImageView) ViewFinder.findChildViewById(view, R.id.text_nutrition);
																											if (textNutrition != null) {
																												id = R.id.image_view_view_72;
																												if ((ImageView) ViewFinder.findChildViewById(view, R.id.image_view_view_72) != null) {
																													id = R.id.text_network_permissions;
																													ImageView textNetworkPermissions = (ImageView) ViewFinder.findChildViewById(view, R.id.text_network_permissions);
																													if (textNetworkPermissions != null) {
																														id = R.id.logo;
																														LinearLayout logo = (LinearLayout) ViewFinder.findChildViewById(view, R.id.logo);
																														if (logo != null) {
																															id = R.id.chip_group_2;
																															LinearLayout chipGroup = (LinearLayout) ViewFinder.findChildViewById(view, R.id.chip_group_2);
																															if (chipGroup != null) {
																																id = R.id.brands_input;
																																LinearLayout brandsInput = (LinearLayout) ViewFinder.findChildViewById(view, R.id.brands_input);
																																if (brandsInput != null) {
																																	id = R.id.country_input;
																																	LinearLayout countryInput = (LinearLayout) ViewFinder.findChildViewById(view, R.id.country_input);
																																	if (countryInput != null) {
																																		id = R.id.layout_accent;
																																		LinearLayout layoutAccent = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_accent);
																																		if (layoutAccent != null) {
																																			id = R.id.layout_text_color;
																																			LinearLayout layoutTextColor = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_text_color);
																																			if (layoutTextColor != null) {
																																				id = R.id.check_box_5;
																																				// check_box_5 is a LinearLayout here; the local
																																				// named checkBox is this layout, while the CheckBox
																																				// widget came from prtc_inp at the start.
																																				LinearLayout checkBox = (LinearLayout) ViewFinder.findChildViewById(view, R.id.check_box_5);
																																				if (checkBox != null) {
																																					id = R.id.product_code;
																																					LinearLayout productCode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.product_code);
																																					if (productCode != null) {
																																						id = R.id.ll_text;
																																						// Stored under moreAppsLayout, one of four fields
																																						// whose name matches its constructor parameter.
																																						LinearLayout moreAppsLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_text);
																																	if (moreAppsLayout != null) {
																																							id = R.id.product_list;
																																							LinearLayout productList = (LinearLayout) ViewFinder.findChildViewById(view, R.id.product_list);
																																							if (productList != null) {
																																								id = R.id.quantity_input_layout;
																																								LinearLayout quantityInputLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.quantity_input_layout);
																																								if (quantityInputLayout != null) {
																																									id = R.id.linear_layout_view_30;
																																									// linear_layout_view_30 is held in the local
																																									// quantityInput and ends up in linearLayout11.
																																									LinearLayout quantityInput = (LinearLayout) ViewFinder.findChildViewById(view, R.id.linear_layout_view_30);
																																									if (quantityInput != null) {
																																										id = R.id.layout_clear_emmo_box;
																																										LinearLayout layoutClearEmmoBox = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_clear_emmo_box);
																																										if (layoutClearEmmoBox != null) {
																																											id = R.id.nutrients_input;
																																											LinearLayout nutrientsInput = (LinearLayout) ViewFinder.findChildViewById(view, R.id.nutrients_input);
																																											if (nutrientsInput != null) {
																																												id = R.id.ingredients_input;
																																												LinearLayout ingredientsInput = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ingredients_input);
																																												if (ingredientsInput != null) {
																																													id = R.id.basic_product_details;
																																													LinearLayout basicProductDetails = (LinearLayout) ViewFinder.findChildViewById(view, R.id.basic_product_details);
																																													if (basicProductDetails != null) {
																																														id = R.id.current_emmo_box;
																																														LinearLayout currentEmmoBox = (LinearLayout) ViewFinder.findChildViewById(view, R.id.current_emmo_box);
																																														if (currentEmmoBox != null) {
																																															id = R.id.setting;
																																															SettingsMembershipCardView setting = (SettingsMembershipCardView) ViewFinder.findChildViewById(view, R.id.setting);
																																															if (setting != null) {
																																																id = R.id.scroll_view_view;
																																																// The NestedScrollView is held in the local support
																																																// and stored as scrollView.
																																																NestedScrollView support = (NestedScrollView) ViewFinder.findChildViewById(view, R.id.scroll_view_view);
																																																if (support != null) {
																																																	id = R.id.net_app_name;
																																																	LinearLayout netAppName = (LinearLayout) ViewFinder.findChildViewById(view, R.id.net_app_name);
																																																	if (netAppName != null) {
																																																		id = R.id.raw_ref;
																																																		ThemeShadowLayout rawRef = (ThemeShadowLayout) ViewFinder.findChildViewById(view, R.id.raw_ref);
																																																		if (rawRef != null) {
																																																			id = R.id.sugars_per100g;
																																																			EmmoTextView sugarsPer100g = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.sugars_per100g);
																																																			if (sugarsPer100g != null) {
																																																				id = R.id.barcodeto_ndef;
																																																				// barcodeto_ndef is the fifty-first and last lookup;
																																																				// reaching its success branch means every required
																																																				// child was found.
																																																				EmmoTextView barcodetoNDEF = (EmmoTextView) ViewFinder.findChildViewById(view, R.id.barcodeto_ndef);
																																																				if (barcodetoNDEF != null) {
																																																					// The root is cast to GlobalEmmoBackground only
																																																					// here, after all children are found. A root of the
																																																					// wrong type therefore fails with
																																																					// ClassCastException, not the missing-view message.
																																																					// The arguments follow the constructor's positional
																																																					// order.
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
		// Reached from whichever level first got null, with id holding that level's id. For
		// example, if the first thirteen lookups succeed and text_manage_emmo_box is null, id was
		// last set to text_manage_emmo_box and the message ends with its resource name.
		String resourceName;
		// getResourceName returns the full package:type/entry form of the id, so the message names
		// the exact resource.
		resourceName = view.getResources().getResourceName(id);
		// Throwing here means bind never returns a binding with a missing child.
		throw new NullPointerException(("Missing required view with ID: ").concat(resourceName));
	}

	/**
	 * Inflates with no parent and never attaches, so the root's layout params are not derived from
	 * any container.
	 */
	public static ProfileBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
		View view;
		// attachToRoot is always false here; when attachToParent is true the view is added by
		// addView instead. So bind always gets the inflated root, never the parent that
		// LayoutInflater would return on attach.
		view = layoutInflater.inflate(R.layout.profile, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(view);
		}
		return bind(view);
	}

	/**
	 * Returns the GlobalEmmoBackground cast from the view given to bind.
	 */
	@Override
	public final View getRoot() {
		return this.emmoBackground;
	}
}
