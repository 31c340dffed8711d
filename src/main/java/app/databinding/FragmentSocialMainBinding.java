/*
 * Inflates fragment_social_main and keeps its root view, the only view bound; callers attach or
 * show the screen through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tcs.amsterdam.amsterdam2013.R;

/** Hand-written binding of fragment_social_main (the social feeds screen). */
public final class FragmentSocialMainBinding {
    private final View root;

    private FragmentSocialMainBinding(View root) {
        this.root = root;
    }

    /**
     * With attachToParent true and a parent given, LayoutInflater returns the parent, so getRoot
     * then gives the parent.
     */
    public static FragmentSocialMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSocialMainBinding(inflater.inflate(R.layout.fragment_social_main, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
