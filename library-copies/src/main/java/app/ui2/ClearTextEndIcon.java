/*
 * Supplies a text-field end icon (the clear_text_end_icon_content_description string, the
 * mtrl_ic_cancel drawable, and one click and one focus listener) and animates it in and out. The
 * icon should show only while the bound EditText has text and it, or d, has focus. r() builds a
 * show AnimatorSet and a hide ValueAnimator. a() and p() both hand a target state to
 * animateToState, which runs those animators. Because of this, r() must run before a() or p() can
 * reach animateToState, or its animator fields are still null. m() records the EditText that
 * hasFocusAndText reads.
 */
package app.ui2;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.mylaps.eventapp.millenniumrunning.R;

public final class ClearTextEndIcon extends EndIconDelegate {
    /**
     * Built once in the constructor with type 0 and this delegate as target, and returned by f().
     */
    public final ClickListener clickListener;
    public final int scaleDuration;
    /**
     * Created in r() and reused by every animateToState call, which starts, cancels or ends it.
     */
    public AnimatorSet showAnimatorSet;
    /**
     * Null until m() runs, and hasFocusAndText then reports false.
     */
    public EditText editText;
    /**
     * The same instance is returned from both e() and g().
     */
    public final FocusListener focusListener;
    /**
     * The default is 100 ms. It is used for both the 0-to-1 animator in the show set and the
     * 1-to-0 hide animator, so showing and hiding take the same time under the linear
     * interpolator.
     */
    public final int fadeDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public ValueAnimator hideAnimator;

    public ClearTextEndIcon(com.google.android.material.textfield.a_2 layout) {
        super(layout);
        this.clickListener = new ClickListener(0, this);
        this.focusListener = new FocusListener(0, this);
        // Both durations read motionDurationShort3 and differ only in their fallback, so when the
        // theme defines the attribute they resolve to the same value.
        this.fadeDuration = motion.MotionTheme.resolveDuration(layout.getContext(), R.attr.motionDurationShort3, 100);
        this.scaleDuration = motion.MotionTheme.resolveDuration(layout.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = motion.MotionTheme.resolveInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, easing.Interpolators.LINEAR);
        this.emphasizedInterpolator = motion.MotionTheme.resolveInterpolator(layout.getContext(), R.attr.motionEasingEmphasizedInterpolator, easing.Interpolators.EMPHASIZED);
    }

    @Override
    public final void a() {
        // a() animates only while b.F is null. p() below covers the opposite case, so for any one
        // state of b.F at most one of the two drives the icon.
        if (b.F != null) {
            return;
        }
        // The target state is recomputed from live focus and text rather than taken from a caller.
        this.animateToState(this.hasFocusAndText());
    }

    @Override
    public final int c() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int d() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener e() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener f() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener g() {
        return this.focusListener;
    }

    @Override
    public final void m(EditText editText) {
        this.editText = editText;
        // Visibility is set directly with no animation, so a freshly bound field starts in the
        // right state without playing the show or hide animation.
        this.a.setEndIconVisible(this.hasFocusAndText());
    }

    @Override
    public final void p(boolean visible) {
        if (b.F == null) {
            return;
        }
        this.animateToState(visible);
    }

    @Override
    public final void r() {
        // The 0.8 to 1.0 range on the emphasized interpolator is fed to ScaleUpdateListener and
        // runs for scaleDuration. It plays alongside the second animator, so the set lasts as long
        // as the longer of the two durations.
        ValueAnimator scaleXAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleXAnimator.setInterpolator(this.emphasizedInterpolator);
        scaleXAnimator.setDuration(this.scaleDuration);
        scaleXAnimator.addUpdateListener(new ScaleUpdateListener(this));

        ValueAnimator scaleYAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.linearInterpolator;
        scaleYAnimator.setInterpolator(timeInterpolator);
        int i = this.fadeDuration;
        scaleYAnimator.setDuration(i);

        scaleYAnimator.addUpdateListener(new animation.MultiUpdateListener(1, this));
        this.showAnimatorSet = new AnimatorSet();
        this.showAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        this.showAnimatorSet.addListener(new ShowAnimatorListener(this));

        // This is the reverse of the show set's second animator: same interpolator and duration,
        // values 1.0 down to 0.0, and the same kind of update listener. The hide path has no 0.8
        // to 1.0 counterpart.
        ValueAnimator scaleYAnimator2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        scaleYAnimator2.setInterpolator(timeInterpolator);
        scaleYAnimator2.setDuration(i);
        scaleYAnimator2.addUpdateListener(new animation.MultiUpdateListener(1, this));
        this.hideAnimator = scaleYAnimator2;
        scaleYAnimator2.addListener(new HideAnimatorListener(this));
    }

    @Override
    public final void s() {
        // If no EditText is bound yet, nothing is posted.
        View view = this.editText;
        if (view != null) {
            view.post(new androidx.activity.i_2(18, this));
        }
    }

    public final void animateToState(boolean show) {
        // When b.c() already equals the requested state, the animator is started and then ended at
        // once. This jumps to its final values instead of replaying. For example, a show request
        // while b.c() is already true calls start() then end() in the same call.
        boolean c = b.c();
        boolean endImmediately;
        if (c == show) {
            endImmediately = true;
        } else {
            endImmediately = false;
        }
        // A show request while the show set is running is ignored so the running animation is not
        // restarted. A hide request always cancels the show set and restarts the hide animator,
        // even if it is already running.
        if (show && !showAnimatorSet.isRunning()) {
            hideAnimator.cancel();
            showAnimatorSet.start();
            if (endImmediately) {
                showAnimatorSet.end();
            }
        } else if (!show) {
            showAnimatorSet.cancel();
            hideAnimator.start();
            if (endImmediately) {
                hideAnimator.end();
            }
        }
    }

    public final boolean hasFocusAndText() {
        View view = this.editText;
        // Returns false for an unbound field or empty text. For example, focused with text "a"
        // gives true, and focused with "" gives false.
        return view != null && (view.hasFocus() || d.hasFocus()) && this.editText.getText().length() > 0;
    }
}
