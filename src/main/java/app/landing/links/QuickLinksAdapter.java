/*
 * Binds each landing menu option to a grid cell that shows the option's name in the stored
 * language and its icon. The cell also gets a circle background, marked selected when the owning
 * fragment's chosen quick links include an option with the same icon. The fragment supplies both
 * the selected list (quickLinks) and the display mode; mode 1 switches to the dark drawables and
 * black title text. Each bind reads the language preference again, keeps it in the language field,
 * and attaches a click listener built from the adapter, the holder and the position.
 */
package app.landing.links;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.EmailHelper;
import app.analytics.PreferenceStore;
import app.config.AppConfig;
import app.landing.LandingOption;
import app.landing.MenuElements;
import app.landing.quicklinks.QuickLinksFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class QuickLinksAdapter extends RecyclerView.Adapter {
   
   public QuickLinksFragment fragment;
   public Context context;
   /**
    * Every option shown, one row per entry; which of them are selected is kept separately in the
    * fragment's quickLinks.
    */
   public ArrayList<LandingOption> items;
   public String language;


   public  QuickLinksAdapter(Context mContext,  QuickLinksFragment  quickLinksFragment, ArrayList<LandingOption> moduleFragIds) {
      fragment=quickLinksFragment;
      this.context = mContext;
      this.items = moduleFragIds;
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Returning the position makes each row its own view type, so RecyclerView never hands a
      // holder bound at one position to another position.
      return position;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

      // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
      ItemViewHolder holder = (ItemViewHolder) viewHolder;
      try{
         if (this.items.size() > 0) {
            PreferenceStore.getBoolean(this.context, "LandingQuickLinksSkipped");
            String storedLanguage;
            if (this.context != null) {
               storedLanguage = PreferenceStore.getStoredValue(this.context, AppConfig.languageKey);
            } else {
               storedLanguage = null;
            }

            // An empty or missing stored language falls back to the configured default before the
            // prefix test below.
            if (!EmailHelper.Companion.hasContent(storedLanguage)) {
               storedLanguage = AppConfig.defaultLanguage;
            }

            this.language = storedLanguage;
            holder.titleView.setTag(position);
            // Only the prefix counts: a stored value of "en-GB" shows moduleName, while any value
            // not starting with "en", such as "sv", shows moduleNameSwedish.
            if (this.language.startsWith("en")) {
               holder.titleView.setText(this.items.get(position).moduleName);
            } else {
               holder.titleView.setText(this.items.get(position).moduleNameSwedish);
            }

            // The icon comes from the menu element matching this option's moduleCode; the
            // selection test below compares these same icon resources.
            int iconRes = MenuElements.findByType(this.items.get(position).moduleCode).iconRes;
            holder.iconView.setImageResource(iconRes);
            boolean isSelected;
            // Selected when any of the fragment's chosen quick links shows the same icon
            search: {
               // Matching is by icon, not by module code, so two options that share an icon are
               // both shown as selected when either one is chosen. An empty list skips the search
               // and leaves the row unselected.
               ArrayList<LandingOption> selectedLinks = this.fragment.quickLinks;
               if (selectedLinks instanceof Collection && selectedLinks.isEmpty()) {
                  isSelected = false;
               } else {
                  Iterator<LandingOption> iterator = selectedLinks.iterator();

                  while(true) {
                     if (!iterator.hasNext()) {
                        isSelected = false;
                        break search;
                     }

                     LandingOption link = iterator.next();
                     if (MenuElements.findByType(link.moduleCode).iconRes == iconRes) {
                        isSelected = true;
                        break;
                     }
                  }
               }
            }

            // Four backgrounds cover selected or unselected in each mode, with the dark variants
            // used for mode 1.
            if (isSelected) {
               if (this.fragment.mode == 1) {
                  holder.backgroundView.setBackgroundResource(R.drawable.circle_selected_dark);
               } else {
                  holder.backgroundView.setBackgroundResource(R.drawable.circle_selected);
               }
            } else if (this.fragment.mode == 1) {
               holder.backgroundView.setBackgroundResource(R.drawable.circle_unselected_dark);
            } else {
               holder.backgroundView.setBackgroundResource(R.drawable.ic_selected_background_circle);
            }

            // The module code tag on the background identifies the tapped option without needing
            // the position.
            holder.backgroundView.setTag(this.items.get(position).moduleCode);
            holder.backgroundView.setOnClickListener(new QuickLinkClickListener(this, holder, position));
         }
      } catch (Exception e) {
         // Any exception while binding is caught and dropped, so the cell keeps whatever was set
         // on it before the failure.
         e.getMessage();
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quicklinks_list_layout, parent, false);
      ItemViewHolder holder = new ItemViewHolder(itemView);
      // The title colour is fixed when the holder is created, using the mode at that moment; later
      // binds do not change it.
      if (fragment.mode == 1) {
         holder.titleView.setTextColor(Color.BLACK);
      } else {
         holder.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.landing_widgets_quicklinks));
      }

      return holder;
   }

   public static final class ItemViewHolder extends RecyclerView.ViewHolder  {
      public  final TextView titleView;
      public  final ImageView backgroundView;
      public  final ImageView iconView;

      public ItemViewHolder(View view) {
         super(view);
         // Each view is looked up once here and cast to its expected type, so a layout without
         // these ids fails at creation.
         View child = view.findViewById(R.id.tv_module);
         this.titleView = (TextView)child;
         child = view.findViewById(R.id.iv_background);
         this.backgroundView = (ImageView)child;
         child = view.findViewById(R.id.iv_background_icon);
         this.iconView = (ImageView)child;
      }


   }
}
