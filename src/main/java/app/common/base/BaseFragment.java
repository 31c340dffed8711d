package app.common.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity as mContext from attach on.
 */
public class BaseFragment extends Fragment {
    public Activity mContext;
    /** The host activity as the screens set it in onCreate (setHostActivity / currentActivity). */
    public Activity currentActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    public void attachBaseActivity(Activity activity) {
        mContext = activity;
    }

    public void showMessage(String message) {
        if (getContext() != null && message != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Shows an error: as a message unless the screen has its own error view. */
    public void showError(String message) {
        showMessage(message);
    }

    /** Starts an activity for the intent (a link, a share); no app to handle it shows a message. */
    public void launchIntent(android.content.Intent intent) {
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showMessage(e.getMessage());
        }
    }

    public Activity getHostActivity() {
        return currentActivity != null ? currentActivity : requireActivity();
    }

    public void setHostActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The host activity as the screens set it in onCreate (initWithActivity / initActivity). */
    public void initWithActivity(Activity activity) {
        setHostActivity(activity);
        mContext = activity;
    }

    public void initActivity(Activity activity) {
        initWithActivity(activity);
    }

    public void setupActivity(Activity activity) {
        mContext = activity;
    }

    public Activity getMContext() {
        return mContext;
    }

    /** The host activity under the name the feed screens use (mContext). */
    public Activity getBaseActivity() {
        return mContext;
    }

    public void setBaseActivity(Activity activity) {
        mContext = activity;
    }

    /** The host activity under the tracking screens' names (mActivity, requireBaseActivity()). */
    public Activity getMActivity() {
        return mContext != null ? mContext : requireActivity();
    }

    public Activity getActivityContext() {
        return requireActivity();
    }

    public Activity requireBaseActivity() {
        return requireActivity();
    }

    /** Called when a pager shows or hides this fragment as its page. */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mContext != null) onVisibilityChanged(isVisibleToUser);
    }
}
