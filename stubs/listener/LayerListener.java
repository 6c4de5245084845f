// Stand-in for the app's shortened form of Glide's RequestListener: the two callbacks that matter
// to it, with Glide's own callbacks forwarding to them (returning false lets Glide go on).
package listener;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface LayerListener extends RequestListener<Object> {
    void onLoadFailed(Target target);

    void onResourceReady(Object resource, Target target);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        onLoadFailed(target);
        return false;
    }

    @Override
    default boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource, target);
        return false;
    }
}
