package app.resource;

import com.bumptech.glide.c_2;

import java.security.MessageDigest;

import transform.ResourceTransformation;

import engine.ResourceHolder;

/**
 * Returns the resource unchanged, so every width and height yields the same holder.
 */
public final class UnitTransformation implements ResourceTransformation {
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {}

    @Override
    public final ResourceHolder transform(c_2 context, ResourceHolder resourceHolder, int width, int height) {
        return resourceHolder;
    }

    public static final UnitTransformation INSTANCE = new UnitTransformation();
}
