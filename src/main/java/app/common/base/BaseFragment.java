package app.common.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the host activity as mContext from attach on.
 */
public class BaseFragment extends Fragment {
    public Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    /** The host activity under the name the feed screens use (mContext). */
    public Activity getBaseActivity() {
        return mContext;
    }

    public void setBaseActivity(Activity activity) {
        mContext = activity;
    }

    public Context getHostActivity() {
        return requireActivity();
    }
}
