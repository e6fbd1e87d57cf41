/*
 * Extends Glide's RequestManager so that its typed builders come back as GlideRequest, and so that
 * any request options it stores pass through GlideOptions first. The narrowing casts in asBitmap,
 * asDrawable, asGif and both load overloads rely on the base class building its requests through
 * the overridden as factory.
 */
package com.valmerix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequest builders and wraps plain
 * request options in GlideOptions.
 */
public class GlideRequests
        extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of type GlideOptions are stored unchanged. Any other RequestOptions are
        // first applied onto a fresh GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    /**
     * All typed builders go through this factory, so the casts in asBitmap, asDrawable, asGif and the load overloads
     * stay valid.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // The builder is created with this manager and its inherited glide and context fields.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        // Plain load calls return a Drawable builder, the base class's default type, just as
        // asDrawable does.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }
}
