/*
 * List adapter for the menu's non-action items that hides the currently expanded item.
 * selectedIndex records where that item sits in nonActionItems. getCount and getItem then shrink
 * and shift the visible positions around it. notifyDataSetChanged recomputes the index before
 * telling the list to refresh, so the count and the items stay consistent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milaro.keyboard.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
   public final MenuListPresenter owner;
   // position of the expanded item, which the list skips; -1 when there is none
   public int selectedIndex;

   public MenuItemAdapter(MenuListPresenter owner) {
      super();
      this.owner = owner;
      this.selectedIndex = -1;
      this.updateSelectedIndex();
   }


      /**
       * Scans nonActionItems for the expanded entry by identity. The first match sets
       * selectedIndex, and no expanded entry or no match sets -1.
       */
      public final void updateSelectedIndex() {
         MenuModel menu = this.owner.menu;
         MenuEntry expanded = menu.expandedItem;
         if (expanded != null) {
            menu.updateItemFlags();
            ArrayList items = menu.nonActionItems;
            int count = items.size();

            for(int i = 0; i < count; ++i) {
               Object item = items.get(i);
               if ((MenuEntry)item == expanded) {
                  this.selectedIndex = i;
                  return;
               }
            }
         }

         this.selectedIndex = -1;
      }

      @Override
      public final MenuEntry getItem(int i) {
         MenuListPresenter owner = this.owner;
         MenuModel menu = owner.menu;
         menu.updateItemFlags();
         ArrayList items = menu.nonActionItems;
         owner.getClass();
         int selected = this.selectedIndex;
         int position;
         // Positions at or after the hidden slot move up by one. With items A, B, C, D and C
         // expanded at index 2, getCount is 3 and getItem(2) returns D.
         if (selected >= 0 && i >= selected) {
            position = i + 1;
         } else {
            position = i;
         }

         Object item = items.get(position);
         return (MenuEntry)item;
      }

      @Override
      public final int getCount() {
         MenuListPresenter owner = this.owner;
         MenuModel menu = owner.menu;
         menu.updateItemFlags();
         int count = menu.nonActionItems.size();
         owner.getClass();
         if (this.selectedIndex < 0) {
            return count;
         } else {
            --count;
            return count;
         }
      }

      @Override
      public final long getItemId(int position) {
         return (long)position;
      }

      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         View view;
         if (convertView == null) {
            // A new row is inflated only when no recycled view is offered. Either way the view
            // must be a MenuEntryView for the bind below.
            view = this.owner.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
         } else {
            view = convertView;
         }

         ((MenuEntryView)view).bind(this.getItem(position));
         return view;
      }

      @Override
      public final void notifyDataSetChanged() {
         // The index must be refreshed before super notifies, because the list reads getCount and
         // getItem right after.
         this.updateSelectedIndex();
         super.notifyDataSetChanged();
      }
}
