/*
 * Manages the error and helper caption views beneath a TextInputLayout. On first use it builds a
 * horizontal indicator row inside the layout; views added at positions 0 or 1 share a frame at the
 * start of that row, and other positions take their own slot. captionState holds the caption
 * currently on screen and errorState the one wanted. setCaptionState moves between them either at
 * once or through an AnimatorSet whose end listener commits the new state. Counters track how many
 * views sit in the row and in the frame, so each is hidden when it empties.
 */
package app.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import anim.AnimatorSetUtils;
import motion.MotionInterpolators;
import res.TextInputResources;
import textstyle.TextViewStyler;
import views.ViewPaddingUtils;
import widget.IndicatorView;

public final class ErrorTextController {
        public final Context context;
        public final TextInputLayout textInputLayout;

        /**
         * Horizontal row added to the layout on the first addIndicatorView call; null until then.
         */
        public LinearLayout indicatorLayout;
        /**
         * Views added through addIndicatorView and not yet removed; the row is hidden when this
         * reaches zero.
         */
        public int indicatorCount;
        /**
         * Child 0 of the row; it stacks the views added at positions 0 and 1 over each other.
         */
        public FrameLayout errorFrame;
        /**
         * Running caption AnimatorSet, nulled by its end listener and stopped by cancelAnimator.
         */
        public Animator animator;

        /**
         * Pixel distance a newly shown caption slides down from, read once from a dimension
         * resource.
         */
        public final float captionTranslationY;
        public int errorTextAppearance;
        public CharSequence errorText;
        public boolean errorEnabled;
        public TextView errorView;
        public CharSequence helperText;
        public boolean helperTextEnabled;
        public TextView helperView;
        public int helperTextAppearance;
        public Typeface typeface;
        /**
         * Views currently in errorFrame; the frame is hidden when this reaches zero.
         */
        public int errorViewCount;

        /**
         * Caption shown on screen, one of the STATE_DISPLAYED_ constants; it changes only when a
         * switch completes.
         */
        public int captionState;
        /**
         * Caption wanted next; isErrorDisplayed and shouldAnimateCaption test this rather than
         * captionState.
         */
        public int errorState;

        public ErrorTextController(TextInputLayout textInputLayout) {
            this.context = textInputLayout.getContext();
            this.textInputLayout = textInputLayout;
            this.captionTranslationY =
                    (float) context.getResources().getDimensionPixelSize(TextInputResources.design_textinput_caption_translate_y);
        }

        /**
         * Aligns the row with the edit text by copying its start and end padding; this does
         * nothing until both the row and the edit text exist.
         */
        public void updateIndicatorPadding() {
            if ((indicatorLayout != null && textInputLayout.getEditText() != null)) {
                indicatorLayout.setPaddingRelative(
                        ViewPaddingUtils.getPaddingStart(textInputLayout.getEditText()),
                        0,
                        ViewPaddingUtils.getPaddingEnd(textInputLayout.getEditText()),
                        0);
            }
        }

