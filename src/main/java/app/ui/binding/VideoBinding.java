package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoBinding {
    public final RelativeLayout root;
    public final TextView caption;
    public final RelativeLayout container;

    public VideoBinding(RelativeLayout parent, LinearLayout width, RelativeLayout visibility, LayoutPair header, RelativeLayout index,
                        RecyclerView count, TextView title, TextView questionCount, TextView description, VideoView videoView, View controller) {
        // root is parent, caption is questionCount and container is index. The remaining
        // arguments, including title and videoView, are not kept.
        this.root = parent;
        this.caption = questionCount;
        this.container = index;
    }
}
