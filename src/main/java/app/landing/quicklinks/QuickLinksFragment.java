/*
 * Shows the landing quick-links screen, a three-column grid of every menu option with the options
 * saved earlier marked as selected. onCreateView reads the mode from the arguments and wires the
 * views. When the selected flag is set, it loads the saved selection from encrypted shared
 * preferences into quickLinks before creating the adapter, which reads quickLinks and mode while
 * binding. Mode 1 hides the header and description and drives the adapter's dark styling. Tapping
 * the next button stores the skip and first-launch flags and opens the drawer activity.
 */
package app.landing.quicklinks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.Gson;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.tcs.amsterdam.amsterdam2013.R;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.analytics.ListItemTypeToken;
import app.analytics.NetworkUtils;
import app.analytics.PreferenceStore;
import app.analytics.ScreenName;
import app.common.base.BaseFragment;
import app.landing.LandingOption;
import app.landing.MenuElements;
import app.landing.links.QuickLinksAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.QuickLinksClickListener;

public final class QuickLinksFragment extends BaseFragment implements View.OnClickListener {
   
   
   /**
    * Set to 1 for the dark style, otherwise 0 here. It is reread from the arguments in
    * onCreateView, so the value survives the system re-creating the fragment.
    */
   public int mode;
   public RecyclerView recyclerView;
   /**
    * Starts as an empty list and is replaced only when a saved selection is loaded; the adapter
    * marks rows against it.
    */
   public ArrayList<LandingOption> quickLinks;
   
   public ImageView nextButton;
   public TextView customiseView;
   public TextView skipHomeView;
   public TextView headerView;
   public TextView descriptionView;
   
   public boolean skipToHomeEnabled;

   /** The system makes the fragment again with this constructor; the mode comes back from the arguments. */
   public QuickLinksFragment() {
      this(0);
   }

   public QuickLinksFragment(int mode) {
      // The mode goes both into the field and into the arguments bundle, since only the bundle is
      // restored when the system re-creates the fragment.
      this.mode = mode;
      this.quickLinks = new ArrayList<>();
      Bundle arguments = new Bundle();
      arguments.putInt("mode", mode);
      setArguments(arguments);
   }

   @Override
   public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
      // The catch below passes every throwable on unchanged, so failures still reach the caller.
      try {
         this.mode = requireArguments().getInt("mode");
         View root = inflater.inflate(R.layout.quick_links, container, false);
         RecyclerView findViewById=root.findViewById(R.id.recyclerView);
         this.recyclerView = findViewById;
         View view = root.findViewById(R.id.tv_customise);
         this.customiseView = (TextView)view;
         this.customiseView.setTypeface(Typeface.DEFAULT);
         // Three columns, so the options flow into rows of three cells.
         this.recyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
         this.recyclerView.setItemAnimator(new DefaultItemAnimator());
         view = root.findViewById(R.id.ivNext);
         this.nextButton = (ImageView)view;
         view = root.findViewById(R.id.tv_skip_home);
         skipHomeView = (TextView)view;
         nextButton.setOnClickListener(this);
         skipHomeView.setOnClickListener(this);
         this.skipToHomeEnabled = PreferenceStore.getBoolean(this.requireContext(), "SettingSkipToHome");
         // Once skip-to-home is set, the skip link has nothing left to offer and is hidden.
         if (this.skipToHomeEnabled) {
            skipHomeView.setVisibility(View.GONE);
         }
         
         view = root.findViewById(R.id.textView3);
         headerView = (TextView)view;
         view = root.findViewById(R.id.textView2);
         descriptionView = (TextView)view;
         if (this.mode == 1) {
            // Invisible rather than gone, so the header and description keep their space.
            headerView.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.GONE);
         } else {
            headerView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
         }

