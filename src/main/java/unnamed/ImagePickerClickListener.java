/*
 * Click listener for a TedImagePickerActivity target with four modes. Mode 0 reads drawerLayout
 * from the D0 result of the activity. When n(8388611) returns false it calls s with the same
 * gravity, and otherwise it calls Extensions.closeDrawer. Modes 1 and 2 both pass the activity to
 * the static H0 helper. Mode 3 calls t on the D0 result with the negation of its F field, and any
 * other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import gun0912.tedimagepicker.TedImagePickerActivity;
import kotlin.jvm.internal.Intrinsics;
import support.ext.Extensions;

public final class ImagePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ImagePickerClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DrawerLayout drawerLayout = TedImagePickerActivity.D0(((TedImagePickerActivity) target))
                        .drawerLayout;
                // A null drawerLayout throws here, before any drawer method is called.
                Intrinsics.checkExpressionValueIsNotNull(drawerLayout, "binding.drawerLayout");
                // 8388611 is the start gravity of the drawer
                if (!drawerLayout.n(8388611)) {
                    if (!drawerLayout.n(8388611)) {
                        drawerLayout.s(8388611);
                    }
                } else {
                    Extensions.closeDrawer(drawerLayout);
                }
                break;
            case 1:
                TedImagePickerActivity.H0((TedImagePickerActivity) target);
                break;
            case 2:
                TedImagePickerActivity.H0((TedImagePickerActivity) target);
                break;
            case 3:
                // D0 is called twice, once to read F and once to call t, so both calls act on
                // whatever object D0 returns at that moment.
                TedImagePickerActivity.D0((((TedImagePickerActivity) target)))
                        .t(!TedImagePickerActivity.D0((((TedImagePickerActivity) target)))
                                .F);
                break;
            default:
                throw null;
        }
    }
}
