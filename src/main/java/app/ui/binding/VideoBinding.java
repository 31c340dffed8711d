package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoBinding {
    public final RelativeLayout root;
    public final TextView tvVideoTitle;
    public final RelativeLayout rlProgress;

    public VideoBinding(RelativeLayout parent, LinearLayout width, RelativeLayout visibility, LayoutPair header, RelativeLayout index,
                        RecyclerView count, TextView title, TextView questionCount, TextView description, VideoView videoView, View controller) {
        // root is parent, tvVideoTitle is questionCount and rlProgress is index. The remaining
        // arguments, including title and videoView, are not kept.
        this.root = parent;
        this.tvVideoTitle = questionCount;
        this.rlProgress = index;
    }
}
