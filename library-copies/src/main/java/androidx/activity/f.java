/*
 * Unrelated static helpers. The main one works out a view's target size from its layout
 * parameters, its measured size and, optionally, its padding. The rest build a string, fetch an
 * image loader for a view's context, or reject a non-null argument.
 */
package androidx.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import runtime.KotlinIntrinsics;

public final class f {

    /**
     * Resolves width and then height the same way. A layout value of -2 gives WrapContent.
     * Otherwise the layout value minus padding is used if it is positive, else the measured size
     * minus padding if that is positive. If neither is positive, the whole result is null. For
     * example, a layout width of -1, a view width of 300 and padding of 16+16 give Pixels(268).
     */
    public static size.TargetSize a(size.ViewSizeProvider provider) {
        size.Dimension width;
        size.Dimension height;
        int layoutWidth;
        int horizontalPadding;
        int layoutHeight;
        int verticalPadding;
        ViewGroup.LayoutParams layoutParams = provider.getView().getLayoutParams();
        if (layoutParams != null) {
            layoutWidth = layoutParams.width;
        } else {
            // Missing layout params count as -1. That value minus padding is never positive, so
            // the measured size decides.
            layoutWidth = -1;
        }
        int viewWidth = provider.getView().getWidth();
        if (provider.subtractPadding()) {
            horizontalPadding = provider.getView().getPaddingLeft() + provider.getView().getPaddingRight();
        } else {
            horizontalPadding = 0;
        }
        if (layoutWidth == -2) {
            width = size.Dimension.WrapContent.INSTANCE;
        } else {
            int innerLayoutWidth = layoutWidth - horizontalPadding;
            if (innerLayoutWidth > 0) {
                width = new size.Dimension.Pixels(innerLayoutWidth);
            } else {
                int innerViewWidth = viewWidth - horizontalPadding;
                if (innerViewWidth > 0) {
                    width = new size.Dimension.Pixels(innerViewWidth);
                } else {
                    width = null;
                }
            }
        }
        // An unresolved width returns null before the height is read at all.
        if (width == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = provider.getView().getLayoutParams();
        if (layoutParams2 != null) {
            layoutHeight = layoutParams2.height;
        } else {
            layoutHeight = -1;
        }
        int viewHeight = provider.getView().getHeight();
        if (provider.subtractPadding()) {
            verticalPadding = provider.getView().getPaddingBottom() + provider.getView().getPaddingTop();
        } else {
            verticalPadding = 0;
        }
        if (layoutHeight == -2) {
            height = size.Dimension.WrapContent.INSTANCE;
        } else {
            int innerLayoutHeight = layoutHeight - verticalPadding;
            if (innerLayoutHeight > 0) {
                height = new size.Dimension.Pixels(innerLayoutHeight);
            } else {
                int innerViewHeight = viewHeight - verticalPadding;
                if (innerViewHeight > 0) {
                    height = new size.Dimension.Pixels(innerViewHeight);
                } else {
                    height = null;
                }
            }
        }
        if (height == null) {
            return null;
        }
        return new size.TargetSize(width, height);
    }

    public static String c(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static imaging.ImageRequests d(ImageView imageView, String str) {
        KotlinIntrinsics.checkExpressionNotNull(imageView, str);
        return imaging.ImageLoader.from(imageView.getContext());
    }

    /**
     * Returns normally only for null and throws ClassCastException for any other argument.
     */
    public static void f(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void g(Object obj, int n, int len, int elemSize) {
        throw null;
    }
}