        public void addIndicatorView(TextView indicatorView, int indicatorPosition) {
            // The first call builds the row: the frame, then a weighted spacer, so a later view
            // added at position 2 lands after the spacer at the end edge.
            if (indicatorLayout == null && errorFrame == null) {
                indicatorLayout = new LinearLayout(context);
                indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
                textInputLayout.addView(
                        indicatorLayout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                errorFrame = new FrameLayout(context);
                FrameLayout.LayoutParams errorFramelayoutParams =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Index -1 appends, so the frame becomes child 0 of the row.
                indicatorLayout.addView(errorFrame, -1, errorFramelayoutParams);

                // Flexible spacer that takes up the remaining width
                final IndicatorView spacer = new IndicatorView(context);
                // Width 0 with weight 1 pushes any view added after the spacer to the end edge.
                final LinearLayout.LayoutParams spacerLayoutParams =
                        new LinearLayout.LayoutParams(0, 0, 1);
                indicatorLayout.addView(spacer, spacerLayoutParams);

                if (textInputLayout.getEditText() != null) {
                    updateIndicatorPadding();
                }
            }

            // Positions 0 and 1 go into the shared frame instead of taking their own slot in the
            // row.
            if (indicatorPosition == 0 || indicatorPosition == 1) {
                errorFrame.setVisibility(View.VISIBLE);
                errorFrame.addView(indicatorView);
                errorViewCount++;
            } else {
                indicatorLayout.addView(indicatorView, indicatorPosition);
            }
            // For example, adding views at positions 0 and 2 leaves indicatorCount at 2 and
            // errorViewCount at 1.
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorCount++;
        }

        /**
         * Pass the same position used when adding, or the wrong container and counter are used.
         */
        public void removeIndicatorView(TextView indicatorView, int indicatorPosition) {
            if (indicatorLayout == null) {
                return;
            }
            if ((indicatorPosition == 0 || indicatorPosition == 1) && errorFrame != null) {
                errorViewCount--;
                // GONE frees the frame's space once its last view is removed; the row is handled
                // the same way below.
                if (errorViewCount == 0) {
                    errorFrame.setVisibility(View.GONE);
                }
                errorFrame.removeView(indicatorView);
            } else {
                indicatorLayout.removeView(indicatorView);
            }
            indicatorCount--;
            if (indicatorCount == 0) {
                indicatorLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Returns whether we're currently displaying an error.
         */
        public boolean isErrorDisplayed() {
            // This checks errorState, not captionState, so it can already be true while the switch
            // to the error caption is still animating.
            return (errorState == STATE_DISPLAYED_ERROR && errorView != null && !TextUtils.isEmpty(errorText));
        }

        /**
         * Durations in milliseconds for the caption fade and slide.
         */
        private static final int ERROR_ANIMATION_DURATION = 167;
        private static final int ERROR_ANIMATION_TRANSLATE_DURATION = 217;

        /**
         * Adds the animators for one caption view, but only when the view exists and is enabled
         * and its type is either leaving (equals the old state) or arriving (equals the new
         * state). An arriving view fades to alpha 1 and slides from -captionTranslationY to 0; a
         * leaving view only fades to 0. For example, going from ERROR to HELPER, the helper view
         * fades in and slides, and the error view fades out.
         */
        public final void addAnimators(
                List<android.animation.Animator> animators,
                boolean captionEnabled,
                TextView captionView,
                int captionType,
                int captionState,
                int captionDisplayed) {
            if (captionView == null || !captionEnabled) {
                return;
            }
            if (captionType != captionState && captionType != captionDisplayed) {
                return;
            }

            android.animation.Animator alphaAnimator =
                    ObjectAnimator.ofFloat(captionView, View.ALPHA, captionDisplayed == captionType ? 1 : 0);
            alphaAnimator.setDuration(ERROR_ANIMATION_DURATION);
            alphaAnimator.setInterpolator(MotionInterpolators.FADE_INTERPOLATOR);
            animators.add(alphaAnimator);
            if (captionDisplayed == captionType) {
                android.animation.Animator translationAnimator =
                        ObjectAnimator.ofFloat(
                                captionView,
                                View.TRANSLATION_Y,
                                -captionTranslationY, // We are sliding the (top) caption view down.
                                0);
                translationAnimator.setDuration(ERROR_ANIMATION_TRANSLATE_DURATION);
                translationAnimator.setInterpolator(MotionInterpolators.TRANSLATION_Y_INTERPOLATOR);
                animators.add(translationAnimator);
            }
        }

        /**
         * Applies the given text appearance to the error view.
         */
        public void setErrorTextAppearance(int resId) {
            // The resource is stored even when no error view exists yet.
            errorTextAppearance = resId;
            if (errorView != null) {
                textInputLayout.a(errorView, resId);
            }
        }

        /**
         * Caption states; NONE has no view.
         */
        private static final int STATE_DISPLAYED_NONE = 0;
        private static final int STATE_DISPLAYED_ERROR = 1;
        private static final int STATE_DISPLAYED_HELPER = 2;

        /**
         * Switches the caption from oldState to newState. With animate, both caption views are
         * animated together: the new view becomes visible at the start, and only at the end is
         * captionState updated, the old view hidden and old error text cleared. Without animate
         * the same steps run at once, or nothing runs if the states match. The layout's j, b and n
         * methods are called in every case.
         */
        public final void setCaptionState(
                final int oldState, final int newState, boolean animate) {
            if (animate) {
                android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
                // Stored so that cancelAnimator can stop it; the end listener clears it again.
                animator = animatorSet;
                List<android.animation.Animator> animators = new ArrayList<>();
                addAnimators(
                        animators, helperTextEnabled, helperView, STATE_DISPLAYED_HELPER, oldState, newState);
                addAnimators(animators, errorEnabled, errorView, STATE_DISPLAYED_ERROR, oldState, newState);
                AnimatorSetUtils.playTogether(animatorSet, animators);
                // The views are looked up now and captured, so the listener acts on these views
                // even if the fields change during the animation.
                final TextView oldCaptionView = getCaptionView(oldState);
                final TextView newCaptionView = getCaptionView(newState);

                animatorSet.addListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(android.animation.Animator animator) {
                                // The new view is made visible at the start so its fade-in can be
                                // seen; a NONE target gives null and nothing is shown.
                                if (newCaptionView != null) {
                                    newCaptionView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(android.animation.Animator animator) {
                                // onAnimationEnd also runs when the set is cancelled, so a
                                // cut-short switch still commits newState.
                                captionState = newState;
                                ErrorTextController.this.animator = null;

                                if (oldCaptionView != null) {
                                    // INVISIBLE rather than GONE keeps the view's space in the
                                    // frame.
                                    oldCaptionView.setVisibility(View.INVISIBLE);

                                    if (oldState == STATE_DISPLAYED_ERROR && errorView != null) {
                                        // The hidden error text is cleared
                                        errorView.setText(null);
                                    }
                                }
                            }
                        });

                animatorSet.start();
            } else if (oldState != newState) {
                if (newState != STATE_DISPLAYED_NONE) {
                    final TextView newView = getCaptionView(newState);
                    if (newView != null) {
                        newView.setVisibility(View.VISIBLE);
                        // Alpha is reset because an earlier fade-out may have left it at 0.
                        newView.setAlpha(1);
                    }
                }
                if (oldState != STATE_DISPLAYED_NONE) {
                    final TextView oldView = getCaptionView(oldState);
                    if (oldView != null) {
                        oldView.setVisibility(View.INVISIBLE);
                        if (oldState == STATE_DISPLAYED_ERROR) {
                            oldView.setText(null);
                        }
                    }
                }
                // Committed immediately here, unlike the animated branch, which waits for
                // onAnimationEnd.
                captionState = newState;
            }
            textInputLayout.j();
            textInputLayout.b(animate);
            textInputLayout.n();
        }

        /** Returns the view based on the caption state. */
        public final TextView getCaptionView(int captionState) {
            // Unknown values map to null like NONE, so callers must check for null.
            switch (captionState) {
                case STATE_DISPLAYED_ERROR:
                    return errorView;
                case STATE_DISPLAYED_HELPER:
                    return helperView;
                case STATE_DISPLAYED_NONE:
                default:
                    return null;
            }
        }

        /**
         * Clears the error and switches away from the error caption: to the helper caption if
         * helper text is enabled and non-empty, otherwise to none. errorState changes only when
         * the error caption is the one on screen; with captionState HELPER, for example, it keeps
         * its earlier value.
         */
        public void hideError() {
            errorText = null;
            // Cancelling first runs the end listener, which writes its pending state into
            // captionState before it is read below.
            cancelAnimator();
            if (captionState == STATE_DISPLAYED_ERROR) {
                errorState = helperTextEnabled && !TextUtils.isEmpty(helperText)
                                ? STATE_DISPLAYED_HELPER
                                : STATE_DISPLAYED_NONE;
            }
            // Passing null as the caption text means an error view still showing text counts as
            // different, so the switch animates when the layout is laid out and enabled.
            setCaptionState(captionState, errorState, shouldAnimateCaption(errorView, null));
        }

        public void cancelAnimator() {
            if (animator != null) {
                animator.cancel();
            }
        }

        /**
         * Animates only when the layout has been laid out and is enabled, and then only if the
         * wanted and shown states differ, there is no view to hide, or that view's text differs
         * from captionText. For example, with both states ERROR and the view showing "Bad" while
         * captionText is "Bad", there is no animation.
         */
        public final boolean shouldAnimateCaption(
                TextView textToHide, CharSequence captionText) {
            return ViewPaddingUtils.isLaidOut(textInputLayout)
                    && textInputLayout.isEnabled()
                    && (errorState != captionState
                    || textToHide == null
                    || !TextUtils.equals(textToHide.getText(), captionText));
        }

        public int getErrorTextColor() {
            // Returns -1 when there is no error view.
            return errorView != null ? errorView.getCurrentTextColor() : -1;
        }

        /**
         * Applies the given text appearance to the helper view.
         */
        public void setHelperTextAppearance(int helperTextTextAppearance) {
            this.helperTextAppearance = helperTextTextAppearance;
            if (helperView != null) {
                // The helper view is styled through TextViewStyler, while the error view goes
                // through the layout's a method.
                TextViewStyler.setTextAppearance(helperView, helperTextTextAppearance);
            }
        }
}