         // These listeners replace the fragment's own listener set on the skip view above, because
         // a view keeps only its last click listener.
         customiseView.setOnClickListener(new QuickLinksClickListener(0, this));
         skipHomeView.setOnClickListener(new QuickLinksClickListener(1, this));
         // The adapter receives the full option list, not the saved selection.
         ArrayList<LandingOption> menuElements = MenuElements.createElements();
         
         
         // Without the selected flag, quickLinks stays the empty list from the constructor and no
         // row is marked.
         if (!PreferenceStore.getBoolean(this.requireContext(), "LandingQuickLinksSelected")) {
            nextButton.setVisibility(View.GONE);
         } else {
            Context context = this.requireContext();
            SharedPreferences sharedPreferences = PreferenceStore.preferences;
            // The encrypted preferences are created once and cached in
            // PreferenceStore.preferences. The master key alias is cached in
            // MarathonApplication.deviceToken so later calls reuse it.
            if (sharedPreferences == null) {
               String packageName = context.getPackageName();
               String deviceToken = MarathonApplication.deviceToken;
               if (deviceToken == null) {
                  deviceToken = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                  MarathonApplication.deviceToken = deviceToken;
               }

               // The file is named after the package. Key names use deterministic AES256-SIV so
               // lookups by name still work, and values use AES256-GCM.
               sharedPreferences = EncryptedSharedPreferences.create(packageName, deviceToken, context,
                     EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                     EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
               PreferenceStore.preferences = sharedPreferences;
            }

            // The token carries the generic list type that Gson needs to rebuild the elements.
            Type type = new ListItemTypeToken().getType();
            // The saved selection is stored as a JSON list under this key; with none saved, the
            // selection starts empty.
            String jsonString = sharedPreferences.getString("LandingQuickLinksSelectedOptions", "[]");
            quickLinks = new Gson().fromJson(jsonString, type);
            // Only a selection of exactly three links is updated. For each index 0 to 2, moduleId
            // is set to the icon resource of the menu element with the same moduleCode.
            if (quickLinks.size() == 3 && quickLinks != null) {
               for (int i = 0; i <= 2; i++) {
                  quickLinks.get(i).moduleId = MenuElements.findByType(quickLinks.get(i).moduleCode).iconRes;
               }
            }
         }

         this.skipToHomeEnabled = PreferenceStore.getBoolean(this.requireContext(), "SettingSkipToHome");
         PreferenceStore.getBoolean(this.requireContext(), "LandingQuickLinksSelected");
         // With skip-to-home set, the customise, next and skip controls are all hidden.
         if (this.skipToHomeEnabled) {
            this.customiseView.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            skipHomeView.setVisibility(View.GONE);
         } else {
            nextButton.setVisibility(View.GONE);
         }

         QuickLinksAdapter adapter = new QuickLinksAdapter( this.requireContext(), this,  menuElements);
         this.recyclerView.setAdapter( adapter);
         return root;
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // The screen view is logged only while a network connection is present.
      if (NetworkUtils.isConnected(this.requireContext())) {
         AnalyticsLogger.logScreen(this.requireActivity(), ScreenName.AndroidLandingQuickLinksScreen);
      }

   }

   @Override
   public void onClick( View view) {
      // Only the next button is handled here; a null view or any other id does nothing.
      if (view != null && view.getId() == R.id.ivNext) {
         if (NetworkUtils.isConnected(this.requireActivity())) {
            AnalyticsLogger.logEvent(this.requireActivity(), AnalyticsEvent.AndroidQuickLinkNextButton);
         }

         // Both flags are stored before the drawer activity starts.
         PreferenceStore.putBoolean2(this.requireContext(), "SettingSkipToHome", true);
         PreferenceStore.putBoolean2(this.requireContext(), "FIRST_LAUNCH_DONE_2022", true);
         Intent intent = new Intent(this.requireActivity(), MainActivityWithDrawer.class);
         startActivity(intent);
      }

   }

   // Rethrows any throwable, checked ones included, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original throwable is thrown as is, checked or not. The
      // RuntimeException return type lets callers write throw rethrow(...).
      throw (T) thrown;
   }

}
