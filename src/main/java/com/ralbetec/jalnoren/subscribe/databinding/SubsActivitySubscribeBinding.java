/*
 * Binds the subscribe screen layout. The inflate overloads build the view tree from
 * R.layout.subs_activity_subscribe and hand its root to bind. bind looks up every required child
 * by ID and passes them all, with the root, to the private constructor. Because the constructor is
 * private and only bind calls it, a binding either has every field set to a found view or is never
 * created, since bind throws first. Callers then reach the views through final fields instead of
 * repeated findViewById calls.
 */
package com.ralbetec.jalnoren.subscribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.subscribe.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Instances only hold references and never change after construction; all state is the final
 * fields filled once by the constructor.
 */
public final class SubsActivitySubscribeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind passes the cast root for both this field and the public
   * rootView field, so the two always refer to the same object.
   */
  @NonNull
  private final AutoRelativeLayout rootLayout;

  /**
   * Typed only as View, so bind checks that a view with this ID exists but applies no narrower
   * class check; the same holds for bgRenewal, vLine and vUnderline.
   */
  @NonNull
  public final View bgProtocol;

  @NonNull
  public final View bgRenewal;

  @NonNull
  public final AutoFrameLayout flConfirm;

  @NonNull
  public final SVGAImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivParent;

  @NonNull
  public final ImageView ivResume;

  @NonNull
  public final ImageView ivWelfareBg;

  @NonNull
  public final AutoLinearLayout llPay;

  @NonNull
  public final AutoLinearLayout llRenewalAgreement;

  @NonNull
  public final AutoLinearLayout llResume;

  @NonNull
  public final AutoLinearLayout llWelfare;

  /**
   * Public alias of the root. It is filled with rootView1, the same cast view that backs
   * rootLayout, so changing one reference changes what the other sees.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout protocolLayout;

  @NonNull
  public final AutoLinearLayout protocolVerticalLayout;

  @NonNull
  public final AutoRelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final AutoLinearLayout scrollContentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The binding stores the ViewStub object itself. This class never inflates the stub, so any
   * layout it refers to is not reachable through these fields.
   */
  @NonNull
  public final ViewStub stubBaseLoading;

  @NonNull
  public final AutoTextView tvConfirm;

  @NonNull
  public final AutoTextView tvConfirmShadow;

  @NonNull
  public final AutoTextView tvPrivacyAgreement;

  @NonNull
  public final AutoTextView tvPrivacyAgreementVertical;

  @NonNull
  public final AutoTextView tvProtocol;

  @NonNull
  public final AutoTextView tvProtocolContent;

  @NonNull
  public final AutoRoundTextView tvProtocolTitle;

  @NonNull
  public final AutoTextView tvResume;

  @NonNull
  public final AutoStrokeTextView tvTitle;

  @NonNull
  public final AutoTextView tvUserAgreement;

  @NonNull
  public final AutoTextView tvUserAgreementVertical;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vUnderline;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here. Many
   * parameters share a type, such as the many AutoTextView ones. A reordering here that is not
   * matched in bind's argument list would still compile but would wire the wrong views to the
   * fields.
   */
  private SubsActivitySubscribeBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull View bgProtocol, @NonNull View bgRenewal, @NonNull AutoFrameLayout flConfirm,
      @NonNull SVGAImageView ivAd, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivNext, @NonNull ImageView ivParent, @NonNull ImageView ivResume,
      @NonNull ImageView ivWelfareBg, @NonNull AutoLinearLayout llPay,
      @NonNull AutoLinearLayout llRenewalAgreement, @NonNull AutoLinearLayout llResume,
      @NonNull AutoLinearLayout llWelfare, @NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout protocolLayout, @NonNull AutoLinearLayout protocolVerticalLayout,
      @NonNull AutoRelativeLayout rlTop, @NonNull RecyclerView rvBanner,
      @NonNull RecyclerView rvProduct, @NonNull AutoLinearLayout scrollContentLayout,
      @NonNull NestedScrollView scrollView, @NonNull ViewStub stubBaseLoading,
      @NonNull AutoTextView tvConfirm, @NonNull AutoTextView tvConfirmShadow,
      @NonNull AutoTextView tvPrivacyAgreement, @NonNull AutoTextView tvPrivacyAgreementVertical,
      @NonNull AutoTextView tvProtocol, @NonNull AutoTextView tvProtocolContent,
      @NonNull AutoRoundTextView tvProtocolTitle, @NonNull AutoTextView tvResume,
      @NonNull AutoStrokeTextView tvTitle, @NonNull AutoTextView tvUserAgreement,
      @NonNull AutoTextView tvUserAgreementVertical, @NonNull View vLine,
      @NonNull View vUnderline) {
    // Plain assignments with no checks; validation belongs to bind, which rejects a missing view
    // before this constructor runs.
    this.rootLayout = rootLayout;
    this.bgProtocol = bgProtocol;
    this.bgRenewal = bgRenewal;
    this.flConfirm = flConfirm;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivNext = ivNext;
    this.ivParent = ivParent;
    this.ivResume = ivResume;
    this.ivWelfareBg = ivWelfareBg;
    this.llPay = llPay;
    this.llRenewalAgreement = llRenewalAgreement;
    this.llResume = llResume;
    this.llWelfare = llWelfare;
    this.rootView = rootView;
    this.protocolLayout = protocolLayout;
    this.protocolVerticalLayout = protocolVerticalLayout;
    this.rlTop = rlTop;
    this.rvBanner = rvBanner;
    this.rvProduct = rvProduct;
    this.scrollContentLayout = scrollContentLayout;
    this.scrollView = scrollView;
    this.stubBaseLoading = stubBaseLoading;
    this.tvConfirm = tvConfirm;
    this.tvConfirmShadow = tvConfirmShadow;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvPrivacyAgreementVertical = tvPrivacyAgreementVertical;
    this.tvProtocol = tvProtocol;
    this.tvProtocolContent = tvProtocolContent;
    this.tvProtocolTitle = tvProtocolTitle;
    this.tvResume = tvResume;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserAgreementVertical = tvUserAgreementVertical;
    this.vLine = vLine;
    this.vUnderline = vUnderline;
  }

  /**
   * The return type is narrowed from View to AutoRelativeLayout. A caller can therefore use the
   * root as an AutoRelativeLayout without a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and no attachment. The root's layout_ attributes therefore have no
   * container to turn them into LayoutParams.
   */
  @NonNull
  public static SubsActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent.
    // When a parent is given, it still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.subs_activity_subscribe, parent, false);
    // Attachment is done by hand. If attachToParent is true and parent is null, addView throws
    // NullPointerException before any binding is attempted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing view therefore throws while the root is already a child
    // of parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate, as long as its root is an AutoRelativeLayout
   * and it holds every required ID. The lookups search the views beneath rootView.
   */
  @NonNull
  public static SubsActivitySubscribeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Labeled block. Every break skips the return and lands on the error path, with id still
    // holding the ID whose lookup returned null. The block can only exit normally through its
    // return.
    missingId: {
      id = R.id.bg_protocol;
      View bgProtocol = ViewBindings.findChildViewById(rootView, id);
      if (bgProtocol == null) {
        break missingId;
      }

      id = R.id.bg_renewal;
      View bgRenewal = ViewBindings.findChildViewById(rootView, id);
      if (bgRenewal == null) {
        break missingId;
      }

      id = R.id.fl_confirm;
      // findChildViewById is generic, so assigning its result to a typed local inserts a cast. A
      // view that has this ID but a different class fails here with ClassCastException, not with
      // the missing-view message.
      AutoFrameLayout flConfirm = ViewBindings.findChildViewById(rootView, id);
      if (flConfirm == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      SVGAImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_parent;
      ImageView ivParent = ViewBindings.findChildViewById(rootView, id);
      if (ivParent == null) {
        break missingId;
      }

      id = R.id.iv_resume;
      ImageView ivResume = ViewBindings.findChildViewById(rootView, id);
      if (ivResume == null) {
        break missingId;
      }

      id = R.id.iv_welfare_bg;
      ImageView ivWelfareBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWelfareBg == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      AutoLinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_renewal_agreement;
      AutoLinearLayout llRenewalAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llRenewalAgreement == null) {
        break missingId;
      }

      id = R.id.ll_resume;
      AutoLinearLayout llResume = ViewBindings.findChildViewById(rootView, id);
      if (llResume == null) {
        break missingId;
      }

      id = R.id.ll_welfare;
      AutoLinearLayout llWelfare = ViewBindings.findChildViewById(rootView, id);
      if (llWelfare == null) {
        break missingId;
      }

      // The root is cast here, after the earlier lookups. A root that is not an AutoRelativeLayout
      // throws ClassCastException at this point even if every ID exists, and the lookups after it
      // do not run.
      AutoRelativeLayout rootView1 = (AutoRelativeLayout) rootView;

      id = R.id.protocol_layout;
      AutoLinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      id = R.id.protocol_vertical_layout;
      AutoLinearLayout protocolVerticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolVerticalLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      AutoRelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      RecyclerView rvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.scroll_content_layout;
      AutoLinearLayout scrollContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stub_base_loading;
      // Looked up by the stub's own ID. The stub must still be present in the tree under rootView
      // when bind runs, or this step takes the missing-view path.
      ViewStub stubBaseLoading = ViewBindings.findChildViewById(rootView, id);
      if (stubBaseLoading == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AutoTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm_shadow;
      AutoTextView tvConfirmShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmShadow == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      AutoTextView tvPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement_vertical;
      AutoTextView tvPrivacyAgreementVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAgreementVertical == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      AutoTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_protocol_content;
      AutoTextView tvProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolContent == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      AutoRoundTextView tvProtocolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      AutoTextView tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoStrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      AutoTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement_vertical;
      AutoTextView tvUserAgreementVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreementVertical == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, while rootView1 fills the rootView field. This is
      // why both fields hold one object.
      return new SubsActivitySubscribeBinding((AutoRelativeLayout) rootView, bgProtocol, bgRenewal,
          flConfirm, ivAd, ivClose, ivConfirm, ivNext, ivParent, ivResume, ivWelfareBg, llPay,
          llRenewalAgreement, llResume, llWelfare, rootView1, protocolLayout,
          protocolVerticalLayout, rlTop, rvBanner, rvProduct, scrollContentLayout, scrollView,
          stubBaseLoading, tvConfirm, tvConfirmShadow, tvPrivacyAgreement,
          tvPrivacyAgreementVertical, tvProtocol, tvProtocolContent, tvProtocolTitle, tvResume,
          tvTitle, tvUserAgreement, tvUserAgreementVertical, vLine, vUnderline);
    }
    // Turns the numeric ID left by the failed lookup into its resource name. For example, a layout
    // lacking tv_title is reported by that entry name instead of by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat and thrown as NullPointerException. Code that catches only
    // other exception types will not intercept a missing-view failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
