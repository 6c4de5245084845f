// Stands in for the app's Glide target base class: a CustomTarget whose one-argument
// onResourceReady receives the loaded resource.
package app.target;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ImageTarget extends CustomTarget<Object> {
    /** The argument is the original's unused flag; 0 is no Glide size, so the target loads at the original size. */
    public ImageTarget(int unused) {
        super();
    }

    public abstract void onResourceReady(Object resource);

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        onResourceReady(resource);
    }
}
