/*
 * Bundles the player home screen's views into one object of final fields, so screen code reads
 * them directly instead of searching the view tree each time. No lookup happens here: each field
 * is assigned once from its like-named parameter and never changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of fragment_player_home. PlayerHomeFragment looks every view up itself and hands
 * them over in this constructor's order.
 */
public final class BindingHolder {
    public final ConstraintLayout root;
    public final FrameLayout admobNativeContainer;
    public final ImageButton btnSettings;
    public final ConstraintLayout discountIV;
    public final MaterialCardView fragPlayerBtnStart;
    public final ImageView fragPlayerCopy;
    public final SwitchCompat fragPlayerFloat;
    public final TextView fragPlayerIpText;
    public final ImageView fragPlayerOpen;
    public final ImageView fragPlayerShare;
    public final ImageView fragPlayerStartStopIv;
    public final TextView fragPlayerStartStopTv;
    public final TextView fragPlayerViewList;
    public final ImageButton guideBtn;
    public final ImageButton impDevices;
    /**
     * A nested binding rather than a view, so the views inside that included block are reached
     * through its own fields.
     */
    public final LayoutToChangeBinding layoutToChange;
    public final ConstraintLayout nativeContainer;
    public final MaterialCardView playerBeforeInfoCard;
    public final ImageButton premBtn;
    public final ImageView questionIV;
    public final ImageView tvBack;
    public final TextView tvTimer;
    /**
     * Typed only as View, so only View methods are available on these two without a cast.
     */
    public final View view4;
    public final View viewBackground;

    /**
     * Several neighbouring parameters share a type (ImageView, TextView, ImageButton,
     * ConstraintLayout), so two swapped arguments still compile yet bind the wrong view; call
     * sites must follow this exact order. No argument is checked for null, so a missing view shows
     * up only when its field is first used.
     */
    public BindingHolder(ConstraintLayout root, FrameLayout admobNativeContainer, ImageButton btnSettings,
                         ConstraintLayout discountIV, MaterialCardView fragPlayerBtnStart, ImageView fragPlayerCopy,
                         SwitchCompat fragPlayerFloat, TextView fragPlayerIpText, ImageView fragPlayerOpen,
                         ImageView fragPlayerShare, ImageView fragPlayerStartStopIv, TextView fragPlayerStartStopTv,
                         TextView fragPlayerViewList, ImageButton guideBtn, ImageButton impDevices,
                         LayoutToChangeBinding layoutToChange, ConstraintLayout nativeContainer,
                         MaterialCardView playerBeforeInfoCard, ImageButton premBtn, ImageView questionIV,
                         ImageView tvBack, TextView tvTimer, View view4, View viewBackground) {
        this.root = root;
        this.admobNativeContainer = admobNativeContainer;
        this.btnSettings = btnSettings;
        this.discountIV = discountIV;
        this.fragPlayerBtnStart = fragPlayerBtnStart;
        this.fragPlayerCopy = fragPlayerCopy;
        this.fragPlayerFloat = fragPlayerFloat;
        this.fragPlayerIpText = fragPlayerIpText;
        this.fragPlayerOpen = fragPlayerOpen;
        this.fragPlayerShare = fragPlayerShare;
        this.fragPlayerStartStopIv = fragPlayerStartStopIv;
        this.fragPlayerStartStopTv = fragPlayerStartStopTv;
        this.fragPlayerViewList = fragPlayerViewList;
        this.guideBtn = guideBtn;
        this.impDevices = impDevices;
        this.layoutToChange = layoutToChange;
        this.nativeContainer = nativeContainer;
        this.playerBeforeInfoCard = playerBeforeInfoCard;
        this.premBtn = premBtn;
        this.questionIV = questionIV;
        this.tvBack = tvBack;
        this.tvTimer = tvTimer;
        this.view4 = view4;
        this.viewBackground = viewBackground;
    }
}
