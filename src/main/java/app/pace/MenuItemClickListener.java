package app.pace;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import options.PaceOption;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final List menu;
    public final CountryViewHolder listener;

    public MenuItemClickListener(ArrayList menu, CountryViewHolder listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        List menuItems = this.menu;
        CountryViewHolder holder = this.listener;
        // The clicked item's position in menu must match its option's position in holder.options;
        // an item missing from menu gives -1, and get then throws.
        int index = menuItems.indexOf(item);
        PaceOption option = holder.options.get(index);
        holder.binding.editText.setText(option.getLabel());
        holder.selectionListener.onSelected(option);
        return true;
    }
}
