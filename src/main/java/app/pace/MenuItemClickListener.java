package app.pace;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import options.CountryOption;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final List menu;
    public final CountryViewHolder holder;

    public MenuItemClickListener(ArrayList menu, CountryViewHolder holder) {
        this.menu = menu;
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The clicked item's position in menu must match its option's position in holder.paces;
        // an item missing from menu gives -1, and get then throws.
        int index = menu.indexOf(item);
        CountryOption option = holder.paces.get(index);
        holder.binding.editText.setText(option.getLabel());
        holder.selectionListener.onSelected(option);
        return true;
    }
}
