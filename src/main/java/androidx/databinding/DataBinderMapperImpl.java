package androidx.databinding;

import android.view.View;
import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.welrovan.plauncher.R;

/** The app's binding classes by layout, as the data-binding compiler would generate them. */
public final class DataBinderMapperImpl {
    public static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_prime_s20_item) {
            return ActivityPrimeS20ItemBinding.bind(root);
        }
        // Any other layout has no binding class here and yields null.
        return null;
    }
}
