/*
 * A Glide Transformation that hands back the resource it receives unchanged, shared through the
 * single INSTANCE.
 */
package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class UnitTransformation implements Transformation {
    /**
     * Writes nothing to the digest, so cache keys are unaffected.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {}

    @Override
    public final Resource transform(Context context, Resource resourceHolder, int width, int height) {
        return resourceHolder;
    }

    public static final UnitTransformation INSTANCE = new UnitTransformation();
}
