/*
 * Wraps a layout whose root is itself a RecyclerView. inflate creates the horizontal sports list
 * item under a RecyclerView parent and stores that same RecyclerView in both fields, with kind 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mylaps.eventapp.millenniumrunning.R;

/** View binding for layouts whose root is a {@link RecyclerView}, such as the horizontal sports list. */
public final class SportsListBinding implements androidx.viewbinding.ViewBinding {
  public final int kind;

  @NonNull public final RecyclerView rootView;

  @NonNull public final RecyclerView listRoot;

  public SportsListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView listRoot,
      int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.listRoot = listRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind returns rootView, so kind never changes the root.
    switch (kind) {
      default:
        return rootView;
    }
  }

  @NonNull
  public static SportsListBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull RecyclerView parent) {
    View root = inflater.inflate(R.layout.item_horizontal_sports_list, parent, false);
    // Guards against a null from inflate before the cast; a root that is not a RecyclerView would
    // instead fail with a ClassCastException on the next line.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView listRoot = (RecyclerView) root;
    return new SportsListBinding(listRoot, listRoot, 1);
  }
}
