/*
 * View binding for the native interstitial ad layout, holding the root AutoRelativeLayout and
 * twenty views found in it by id. inflate builds adbase_native_interstitial_render_view_pl, adds
 * it to a parent if asked, and passes the root to bind. bind looks up each required view in turn
 * and either returns a binding that holds all of them or throws when one is missing.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseNativeInterstitialRenderViewPlBinding implements ViewBinding {
	@NonNull
	private final AutoRelativeLayout rootView;

	@NonNull
	public final AutoTextView adAdvertiser;

	@NonNull
	public final AutoTextView adDesc;

	/**
	 * A plain RelativeLayout, unlike the Auto containers, and bind looks it up with that type.
	 */
	@NonNull
	public final RelativeLayout adMedia;

	@NonNull
	public final AutoTextView adTitle;

	@NonNull
	public final ImageView ivAd;

	@NonNull
	public final ImageView ivAdBg;

	@NonNull
	public final AutoRoundImageView ivAdIcon;

	@NonNull
	public final ImageView ivClose;

	@NonNull
	public final ImageView ivPageBg;

	@NonNull
	public final AutoRoundLinearLayout llClose;

	@NonNull
	public final AutoRelativeLayout rlAction;

	@NonNull
	public final AutoRelativeLayout rlAdBgContainer;

	@NonNull
	public final AutoRelativeLayout rlAdContainer;

	@NonNull
	public final AutoRelativeLayout rlBottomBar;

	@NonNull
	public final AutoRelativeLayout rlCloseCountdown;

	@NonNull
	public final AutoTextView tvCloseCountdown;

	@NonNull
	public final AutoTextView tvCloseDesc;

	@NonNull
	public final AutoTextView tvCta;

	@NonNull
	public final View vAdBgMask;

	@NonNull
	public final View vCloseSplit;

	/**
	 * Private, so instances come only from bind after every view has been found, which keeps all
	 * the final fields non-null.
	 */
	private AdbaseNativeInterstitialRenderViewPlBinding(
			@NonNull AutoRelativeLayout rootView,
			@NonNull AutoTextView adAdvertiser,
			@NonNull AutoTextView adDesc,
			@NonNull RelativeLayout adMedia,
			@NonNull AutoTextView adTitle,
			@NonNull ImageView ivAd,
			@NonNull ImageView ivAdBg,
			@NonNull AutoRoundImageView ivAdIcon,
			@NonNull ImageView ivClose,
			@NonNull ImageView ivPageBg,
			@NonNull AutoRoundLinearLayout llClose,
			@NonNull AutoRelativeLayout rlAction,
			@NonNull AutoRelativeLayout rlAdBgContainer,
			@NonNull AutoRelativeLayout rlAdContainer,
			@NonNull AutoRelativeLayout rlBottomBar,
			@NonNull AutoRelativeLayout rlCloseCountdown,
			@NonNull AutoTextView tvCloseCountdown,
			@NonNull AutoTextView tvCloseDesc,
			@NonNull AutoTextView tvCta,
			@NonNull View vAdBgMask,
			@NonNull View vCloseSplit) {
		this.rootView = rootView;
		this.adAdvertiser = adAdvertiser;
		this.adDesc = adDesc;
		this.adMedia = adMedia;
		this.adTitle = adTitle;
		this.ivAd = ivAd;
		this.ivAdBg = ivAdBg;
		this.ivAdIcon = ivAdIcon;
		this.ivClose = ivClose;
		this.ivPageBg = ivPageBg;
		this.llClose = llClose;
		this.rlAction = rlAction;
		this.rlAdBgContainer = rlAdBgContainer;
		this.rlAdContainer = rlAdContainer;
		this.rlBottomBar = rlBottomBar;
		this.rlCloseCountdown = rlCloseCountdown;
		this.tvCloseCountdown = tvCloseCountdown;
		this.tvCloseDesc = tvCloseDesc;
		this.tvCta = tvCta;
		this.vAdBgMask = vAdBgMask;
		this.vCloseSplit = vCloseSplit;
	}

	@Override
	@NonNull
	public AutoRelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static AdbaseNativeInterstitialRenderViewPlBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent, so nothing is added to any view group.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static AdbaseNativeInterstitialRenderViewPlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates with attach off and adds the root by hand, so a given parent still supplies
		// layout params even when the root is not attached. When attachToParent is true, parent
		// must not be null or addView throws.
		View root = inflater.inflate(R.layout.adbase_native_interstitial_render_view_pl, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs on the root whether or not it was attached.
		return bind(root);
	}

	@NonNull
	public static AdbaseNativeInterstitialRenderViewPlBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		// This is done to optimize the compiled bytecode for size and performance.
		int id;
		// Labeled block: each break skips the return, and id still names the view that was not
		// found.
		missingId: {
			id = R.id.ad_advertiser;
			// A view with this id but another type would fail the implicit cast on assignment
			// rather than reach the null check.
			AutoTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
			if (adAdvertiser == null) {
				break missingId;
			}

			id = R.id.ad_desc;
			AutoTextView adDesc = ViewBindings.findChildViewById(rootView, id);
			if (adDesc == null) {
				break missingId;
			}

			id = R.id.ad_media;
			RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
			if (adMedia == null) {
				break missingId;
			}

			id = R.id.ad_title;
			AutoTextView adTitle = ViewBindings.findChildViewById(rootView, id);
			if (adTitle == null) {
				break missingId;
			}

			id = R.id.iv_ad;
			ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
			if (ivAd == null) {
				break missingId;
			}

			id = R.id.iv_ad_bg;
			ImageView ivAdBg = ViewBindings.findChildViewById(rootView, id);
			if (ivAdBg == null) {
				break missingId;
			}

			id = R.id.iv_ad_icon;
			AutoRoundImageView ivAdIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivAdIcon == null) {
				break missingId;
			}

			id = R.id.iv_close;
			ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
			if (ivClose == null) {
				break missingId;
			}

			id = R.id.iv_page_bg;
			ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
			if (ivPageBg == null) {
				break missingId;
			}

			id = R.id.ll_close;
			AutoRoundLinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
			if (llClose == null) {
				break missingId;
			}

			id = R.id.rl_action;
			AutoRelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
			if (rlAction == null) {
				break missingId;
			}

			id = R.id.rl_ad_bg_container;
			AutoRelativeLayout rlAdBgContainer = ViewBindings.findChildViewById(rootView, id);
			if (rlAdBgContainer == null) {
				break missingId;
			}

			id = R.id.rl_ad_container;
			AutoRelativeLayout rlAdContainer = ViewBindings.findChildViewById(rootView, id);
			if (rlAdContainer == null) {
				break missingId;
			}

			id = R.id.rl_bottom_bar;
			AutoRelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
			if (rlBottomBar == null) {
				break missingId;
			}

			id = R.id.rl_close_countdown;
			AutoRelativeLayout rlCloseCountdown = ViewBindings.findChildViewById(rootView, id);
			if (rlCloseCountdown == null) {
				break missingId;
			}

			id = R.id.tv_close_countdown;
			AutoTextView tvCloseCountdown = ViewBindings.findChildViewById(rootView, id);
			if (tvCloseCountdown == null) {
				break missingId;
			}

			id = R.id.tv_close_desc;
			AutoTextView tvCloseDesc = ViewBindings.findChildViewById(rootView, id);
			if (tvCloseDesc == null) {
				break missingId;
			}

			id = R.id.tv_cta;
			AutoTextView tvCta = ViewBindings.findChildViewById(rootView, id);
			if (tvCta == null) {
				break missingId;
			}

			id = R.id.v_ad_bg_mask;
			View vAdBgMask = ViewBindings.findChildViewById(rootView, id);
			if (vAdBgMask == null) {
				break missingId;
			}

			id = R.id.v_close_split;
			View vCloseSplit = ViewBindings.findChildViewById(rootView, id);
			if (vCloseSplit == null) {
				break missingId;
			}

			// The root is cast to AutoRelativeLayout, so a root of another type throws
			// ClassCastException here even after all the lookups succeed.
			return new AdbaseNativeInterstitialRenderViewPlBinding((AutoRelativeLayout) rootView, adAdvertiser,
					adDesc, adMedia, adTitle, ivAd, ivAdBg, ivAdIcon, ivClose, ivPageBg, llClose, rlAction,
					rlAdBgContainer, rlAdContainer, rlBottomBar, rlCloseCountdown, tvCloseCountdown, tvCloseDesc,
					tvCta, vAdBgMask, vCloseSplit);
		}
		// Turns the int id into its resource name for the message; this runs only after a break,
		// never on success.
		String missingId = rootView.getResources().getResourceName(id);
		// A missing view fails with NullPointerException instead of producing a partial binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
